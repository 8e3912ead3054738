/*
 * A key of the keyboard XML, read from attributes: label, key code name, sticky flag and four
 * optional colours. It extends Spacer, so it also has a width factor. The code name becomes a
 * KeyEvent VK_ constant looked up by reflection, or a raw number when written with a leading '*'.
 */
package de.cyridex.commons.osk.xml;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "key")
public class Key extends Spacer {
	@XmlAttribute
	private String label;

	@XmlAttribute(name = "code")
	private String codename;

	@XmlAttribute
	private boolean sticky;

	/**
	 * Null colours fall back to the keyboard-wide ones in OSKKeyListener.
	 */
	@XmlJavaTypeAdapter(ColorAdapter.class)
	@XmlAttribute
	private Color fg, bg, selbg, selfg;

	public String getCodename() {
		return codename;
	}

	public String getLabel() {
		// Without a label, one derived from the code name is used: "A" gives "a", "ENTER" gives
		// "Enter".
		if (label == null) {
			// special conversion of keynames
			if (codename.length() == 1) {
				return codename.toLowerCase();
			} else {
				return Character.toUpperCase(codename.charAt(0)) + codename.substring(1).toLowerCase();
			}
		}
		return label;
	}

	public int getCode() {
		return keyCodeForName(getCodename());
	}

	/**
	 * Examples: "enter" gives VK_ENTER (10), "*65" gives 65, and an unknown or unparsable name
	 * gives -1, because every exception is caught.
	 */
	public static int keyCodeForName(String name) {
		try {
			if (name.charAt(0) == '*') {
				return Integer.parseInt(name.substring(1));
			}
			Field f = KeyEvent.class.getField("VK_" + name.toUpperCase());
			return f.getInt(null);
		} catch (Exception e) {
			return -1;
		}
	}

	public boolean isSticky() {
		return sticky;
	}

	public Color getBg() {
		return bg;
	}

	public Color getFg() {
		return fg;
	}

	public Color getSelbg() {
		return selbg;
	}

	public Color getSelfg() {
		return selfg;
	}
}
