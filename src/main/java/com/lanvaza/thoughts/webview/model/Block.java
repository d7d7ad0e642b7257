/*
 * Holds the type and alignment of one editor block, filled by Gson from the JSON keys in the
 * @SerializedName annotations, with string constants for the known type and alignment values.
 */
package com.lanvaza.thoughts.webview.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Block implements Serializable {

    private static final long serialVersionUID = -4617235769846648070L;

    /**
     * PARAGRAPH and UNSTYLED hold the same string, so comparing a block type against either one
     * matches the same blocks.
     */
    public static final String PARAGRAPH = "unstyled";
    public static final String HEADER_ONE = "header-one";
    public static final String HEADER_TWO = "header-two";
    public static final String HEADER_THREE = "header-three";
    public static final String BLOCK_QUOTE = "blockquote";
    public static final String CODE_BLOCK = "code-block";
    public static final String ORDERED_LIST_ITEM = "ordered-list-item";
    public static final String UNORDERED_LIST_ITEM = "unordered-list-item";
    public static final String CHECK_BOX = "checkbox";
    public static final String TABLE = "table";
    public static final String ALIGN = "align";
    public static final String ALIGN_CENTER = "align-center";
    public static final String ALIGN_LEFT = "align-left";
    public static final String ALIGN_RIGHT = "align-right";
    public static final String UNSTYLED = "unstyled";
    /**
     * IMMUTABLE and ATOMIC are the same value, so either constant matches atomic blocks.
     */
    public static final String IMMUTABLE = "atomic";
    public static final String ATOMIC = "atomic";


    /**
     * Compare this with the type constants above; it stays null when the JSON has no blockType
     * key.
     */
    @SerializedName("blockType")
    public String blockType;

    /**
     * Alignment string, compared with ALIGN_CENTER, ALIGN_LEFT or ALIGN_RIGHT.
     */
    @SerializedName("align")
    public String align;
}
