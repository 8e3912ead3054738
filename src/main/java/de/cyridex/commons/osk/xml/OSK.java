/*
 * Root of the keyboard XML: key size, colours, font size and the ordered list of keys, spacers and
 * line breaks. Any attribute left out keeps the default set here. Both load methods share one
 * unmarshaller, created on the first load, and read through a SAX source with external entities
 * and external DTD loading turned off. Each failure is logged and returns null rather than
 * throwing.
 */
package de.cyridex.commons.osk.xml;

import java.awt.Color;
import java.io.File;
import java.io.InputStream;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Source;
import javax.xml.transform.sax.SAXSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

@XmlRootElement(name = "osk")
public class OSK {

	private static final Logger LOGGER = LoggerFactory.getLogger(OSK.class);
	/**
	 * Stays null if creation fails, so the next load tries again.
	 */
	private static Unmarshaller unmarshaller;

	@XmlAttribute
	private int keywidth = 50;

	@XmlAttribute
	private int keyheight = 50;

	@XmlJavaTypeAdapter(ColorAdapter.class)
	@XmlAttribute
	private Color keybg = Color.WHITE;

	@XmlJavaTypeAdapter(ColorAdapter.class)
	@XmlAttribute
	private Color keyfg = Color.BLACK;

	@XmlJavaTypeAdapter(ColorAdapter.class)
	@XmlAttribute
	private Color oskbg = Color.BLACK;

	@XmlJavaTypeAdapter(ColorAdapter.class)
	@XmlAttribute
	private Color selkeybg = Color.LIGHT_GRAY;

	@XmlJavaTypeAdapter(ColorAdapter.class)
	@XmlAttribute
	private Color selkeyfg = null;

	@XmlAttribute
	private int fontsize = 20;

	// Types of xml-elements
	@XmlElementRefs({
			// Maps element names to classes; XML order is kept in the list and is the order the
			// layout places them.
			@XmlElementRef(name = "key", type = Key.class),
			@XmlElementRef(name = "nl", type = NewLine.class),
			@XmlElementRef(name = "spacer", type = Spacer.class) })
	private List<Element> keys;

	public List<Element> getKeys() {
		return keys;
	}

	public Color getKeybg() {
		return keybg;
	}

	public Color getKeyfg() {
		return keyfg;
	}

	public int getKeyheight() {
		return keyheight;
	}

	public int getKeywidth() {
		return keywidth;
	}

	public Color getOskbg() {
		return oskbg;
	}

	public Color getSelkeybg() {
		return selkeybg;
	}

	public Color getSelkeyfg() {
		return selkeyfg;
	}

	public int getFontsize() {
		return fontsize;
	}

	// parser source with external entities and DTDs disabled
	private static Source secureSource(InputSource input) throws ParserConfigurationException, SAXException {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		// JAXB builds objects from the namespace-aware SAX events, so the reader must report
		// namespaces.
		spf.setNamespaceAware(true);
		// If the parser does not know one of these features, setFeature throws a SAXException, and
		// the load returns null.
		spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return new SAXSource(spf.newSAXParser().getXMLReader(), input);
	}

	public static OSK loadFromFile(File f) {
		if (unmarshaller == null) {
			try {
				JAXBContext jaxbc = JAXBContext.newInstance(OSK.class);
				unmarshaller = jaxbc.createUnmarshaller();
			} catch (JAXBException e) {
				LOGGER.error("error creating jaxb context", e);
				return null;
			}
		}

		try {
			// Passing the file's URI as the system id lets the parser open the file itself and
			// resolve relative references against it.
			return (OSK) unmarshaller.unmarshal(secureSource(new InputSource(f.toURI().toString())));
		} catch (JAXBException | ParserConfigurationException | SAXException e) {
			LOGGER.error("error reading osk file " + f, e);
			return null;
		}
	}

	public static OSK loadFromStream(InputStream in) {
		if (unmarshaller == null) {
			try {
				JAXBContext jaxbc = JAXBContext.newInstance(OSK.class);
				unmarshaller = jaxbc.createUnmarshaller();
			} catch (JAXBException e) {
				LOGGER.error("error creating jaxb context", e);
				return null;
			}
		}

		try {
			// The stream is not closed here; the caller keeps ownership of it.
			return (OSK) unmarshaller.unmarshal(secureSource(new InputSource(in)));
		} catch (JAXBException | ParserConfigurationException | SAXException e) {
			LOGGER.error("error reading osk inputstream", e);
			return null;
		}
	}

}
