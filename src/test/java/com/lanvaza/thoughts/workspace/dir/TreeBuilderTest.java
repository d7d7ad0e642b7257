/*
 * Tests, as plain JUnit with no Android runtime, how TreeBuilder builds a tree from a flat list of
 * nodes, flattens it into rows and counts a row's descendants.
 */
package com.lanvaza.thoughts.workspace.dir;

import static org.junit.Assert.assertEquals;

import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.other.TreeNode;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The directory's tree: the order rows show in, and what a collapse takes away. */
public class TreeBuilderTest {

    /**
     * Sets only the id, the parent id and the pos of a node, the fields the tree building is
     * expected to use.
     */
    private static Node node(String id, String parentId, double pos) {
        Node n = new Node();
        n._id = id;
        n._parentId = parentId;
        n.pos = pos;
        return n;
    }

    private static List<String> ids(List<TreeNode<Node>> rows) {
        List<String> ids = new ArrayList<>();
        for (TreeNode<Node> row : rows) ids.add(row.getId());
        return ids;
    }

    @Test
    public void rowsGoDepthFirstInPositionOrderAndACollapseTakesAllDescendants() {
        // given out of order; "orphan" has a parent that is not loaded, so it shows as a root
        List<TreeNode<Node>> rows = TreeBuilder.flattenTree(TreeBuilder.buildTree(Arrays.asList(
                node("b", null, 2), node("a2", "a", 2), node("a", null, 1), node("a1x", "a1", 1),
                node("a1", "a", 1), node("orphan", "gone", 0.5))));
        // Roots sort by pos, so orphan (0.5) comes before a (1) and b (2). Each node's children
        // follow it before its next sibling, so a1 and its child a1x come before a2.
        assertEquals(Arrays.asList("orphan", "a", "a1", "a1x", "a2", "b"), ids(rows));
        // Row 1 is a, whose descendants are a1, a1x and a2, so three. Row 5 is b, which has none.
        assertEquals(3, TreeBuilder.countAllNodes(rows.get(1)));
        assertEquals(0, TreeBuilder.countAllNodes(rows.get(5)));
    }
}
