/*
 * Common supertype of keyboard entries: keys, spacers and line breaks.
 */
package de.cyridex.commons.osk.xml;

public abstract class Element {
	
}
