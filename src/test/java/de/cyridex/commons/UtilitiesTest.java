/*
 * Exercises several small utilities, one group per test: tree printing to a Writer and to a
 * PrintStream, joining with and without dropping empty parts, reading a classpath text resource,
 * colour parsing, combining string matchers, a dot-file filename filter, and an Enumeration
 * wrapper usable in for-each.
 */
package de.cyridex.commons;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.cyridex.commons.filter.ExcludeDotFilenameFilter;
import de.cyridex.commons.tree.TreeNode;
import de.cyridex.commons.tree.TreePrinter;
import de.cyridex.commons.utils.ColorParser;
import de.cyridex.commons.utils.EnumIterator;
import de.cyridex.commons.utils.helper.FileHelper;
import de.cyridex.commons.utils.helper.ListHelper;
import de.cyridex.commons.utils.matcher.Matcher;
import de.cyridex.commons.utils.matcher.MatcherHelper;
import de.cyridex.commons.utils.matcher.StringMatchers;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UtilitiesTest {

    @Test
    void printsTreeWithDescriptions() {
        TreeNode root = new TreeNode("root");
        TreeNode a = root.addSubnode("a");
        a.addDescriptionLine("info");
        a.addSubnode("a1");
        root.addSubnode(new TreeNode("b"));

        StringWriter writer = new StringWriter();
        new TreePrinter(writer).printTree(root);
        // One line per node plus one for a's description line, each ended by the platform line
        // separator; the trailing empty element makes the last line end with a separator too.
        String expected = String.join(System.lineSeparator(), "\u250croot", "\u251c\u2500\u252ca", "\u2502 \u2502 info",
                "\u2502 \u2514\u2500\u2500a1", "\u2514\u2500\u2500b", "");
        assertEquals(expected, writer.toString());

        // The same expectation through a PrintStream, so both output targets must produce
        // identical text.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new TreePrinter(new PrintStream(bytes, true)).printTree(root);
        assertEquals(expected, bytes.toString());

        // Adding a node that is already in the tree throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> root.addSubnode(a));
    }

    @Test
    void joinsPartsKeepingOrDroppingEmptyOnes() {
        // A null part still gets its separator, giving two commas in a row.
        assertEquals("a,,b", ListHelper.join(",", "a", null, "b"));
        // Without the drop flag, an empty first part leaves a leading separator.
        assertEquals(",a", ListHelper.join(",", "", "a"));
        // The varargs form and the List form give the same result.
        assertEquals(ListHelper.join(";", Arrays.asList("", "b", "c")), ListHelper.join(";", "", "b", "c"));
        // With the flag true, empty and null parts are dropped together with their separators.
        assertEquals("a;b", ListHelper.join(true, ";", "", "a", null, "b"));
        assertEquals("x;y", ListHelper.join(true, ";", Arrays.asList("x", "", "y")));
        // A null array gives an empty string rather than an exception.
        assertEquals("", ListHelper.join(",", (Object[]) null));
    }

    @Test
    void readsClasspathTextFile() {
        // Lines come back without their line terminators.
        assertEquals(Arrays.asList("first line", "second line"), FileHelper.readTextFile("/lines.txt"));
        // The string form concatenates the lines with nothing between them.
        assertEquals("first linesecond line", FileHelper.readTextFileAsString("/lines.txt"));
        // A missing resource gives an empty list, not null or an exception.
        assertEquals(Arrays.asList(), FileHelper.readTextFile("/missing.txt"));
    }

    @Test
    void parsesColourNamesAndHex() {
        // Colour names match regardless of case.
        assertEquals(Color.LIGHT_GRAY, ColorParser.getColor("light_Gray"));
        // A string that is not a colour name is parsed as hex, so ff8000 becomes 0xFF8000.
        assertEquals(new Color(0xFF8000), ColorParser.getColor("ff8000"));
        // A string that is neither a name nor valid hex ends in NumberFormatException.
        assertThrows(NumberFormatException.class, () -> ColorParser.getColor("nocolour"));
    }

    @Test
    @SuppressWarnings("unchecked")
    void combinesMatchers() {
        // or matches when any of its matchers does: b through the first, xy through the second,
        // and c through neither.
        Matcher<String> or = MatcherHelper.or(StringMatchers.equalsOneOf("a", "b"), StringMatchers.startsWith("x"));
        assertTrue(or.matches("b"));
        assertTrue(or.matches("xy"));
        assertFalse(or.matches("c"));
        Matcher<String> and = MatcherHelper.and(StringMatchers.startsWith("a"), StringMatchers.equalsOneOf("ab"));
        assertTrue(and.matches("ab"));
        assertFalse(and.matches("ac"));
        // With no matchers, or matches nothing and and matches everything, like an empty
        // disjunction and conjunction.
        assertFalse(MatcherHelper.<String>or().matches("a"));
        assertTrue(MatcherHelper.<String>and().matches("a"));
    }

    @Test
    void listsFolderWithoutDotFilesAndWrapsEnumerations(@TempDir Path dir) throws Exception {
        Files.createFile(dir.resolve(".hidden"));
        Files.createFile(dir.resolve("visible"));
        // Only the name starting with a dot is filtered out.
        assertArrayEquals(new String[] { "visible" }, dir.toFile().list(new ExcludeDotFilenameFilter()));

        List<Integer> seen = new ArrayList<>();
        // EnumIterator.wrap lets an Enumeration be used in for-each and keeps its order.
        for (int i : EnumIterator.wrap(Collections.enumeration(Arrays.asList(1, 2))))
            seen.add(i);
        assertEquals(Arrays.asList(1, 2), seen);
    }
}
