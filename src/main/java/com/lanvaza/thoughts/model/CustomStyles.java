/*
 * Editor style settings whose sizes are CSS-style pixel strings; getDefault builds one with
 * padding and top margin filled in.
 */
package com.lanvaza.thoughts.model;

public class CustomStyles {

    private static final int DEFAULT_PADDING = 24;
    private static final int DEFAULT_MARGIN_TOP = 0;

    public static CustomStyles getDefault() {
        CustomStyles styles = new CustomStyles();
        CustomEditor editor = new CustomEditor();
        // The ints are concatenated into strings, so 24 becomes "24px" and 0 becomes "0px".
        editor.padding = DEFAULT_PADDING + "px";
        editor.marginTop = DEFAULT_MARGIN_TOP + "px";
        styles.editor = editor;
        return styles;
    }

    public CustomEditor editor;

    public static class CustomEditor {
        public String padding;
        public String marginTop;
    }

}
