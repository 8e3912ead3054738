/*
 * Shows the on-screen keyboard in an always-on-top window that cannot take focus, so the window
 * the user is typing into keeps it. The panel built from the keyboard description fills the frame,
 * and each pack places the frame centred on the screen's bottom edge.
 */
package de.cyridex.commons.osk;

import de.cyridex.commons.osk.xml.OSK;

import java.awt.Toolkit;

import javax.swing.JFrame;

public class OSKFrame extends JFrame {
	private static final long serialVersionUID = 1L;

	public OSKFrame(OSK osk) {
		this.setFocusable(false);
		this.setAlwaysOnTop(true);
		this.setFocusableWindowState(false);

		OSKPanel op = new OSKPanel(osk);
		op.setFocusable(false);

		this.add(op);
		this.pack();
	}

	/**
	 * Always place the Frame centered at the bottom of the screen
	 */
	@Override
	public final void pack() {
		super.pack();
		int h = Toolkit.getDefaultToolkit().getScreenSize().height;
		int w = Toolkit.getDefaultToolkit().getScreenSize().width;

		// Example: on a 1920x1080 screen an 800x200 frame lands at x=560, y=880.
		int y = h - this.getSize().height;
		int x = ((w - this.getSize().width) / 2);

		this.setLocation(x, y);
	}

}
