/*
 * Describes the editor selection as Gson reads it from JSON: an origin point, whether the
 * selection is collapsed, the active inline style names, and the Block entries it covers.
 */
package com.lanvaza.thoughts.webview.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EditorSelection implements Serializable {

    private static final long serialVersionUID = -4096559493304591771L;

    @SerializedName("originX")
    public double originX;
    @SerializedName("originY")
    public double originY;
    @SerializedName("isCollapsed")
    public boolean isCollapsed;
    @SerializedName("inlineStyles")
    public List<String> inlineStyles;
    @SerializedName("blocks")
    public List<Block> blocks;

}
