/*
 * Writes a TreeNode hierarchy as text framed with box drawing characters, one line per name and
 * per description line. printTree prints the root, then printChildren recurses depth first with a
 * growing prefix. All output goes through the Printf lambda bound to the stream or writer given to
 * the constructor.
 */
package de.cyridex.commons.tree;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.List;

/**
 * TreePrinter to print a TreeNode, its description lines and its subnodes
 * as a tree drawn with box drawing characters.
 */
public class TreePrinter {
    private final Printf out;

    public TreePrinter(PrintStream ps) {
        this.out = ps::printf;
    }

    public TreePrinter(PrintWriter pw) {
        this.out = pw::printf;
    }

    public TreePrinter(Writer writer) {
        this(new PrintWriter(writer));
    }

    public void printTree(TreeNode node) {
        out.printf("\u250c%s%n", node.getName());
        for (String descr : node.getDescr())
            out.printf("%s %s%n", node.getSubnodes().isEmpty() ? " " : "\u2502", descr);
        printChildren("", node);
    }

    private void printChildren(String prefix, TreeNode node) {
        List<TreeNode> subnodes = node.getSubnodes();
        int childcount = subnodes.size();
        for (int idx = 0; idx < childcount; idx++) {
            TreeNode child = subnodes.get(idx);
            boolean isLast = idx == childcount - 1;
            boolean hasChilds = !child.getSubnodes().isEmpty();
            // A child with children of its own ends its connector in ┬ to open a branch downward;
            // a leaf ends in ─.
            out.printf("%s%s%s%s%n", prefix, isLast ? "\u2514\u2500" : "\u251c\u2500", hasChilds ? "\u252c" : "\u2500",
                    child.getName());
            // Below a last child this column is two spaces; otherwise a bar continues down to
            // later siblings. For a root with children A and B, where A has child C, C prints as
            // "│ └──C" and B as "└──B".
            String newPrefix = prefix + (isLast ? "  " : "\u2502 ");
            for (String descr : child.getDescr())
                out.printf("%s%s %s%n", newPrefix, hasChilds ? "\u2502" : " ", descr);
            printChildren(newPrefix, child);
        }
    }

    @FunctionalInterface
    private static interface Printf {
        public void printf(String format, Object... args);
    }

}
