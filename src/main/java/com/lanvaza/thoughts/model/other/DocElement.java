/*
 * One link in a chain of elements, each carrying its own list of Node objects.
 */
package com.lanvaza.thoughts.model.other;

import com.lanvaza.thoughts.model.Node;

import java.util.List;

public class DocElement {

    /**
     * 下一节点
     */
    public DocElement nextDocElement;
    /**
     * 下一列表
     */
    public List<Node> childrenList;
}
