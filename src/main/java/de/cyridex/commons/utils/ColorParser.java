/*
 * Resolves a name to a java.awt.Color. The name may be a public upper case Color constant, which
 * the static block loads once into a shared map. Otherwise getColor parses the name as a
 * hexadecimal RGB value and caches the result in the same map.
 */
package de.cyridex.commons.utils;

import java.awt.Color;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static ColorParser class
 *
 * Resolves the upper case color constants of java.awt.Color by name,
 * or parses the name as a hexadecimal RGB value.
 */
public final class ColorParser {
	private static final Logger LOGGER = LoggerFactory.getLogger(ColorParser.class);
	
	private ColorParser() {
	}

    private static final Map<String, Color> COLORS = new ConcurrentHashMap<>();

    static {
        for (Field f : Color.class.getFields()) {
            if (f.getType() != Color.class)
                continue;
            // Color holds the same colors under lower and upper case names; only the upper case
            // ones are kept, and getColor upper cases its input to match.
            if (!f.getName().equals(f.getName().toUpperCase()))
                continue;
            try {
                COLORS.put(f.getName(), ((Color) f.get(null)));
            } catch (Exception e) {
                LOGGER.error(e.getLocalizedMessage(), e);
            }
        }
    }

    public static Color getColor(String name) {
        String nameToLookup = name.toUpperCase();
        if (COLORS.containsKey(nameToLookup))
            return COLORS.get(nameToLookup);

        // For example "ff0000" parses to 16711680, which new Color reads as red 255, green 0, blue
        // 0. Non-hex text makes parseInt throw NumberFormatException, and nothing is cached.
        int value = Integer.parseInt(nameToLookup, 16);
        Color color = new Color(value);
        COLORS.put(nameToLookup, color);
        return color;
    }
}
