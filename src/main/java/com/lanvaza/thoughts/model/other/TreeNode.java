/*
 * A generic tree node that wraps a bean with its id, parent id, position, expansion state, child
 * list and parent link. The id, pid and position are fixed at construction. Callers fill in
 * children and parent and must link both sides themselves. clone is shallow, so a copy shares the
 * same children list and parent reference as the original.
 */
package com.lanvaza.thoughts.model.other;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TreeNode<T> implements Serializable, Cloneable {
    private static final long serialVersionUID = -6307343716316535854L;

    private String id;
    private String pid;
    private T bean;

    private boolean isExpanded; // default: false
    private double position;

    /**
     * Created empty, so isLeaf is true and getLastChild fails until a child is added.
     */
    private List<TreeNode<T>> children = new ArrayList<>();

    private TreeNode parent;

    public TreeNode(String id, String pid, T bean, double position) {
        this.id = id;
        this.pid = pid;
        this.bean = bean;
        this.position = position;
    }

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public T getBean() {
        return bean;
    }

    public void setBean(T bean) {
        this.bean = bean;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    public List<TreeNode<T>> getChildren() {
        return children;
    }

    /**
     * Requires at least one child: on a leaf, size() - 1 is -1 and get throws
     * IndexOutOfBoundsException.
     */
    public TreeNode<T> getLastChild() {
        return children.get(children.size() - 1);
    }

    public TreeNode<T> getParent() {
        return parent;
    }

    public void setParent(TreeNode<T> parent) {
        this.parent = parent;
    }

    /**
     * A node counts as root only while no parent is set; pid plays no part in this check.
     */
    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLeaf() {
        return children.size() == 0;
    }

    public double getPosition() {
        return position;
    }

    /**
     * Unlike WorkspaceMember.clone, this declares the checked exception, so callers must still
     * handle it.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
