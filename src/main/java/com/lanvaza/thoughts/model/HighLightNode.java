/*
 * Highlight spans found in a node's title and in its content.
 */
package com.lanvaza.thoughts.model;

import java.util.List;

public class HighLightNode {
    public List<HighLight> title;
    public List<HighLight> content;
}
