/*
 * A blank gap in a row; w scales the key width, defaulting to one key.
 */
package de.cyridex.commons.osk.xml;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "spacer")
public class Spacer extends Element {

	@XmlAttribute(name = "w")
	private float width = 1f;

	public float getWidth() {
		return width;
	}

}
