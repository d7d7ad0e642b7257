/*
 * Carries an editor command as three strings, action, payload and type, which Gson maps from JSON
 * keys of the same names. The constants name the command, inline-style and block-type strings.
 */
package com.lanvaza.thoughts.webview.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EditorStateData implements Serializable {

    private static final long serialVersionUID = 2107531329818446480L;
    public static final String INSERT = "insert";
    public static final String REPLACE = "replace";
    public static final String UNDO = "undo";
    public static final String REDO = "redo";
    /**
     * CODE has the same value as Block.CODE_BLOCK.
     */
    public static final String CODE = "code-block";
    public static final String FOCUS = "focus";
    /**
     * LINK is upper-case like the inline style names below, not lower-case like the other command
     * strings.
     */
    public static final String LINK = "LINK";
    public static final String REMOVE_INDENT = "remove-indent";
    public static final String INSERT_INDENT = "insert-indent";
    public static final String ATTACHMENT = "attachment";
    public static final String IMAGE = "image";
    public static final String HR = "hr";

    /**
     * Inline style names are upper-case while block types below are lower-case, and string
     * comparison is case-sensitive.
     */
    public static final String BOLD = "BOLD";
    public static final String ITALIC = "ITALIC";
    public static final String UNDER_LINE = "UNDERLINE";
    public static final String STRIKE_THROUGH = "STRIKETHROUGH";
    public static final String COLOR = "COLOR";

    /**
     * These block types repeat the Block constants with identical strings, so constants from
     * either class compare equal. PARAGRAPH and UNSTYLED, and IMMUTABLE and ATOMIC, are pairs with
     * the same value.
     */
    public static final String PARAGRAPH = "unstyled";
    public static final String UNSTYLED = "unstyled";
    public static final String HEADER_ONE = "header-one";
    public static final String HEADER_TWO = "header-two";
    public static final String HEADER_THREE = "header-three";
    public static final String BLOCK_QUOTE = "blockquote";
    public static final String ORDERED_LIST_ITEM = "ordered-list-item";
    public static final String UNORDERED_LIST_ITEM = "unordered-list-item";
    public static final String CHECK_BOX = "checkbox";
    public static final String TABLE = "table";
    public static final String ALIGN = "align";
    public static final String ALIGN_CENTER = "align-center";
    public static final String ALIGN_LEFT = "align-left";
    public static final String ALIGN_RIGHT = "align-right";
    public static final String IMMUTABLE = "atomic";
    public static final String ATOMIC = "atomic";

    @SerializedName("action")
    public String action;
    /**
     * Payload is a plain string, so any structured data has to be encoded into text before it is
     * stored here.
     */
    @SerializedName("payload")
    public String payload;
    @SerializedName("type")
    public String type;
}
