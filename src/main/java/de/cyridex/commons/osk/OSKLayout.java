/*
 * Lays key buttons out in rows by walking the keyboard's ordered element list. Keys and spacers
 * advance the x position by their width factor times the keyboard key width, and a line break
 * resets x and moves down one key height. Buttons are registered with their Key as the constraint
 * and kept in a map, which the key listener also reads to find letter buttons. Minimum, preferred
 * and maximum sizes are all the same: the widest row by the row count times the key height.
 */
package de.cyridex.commons.osk;

import de.cyridex.commons.osk.xml.Element;
import de.cyridex.commons.osk.xml.Key;
import de.cyridex.commons.osk.xml.NewLine;
import de.cyridex.commons.osk.xml.OSK;
import de.cyridex.commons.osk.xml.Spacer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class OSKLayout implements LayoutManager2 {
	/**
	 * Keyed on the Element objects themselves; none of the element classes override equals, so two
	 * identical keys in the XML stay separate entries.
	 */
	private Map<Element, Component> compMap;
	private OSK osk;

	public OSKLayout(OSK o) {
		compMap = new HashMap<Element, Component>();

		osk = o;
	}

	/**
	 * Does nothing, so a removed component's map entry stays in place.
	 */
	@Override
	public void removeLayoutComponent(Component comp) {

	}

	@Override
	public void layoutContainer(Container parent) {
		int x = 0;
		int y = 0;

		for (Element e : osk.getKeys()) {
			if (e instanceof Key) {
				Key k = (Key) e;
				// Example: with keywidth 50, a key with w=2 is 100 pixels wide; the cast
				// truncates, so w=0.75 gives 37.
				int w = (int) (osk.getKeywidth() * k.getWidth());
				int h = osk.getKeyheight();
				Component c = compMap.get(e);
				// Elements that have no registered component are not placed, but they still take
				// up space in the row.
				if (c != null)
					c.setBounds(x, y, w, h);
			} else if (e instanceof NewLine) {
				x = 0;
				y += osk.getKeyheight();
			}

			// Deliberately not an else-if: Key extends Spacer, so a key advances x by its own
			// width here, while a plain Spacer only leaves a gap.
			if (e instanceof Spacer) {
				int w = (int) (osk.getKeywidth() * ((Spacer) e).getWidth());
				x += w;
			}
		}

	}

	@Override
	public void addLayoutComponent(Component comp, Object constraints) {
		// Buttons must therefore be added with add(component, element); any other constraint is
		// rejected.
		if (!(constraints instanceof Element)) {
			throw new UnsupportedOperationException("constraints must be an OSK Element");
		}

		compMap.put((Element) constraints, comp);
	}

	@Override
	public float getLayoutAlignmentX(Container target) {
		return 0.5f;
	}

	@Override
	public float getLayoutAlignmentY(Container target) {
		return 0.5f;
	}

	@Override
	public void invalidateLayout(Container target) {
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		return new Dimension(preferredWidth(), preferredHeight());
	}

	private int preferredHeight() {
		// Starts with one row and adds one per line break: three breaks at keyheight 50 give 200,
		// and a trailing break adds an empty row.
		int h = osk.getKeyheight();

		for (Element e : osk.getKeys()) {
			if (e instanceof NewLine) {
				h += osk.getKeyheight();
			}
		}

		return h;
	}

	private int preferredWidth() {
		int w = 0, maxw = 0;

		for (Element e : osk.getKeys()) {
			// Counts keys as well, since Key extends Spacer. Example: key w=1, spacer w=0.5 and
			// key w=2 at keywidth 50 give a row width of 175.
			if (e instanceof Spacer) {
				w += (int) (osk.getKeywidth() * ((Spacer) e).getWidth());
			}

			if (e instanceof NewLine) {
				maxw = Math.max(w, maxw);
				w = 0;
			}

		}
		// Takes the last row into account even when no line break follows it.
		return Math.max(w, maxw);
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		// The keyboard has a single fixed size, so minimum and maximum equal the preferred size.
		return preferredLayoutSize(parent);
	}

	@Override
	public Dimension maximumLayoutSize(Container target) {
		return preferredLayoutSize(target);
	}

	@Override
	public void addLayoutComponent(String name, Component comp) {
		// Name-only add has no Element to map to, so it is refused as well.
		throw new UnsupportedOperationException("constraints must be an OSKElement");
	}

	/**
	 * Returns the map's live key set, which changes as buttons are added.
	 */
	public Set<Element> getElements() {
		return compMap.keySet();
	}

	public Component getComponentForElement(Element e) {
		return compMap.get(e);
	}

}
