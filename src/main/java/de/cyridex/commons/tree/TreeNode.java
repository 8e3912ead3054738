/*
 * Builds a named tree in memory for TreePrinter. Each node holds its children in insertion order,
 * free text description lines and a back link to its parent. Both addSubnode forms set that back
 * link. The form that takes an existing node refuses one that already has a parent, so it cannot
 * attach a node under a second parent.
 */
package de.cyridex.commons.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * A node for the TreePrinter
 */
public class TreeNode {
    private final String name;
    private final List<TreeNode> subnodes = new ArrayList<>();
    private final List<String> descr = new ArrayList<>();
    private TreeNode parent;

    public TreeNode addSubnode(String name) {
        TreeNode ret = new TreeNode(name);
        subnodes.add(ret);
        ret.parent = this;
        return ret;
    }

    public void addSubnode(TreeNode node) {
        if (node.parent != null)
            throw new IllegalStateException("node already has a parent");
        node.parent = this;
        subnodes.add(node);
    }

    public void addDescriptionLine(String str) {
        descr.add(str);
    }

    public boolean hasParent() {
        return parent != null;
    }

    public TreeNode(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<TreeNode> getSubnodes() {
        return subnodes;
    }

    public List<String> getDescr() {
        return descr;
    }

    public TreeNode getParent() {
        return parent;
    }
}
