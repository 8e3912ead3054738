/*
 * Tests the on-screen keyboard end to end. An XML layout is written to a temporary file and loaded
 * into an OSK model, which is turned into an OSKFrame whose panel holds one JButton per key; the
 * buttons are then clicked to type into another window. The tests show how sizes, colours, spacers
 * and line breaks in the layout become button bounds, that a malformed document or an external
 * entity does not end up in the layout, and that a sticky key toggles the labels of the other
 * keys. The GUI tests create frames and a Robot, so they need a display.
 */
package de.cyridex.commons.osk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.cyridex.commons.osk.xml.Key;
import de.cyridex.commons.osk.xml.NewLine;
import de.cyridex.commons.osk.xml.OSK;
import de.cyridex.commons.osk.xml.Spacer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OSKTest {
	/**
	 * Two rows: a, a half-width spacer and a double-width sticky Sh key, then a line break and b.
	 * Colours are given as names or as r,g,b triples.
	 */
	private static final String LAYOUT = "<osk keywidth='40' keyheight='30' fontsize='12' keybg='red' oskbg='0,0,255'>"
			+ "<key code='A'/><spacer w='0.5'/><key code='SHIFT' label='Sh' sticky='true' w='2' fg='Green'/>"
			+ "<nl/><key code='b' bg='1,2,3'/></osk>";

	@TempDir
	Path dir;

	/**
	 * Writes the XML as UTF-8 into the per-test temporary folder and loads it through the file
	 * path.
	 */
	private OSK load(String xml) throws Exception {
		File f = dir.resolve("osk.xml").toFile();
		Files.write(f.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		return OSK.loadFromFile(f);
	}

	@Test
	void loadsLayoutInFileOrder() throws Exception {
		OSK osk = load(LAYOUT);
		assertEquals(40, osk.getKeywidth());
		assertEquals(30, osk.getKeyheight());
		assertEquals(12, osk.getFontsize());
		assertEquals(Color.RED, osk.getKeybg());
		assertEquals(new Color(0, 0, 255), osk.getOskbg());
		// Five entries, because the spacer and the line break sit in the list beside the three
		// keys, in file order.
		assertEquals(5, osk.getKeys().size());
		Key a = (Key) osk.getKeys().get(0);
		// Without a label attribute, the key with code A shows a.
		assertEquals("a", a.getLabel());
		// The code name A is resolved to the KeyEvent constant VK_A.
		assertEquals(KeyEvent.VK_A, a.getCode());
		assertEquals(0.5f, ((Spacer) osk.getKeys().get(1)).getWidth());
		Key shift = (Key) osk.getKeys().get(2);
		assertEquals("Sh", shift.getLabel());
		assertTrue(shift.isSticky());
		assertEquals(2f, shift.getWidth());
		assertEquals(Color.GREEN, shift.getFg());
		assertTrue(osk.getKeys().get(3) instanceof NewLine);
		assertEquals(new Color(1, 2, 3), ((Key) osk.getKeys().get(4)).getBg());
	}

	@Test
	void malformedLayoutGivesNull() {
		// The key element is never closed; broken XML yields null rather than an exception, so
		// callers must check for null.
		assertNull(OSK.loadFromStream(new ByteArrayInputStream("<osk><key code='A'></osk>".getBytes())));
	}

	@Test
	void externalEntityIsNotRead() throws Exception {
		Path secret = dir.resolve("secret.xml");
		Files.write(secret, "<key code='Q'/>".getBytes());
		// The document declares an external entity pointing at a file that holds another key, and
		// uses it before the A key.
		OSK osk = load("<!DOCTYPE osk [<!ENTITY x SYSTEM '" + secret.toUri() + "'>]><osk>&x;<key code='A'/></osk>");
		// Only the A key is loaded, so the file behind the entity never becomes part of the
		// layout.
		assertEquals(1, osk.getKeys().size());
		assertEquals(KeyEvent.VK_A, ((Key) osk.getKeys().get(0)).getCode());
	}

	/**
	 * Maps each button's text to the button. The panel is taken as the first child of the content
	 * pane, and every child of it is cast to JButton, so spacers and line breaks add no
	 * components.
	 */
	private static Map<String, JButton> buttons(OSKFrame frame) {
		Map<String, JButton> ret = new HashMap<>();
		OSKPanel panel = (OSKPanel) frame.getContentPane().getComponent(0);
		for (int i = 0; i < panel.getComponentCount(); i++) {
			JButton b = (JButton) panel.getComponent(i);
			ret.put(b.getText(), b);
		}
		return ret;
	}

	@Test
	void frameLaysOutKeysAtBottomCentre() throws Exception {
		OSKFrame frame = new OSKFrame(load(LAYOUT));
		try {
			Map<String, JButton> b = buttons(frame);
			assertEquals(3, b.size());
			// Keys are 40 by 30. a sits at x 0; the 0.5 spacer adds 20, so Sh starts at 60 and is
			// 2 × 40 = 80 wide; the line break puts b at y 30.
			assertEquals(new Rectangle(0, 0, 40, 30), b.get("a").getBounds());
			assertEquals(new Rectangle(60, 0, 80, 30), b.get("Sh").getBounds());
			assertEquals(new Rectangle(0, 30, 40, 30), b.get("b").getBounds());
			// The panel is as wide as the widest row, 60 + 80 = 140, and as high as two rows of
			// 30, which is 60.
			assertEquals(new Dimension(140, 60), b.get("a").getParent().getPreferredSize());

			frame.pack();
			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			// After pack, the frame is centred horizontally and sits flush with the bottom of the
			// screen.
			assertEquals((screen.width - frame.getWidth()) / 2, frame.getX());
			assertEquals(screen.height - frame.getHeight(), frame.getY());
			assertTrue(frame.isAlwaysOnTop());
			// The frame stays on top and cannot take focus, so typing stays with the window that
			// has focus.
			assertFalse(frame.getFocusableWindowState());
		} finally {
			frame.dispose();
		}
	}

	/**
	 * Clicks without moving the real mouse: press and release are dispatched on the event thread,
	 * then waitForIdle waits for the event queue to drain before the next step.
	 */
	private static void click(JButton b, Robot robot) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			long now = System.currentTimeMillis();
			b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, now, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
			b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_RELEASED, now, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
		});
		robot.waitForIdle();
	}

	@Test
	void keysTypeIntoFocusedWindow() throws Exception {
		Robot robot = new Robot();
		JFrame target = new JFrame();
		JTextField field = new JTextField(10);
		target.add(field);
		OSKFrame frame = new OSKFrame(load(LAYOUT));
		try {
			// The target window is shown and its field focused first, so the keyboard frame shown
			// afterwards leaves focus there.
			SwingUtilities.invokeAndWait(() -> {
				target.pack();
				target.setVisible(true);
				field.requestFocus();
			});
			frame.setVisible(true);
			robot.waitForIdle();
			Map<String, JButton> b = buttons(frame);
			JButton shift = b.get("Sh");

			// Sequence: a types a; Sh turns sticky shift on, so a's label becomes A and Sh's
			// background turns light gray; a then types A; a second Sh turns it off, restoring the
			// label and the red keybg; b types b, giving aAb.
			click(b.get("a"), robot);
			click(shift, robot);
			assertEquals("A", b.get("a").getText());
			assertEquals(Color.LIGHT_GRAY, shift.getBackground());
			click(b.get("a"), robot);
			click(shift, robot);
			assertEquals("a", b.get("a").getText());
			assertEquals(Color.RED, shift.getBackground());
			click(b.get("b"), robot);

			assertEquals("aAb", field.getText());
		} finally {
			frame.dispose();
			target.dispose();
		}
	}
}
