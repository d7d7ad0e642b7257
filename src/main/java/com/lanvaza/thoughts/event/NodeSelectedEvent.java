/*
 * Immutable event reporting that the node with the given id was selected or deselected.
 */
package com.lanvaza.thoughts.event;

public class NodeSelectedEvent {

    private boolean selected;
    
    private String nodeId;

    public NodeSelectedEvent(String nodeId, boolean selected) {
        this.nodeId = nodeId;
        this.selected = selected;
    }

    public String getNodeId() {
        return nodeId;
    }

    public boolean isSelected() {
        return selected;
    }
}
