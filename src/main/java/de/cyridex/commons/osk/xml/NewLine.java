/*
 * Marks a row break; later keys start a new row.
 */
package de.cyridex.commons.osk.xml;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "nl")
public class NewLine extends Element {
	
}
