/*
 * Turns mouse presses on one key button into real key events sent through a Robot that all
 * listeners share. Each listener tracks whether its key is held down and recolours the button to
 * match. Sticky keys toggle on each press and ignore releases; other keys go down on mouse press
 * and up on mouse release. When the shift key changes state, it also upper- or lower-cases the
 * text of every letter button the layout knows.
 */
package de.cyridex.commons.osk;

import de.cyridex.commons.osk.xml.Element;
import de.cyridex.commons.osk.xml.Key;
import de.cyridex.commons.osk.xml.OSK;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OSKKeyListener implements MouseListener {
	private Component comp;
	private OSK osk;
	private Key key;
	/**
	 * Created once for all listeners in the static block, and left null if AWT refuses to create
	 * it.
	 */
	private static Robot robot;
	private static final Logger LOGGER = LoggerFactory.getLogger(OSKKeyListener.class);

	/**
	 * state is whether the key should be held now; lastState is the value updateState last sent to
	 * the robot.
	 */
	private boolean state = false;
	private boolean lastState = false;

	private final OSKLayout layout;

	static {
		try {
			robot = new Robot();
		} catch (AWTException e) {
			LOGGER.error("could not initialize robot", e);
			LOGGER.warn("OSK WILL NOT WORK!");
			robot = null;
		}
	}

	public OSKKeyListener(Component c, Key k, OSK o, OSKLayout layout) {
		comp = c;
		key = k;
		osk = o;
		this.layout = layout;

		// set state color
		setStateColors();

		// set font
		Font f = c.getFont();
		// Every key button gets a bold font at the keyboard-wide size.
		f = f.deriveFont(Font.BOLD, osk.getFontsize());
		c.setFont(f);

		// The button must not take focus, or clicking it would pull focus away from the window
		// meant to receive the key.
		comp.setFocusable(false);
	}

	/**
	 * Returns the first color that is not null. If all are null, null will be
	 * returned.
	 * 
	 * @param colors
	 * @return first color that is != null or null if none is
	 */
	private static Color firstNotNullColor(Color... colors) {
		for (Color c : colors) {
			if (c != null)
				return c;
		}
		return null;
	}

	/**
	 * Picks colours from the current state, so it must run after state changes and before the
	 * button repaints.
	 */
	private void setStateColors() {
		Color bg, fg;
		if (state) {
			// Fallback order: the key's own selected colour, then the keyboard's selected colour,
			// then the key's normal colour, then the keyboard's normal colour. With the default
			// null selkeyfg and no selfg, a pressed key keeps its normal foreground.
			bg = firstNotNullColor(key.getSelbg(), osk.getSelkeybg(), key.getBg(), osk.getKeybg());
			fg = firstNotNullColor(key.getSelfg(), osk.getSelkeyfg(), key.getFg(), osk.getKeyfg());
		} else {
			bg = firstNotNullColor(key.getBg(), osk.getKeybg());
			fg = firstNotNullColor(key.getFg(), osk.getKeyfg());
		}
		comp.setBackground(bg);
		comp.setForeground(fg);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
		LOGGER.trace("press: " + key.getLabel() + " (" + key.getCode() + ")");
		// A sticky key goes down on the first press and up on the second, e.g. to hold shift
		// across several letters.
		if (key.isSticky()) {
			state = !state;
		} else {
			state = true;
		}
		updateState();
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		LOGGER.trace("release: " + key.getLabel() + " (" + key.getCode() + ")");
		// Sticky keys ignore the mouse release, so they stay down until pressed again.
		if (!key.isSticky()) {
			state = false;
			updateState();
		}

	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	private void updateState() {
		// Skips the case where nothing changed, such as a second press arriving without a release,
		// so the robot never gets the same press or release twice.
		if (lastState == state)
			return;

		if (state) {
			setStateColors();
			// Key codes come from Key.getCode, which gives -1 for unknown names.
			robot.keyPress(key.getCode());
		} else {
			setStateColors();
			robot.keyRelease(key.getCode());
		}

		// shift changes case of letter-labels
		if (key.getCode() == KeyEvent.VK_SHIFT) {
			// Walks every element registered in the layout, meaning each key that got a button,
			// looking for letters.
			for (Element e : layout.getElements()) {
				if (!(e instanceof Key))
					continue;
				Key k = (Key) e;
				// Only codes VK_A to VK_Z count as letters; digits and other keys keep their
				// labels.
				if (k.getCode() >= KeyEvent.VK_A && k.getCode() <= KeyEvent.VK_Z) {
					Component c = layout.getComponentForElement(k);
					if (c instanceof JButton) {
						JButton jb = (JButton) c;
						String t = jb.getText();
						// The whole text is cased as a block, so a label longer than one letter
						// changes case throughout.
						if (state) {
							t = t.toUpperCase();
						} else {
							t = t.toLowerCase();
						}
						jb.setText(t);
					}
				}
			}
		}

		// Recorded last so the next call compares against what was actually sent.
		lastState = state;
	}
}
