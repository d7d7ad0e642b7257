/*
 * Turns flat lists of beans into a parent-linked tree, and back into a depth-first ordered list
 * for display. buildTree and buildNode use reflection to read each bean's id, parent id and
 * position from fields marked TreeNodeId, TreeNodePid and TreeNodePosition. flattenTree then
 * clears and rewires every node's parent and children links, picks the nodes whose isRoot holds,
 * and emits each of them followed by its descendants, with siblings ordered by position.
 * countAllNodes measures a subtree, so callers can tell how many rows follow a node in that
 * flattened order.
 */
package com.lanvaza.thoughts.workspace.dir;

import com.lanvaza.thoughts.model.other.TreeNode;
import com.lanvaza.thoughts.model.other.TreeNodeId;
import com.lanvaza.thoughts.model.other.TreeNodePid;
import com.lanvaza.thoughts.model.other.TreeNodePosition;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class TreeBuilder {

    /**
     * Null beans are skipped, so the result can be shorter than the input. Beans whose annotated
     * fields are missing or null get a null id or pid and a NaN position.
     */
    public static <T> List<TreeNode<T>> buildTree(List<T> list) {
        List<TreeNode<T>> treeNodeList = new ArrayList<>(list.size());
        for (T bean : list) {
            if (bean == null) {
                continue;
            }
            // Only fields declared on the bean's own class are scanned, so annotations on fields
            // inherited from a superclass are not seen.
            Field[] fields = bean.getClass().getDeclaredFields();
            String id = null;
            String pid = null;
            double pos = Double.NaN;
            for (Field field : fields) {
                if (field.getAnnotation(TreeNodeId.class) != null) {
                    field.setAccessible(true);
                    try {
                        // Ids of any type are converted with toString. A numeric id 42 becomes
                        // "42" and compares equal to a parent id 42 read the same way.
                        id = field.get(bean) == null ? null : field.get(bean).toString();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                if (field.getAnnotation(TreeNodePid.class) != null) {
                    field.setAccessible(true);
                    try {
                        pid = field.get(bean) == null ? null : field.get(bean).toString();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                if (field.getAnnotation(TreeNodePosition.class) != null) {
                    field.setAccessible(true);
                    try {
                        // Field.get boxes a primitive double into a Double, which this cast
                        // accepts. A field of another numeric type, such as float, fails the cast
                        // with ClassCastException.
                        pos = field.get(bean) == null ? Double.NaN : (Double) field.get(bean);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                // The scan stops early once all three values are found. If any of them stays null
                // or NaN, every declared field is visited.
                if (id != null && pid != null && !Double.isNaN(pos)) {
                    break;
                }
            }
            TreeNode<T> treeNode = new TreeNode<>(id, pid, bean, pos);
            treeNodeList.add(treeNode);
        }
        return treeNodeList;
    }

    /**
     * Reads a single bean the same way buildTree does, and returns null for a null bean. The
     * node's parent and child links come from a later flattenTree over a list that contains it.
     */
    public static <T> TreeNode<T> buildNode(T bean) {
        if (bean == null) {
            return null;
        }
        Field[] fields = bean.getClass().getDeclaredFields();
        String id = null;
        String pid = null;
        double pos = Double.NaN;
        for (Field field : fields) {
            if (field.getAnnotation(TreeNodeId.class) != null) {
                field.setAccessible(true);
                try {
                    id = field.get(bean) == null ? null : field.get(bean).toString();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            if (field.getAnnotation(TreeNodePid.class) != null) {
                field.setAccessible(true);
                try {
                    pid = field.get(bean) == null ? null : field.get(bean).toString();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            if (field.getAnnotation(TreeNodePosition.class) != null) {
                field.setAccessible(true);
                try {
                    pos = field.get(bean) == null ? Double.NaN : (Double) field.get(bean);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            if (id != null && pid != null && !Double.isNaN(pos)) {
                break;
            }
        }
        return new TreeNode<>(id, pid, bean, pos);
    }

    public static <T> List<TreeNode<T>> flattenTree(List<TreeNode<T>> treeNodeList) {
        // Links are rebuilt on every call, so nodes reused from an earlier flatten carry no stale
        // parent or children.
        linkNodes(treeNodeList);
        List<TreeNode<T>> list = new ArrayList<>();

        // Each root contributes its whole subtree before the next root begins, so a node's
        // descendants sit directly after it in the result. Nodes reachable from no root do not
        // appear.
        for (TreeNode<T> rootNode : findRoots(treeNodeList)) {
            appendNodeDepthFirst(list, rootNode);
        }
        return list;
    }

    /**
     * Compares every pair of nodes once, O(n²). For each pair, either member may be the parent of
     * the other, found by matching one node's id against the other's pid.
     */
    private static <T> void linkNodes(List<TreeNode<T>> treeNodeList) {
        for (TreeNode<T> node : treeNodeList) {
            node.getChildren().clear();
            node.setParent(null);
        }

        for (int i = 0; i < treeNodeList.size(); ++i) {
            TreeNode<T> node = treeNodeList.get(i);
            for (int j = i + 1; j < treeNodeList.size(); ++j) {
                TreeNode<T> temp = treeNodeList.get(j);
                // Objects.equals treats two nulls as equal, so a node with a null pid is linked
                // under a node whose id is also null.
                if (Objects.equals(temp.getId(), node.getPid())) {
                    // temp is node's parents
                    node.setParent(temp);
                    // The contains check keeps a child from being added twice when the same node
                    // object appears more than once in the list.
                    if (!temp.getChildren().contains(node)) {
                        temp.getChildren().add(node);
                    }
                } else if (Objects.equals(node.getId(), temp.getPid())) {
                    // node is temp's parents
                    temp.setParent(node);
                    if (!node.getChildren().contains(temp)) {
                        node.getChildren().add(temp);
                    }
                }
            }
        }
    }

    /**
     * Roots are ordered by position with Double.compare, which places NaN positions after every
     * number.
     */
    private static <T> List<TreeNode<T>> findRoots(List<TreeNode<T>> treeNodeList) {
        List<TreeNode<T>> list = new ArrayList<>();
        for (TreeNode<T> treeNode : treeNodeList) {
            if (treeNode.isRoot()) {
                list.add(treeNode);
            }
        }
        Collections.sort(list, (o1, o2) -> Double.compare(o1.getPosition(), o2.getPosition()));
        return list;
    }

    /**
     * Pre-order walk: each node is added before its children. The children are sorted in place, so
     * the tree's child lists stay in position order after flattening.
     */
    private static <T> void appendNodeDepthFirst(List<TreeNode<T>> list, TreeNode<T> node) {
        List<TreeNode<T>> desList = list;

        desList.add(node);
        if (node.isLeaf()) {
            // leaf, no need to process
            return;
        }

        // sort children
        Collections.sort(node.getChildren(), (o1, o2) -> Double.compare(o1.getPosition(), o2.getPosition()));

        for (int i = 0; i < node.getChildren().size(); i++) {
            appendNodeDepthFirst(list, node.getChildren().get(i));
        }
    }

    /**
     * Counts descendants only, not the node itself. Example: a node with two children, one of
     * which has three children, returns 2 + 3 = 5.
     */
    public static <T> int countAllNodes(TreeNode<T> node) {
        return countNodesFrom(0, node);
    }

    private static <T> int countNodesFrom(int count, TreeNode<T> node) {
        count += node.getChildren().size();
        for (TreeNode<T> treeNode : node.getChildren()) {
            count = countNodesFrom(count, treeNode);
        }
        return count;
    }
}
