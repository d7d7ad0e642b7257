/*
 * Reports an editor state change read from JSON: the undo and redo counts and the current
 * EditorSelection.
 */
package com.lanvaza.thoughts.webview.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EditorStateDidChangeData implements Serializable {
    private static final long serialVersionUID = -5065728988478247502L;
    @SerializedName("undoCount")
    public int undoCount;
    @SerializedName("redoCount")
    public int redoCount;
    @SerializedName("selection")
    public EditorSelection selection;
}
