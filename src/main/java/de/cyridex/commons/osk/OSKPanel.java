/*
 * Builds one button per Key in the keyboard's element list. Each button gets its own listener and
 * is registered with the custom layout, using its Key as the constraint. Spacers and line breaks
 * get no component; they only shape the layout.
 */
package de.cyridex.commons.osk;

import de.cyridex.commons.osk.xml.Element;
import de.cyridex.commons.osk.xml.Key;
import de.cyridex.commons.osk.xml.OSK;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Panel that represents the OSK itself
 */
public class OSKPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	private OSK osk;

	private OSKLayout layout;

	public OSKPanel(OSK osk) {
		// The layout must be set before buttons are added, because add(jb, e) hands the Key
		// constraint to this layout's addLayoutComponent.
		layout = new OSKLayout(osk);
		this.setLayout(layout);

		this.osk = osk;
		addOSKComponents(osk.getKeys());

		this.setBackground(osk.getOskbg());
	}

	private void addOSKComponents(List<Element> list) {
		for (Element e : list) {
			addOSKComponent(e);
		}
	}

	private void addOSKComponent(Element e) {
		if (e instanceof Key)
			addOSKKey((Key) e);
	}

	private void addOSKKey(Key e) {
		JButton jb = new JButton(e.getLabel());

		// The listener gets the shared layout so a shift key can relabel letter buttons.
		jb.addMouseListener(new OSKKeyListener(jb, e, osk, layout));

		add(jb, e);
	}
}
