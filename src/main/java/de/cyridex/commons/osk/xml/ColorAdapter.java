/*
 * Converts colour attributes of the keyboard XML to java.awt.Color and back. Reading is
 * case-insensitive and accepts either the name of a public constant of Color or decimal "r,g,b";
 * parsed values are cached in the same static map. Writing always produces "r,g,b", so names and
 * alpha are lost.
 */
package de.cyridex.commons.osk.xml;

import java.awt.Color;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ColorAdapter extends XmlAdapter<String, Color> {

	private static final Logger LOGGER = LoggerFactory.getLogger(ColorAdapter.class);
	private static Map<String, Color> stringToColor;

	static {
		LOGGER.debug("init colorname-map");
		stringToColor = new HashMap<>();

		for (Field f : Color.class.getFields()) {
			// The modifiers must be exactly public, static and final, which selects only the
			// constant fields.
			if (f.getModifiers() == (Modifier.PUBLIC | Modifier.FINAL | Modifier.STATIC)
					&& f.getType() == Color.class) {
				try {
					Color c = (Color) f.get(null);
					String name = f.getName();

					// Upper-cased, so both lightGray and LIGHT_GRAY become keys, as "LIGHTGRAY"
					// and "LIGHT_GRAY".
					stringToColor.put(name.toUpperCase(), c);
				} catch (Exception e) {
					LOGGER.error(e.getLocalizedMessage(), e);
				}
			}
		}
	}

	@Override
	public Color unmarshal(String value) {
		String v = value.toUpperCase();
		LOGGER.trace("unmarshal: " + v);

		if (stringToColor.containsKey(v)) {
			Color c = stringToColor.get(v);
			LOGGER.trace(c.toString() + " (from cache)");
			return c;
		}

		try {
			// Example: "0,128,255" becomes Color(0,128,255). Spaces, fewer than three parts or
			// values outside 0 to 255 throw, and the catch returns null; parts after the third are
			// ignored.
			String[] p = v.split(",");
			int r = Integer.parseInt(p[0]);
			int g = Integer.parseInt(p[1]);
			int b = Integer.parseInt(p[2]);

			Color c = new Color(r, g, b);
			// Cached under the upper-cased text, so the same string later hits the first lookup.
			stringToColor.put(v, c);

			LOGGER.trace(c.toString());
			return c;
		} catch (Exception e) {
			LOGGER.error("could not unmarshal color: " + v, e);
			return null;
		}
	}

	@Override
	public String marshal(Color v) {
		// Example: Color.RED becomes "255,0,0".
		String ret = String.format("%d,%d,%d", v.getRed(), v.getGreen(), v.getBlue());
		LOGGER.trace("marshal " + v + " to " + ret);
		return ret;
	}

}
