/*
 * One highlighted span of text, given as a start offset and a length.
 */
package com.lanvaza.thoughts.model;

public class HighLight {
    public int offset;
    public int length;
}
