/*
 * Search hits along with a total count and a max value.
 */
package com.lanvaza.thoughts.model;

import java.util.List;

public class SearchResult {
    public List<SearchNode> nodes;
    public int total;
    public double max;
}
