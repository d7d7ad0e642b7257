/*
 * Read-only orientation string that Gson writes into the private field; the getter is the only
 * access.
 */
package com.lanvaza.thoughts.webview.model;

import com.google.gson.annotations.SerializedName;

public class OrientationData {

    @SerializedName("orientation")
    private String orientation;

    public String getOrientation() {
        return orientation;
    }
}
