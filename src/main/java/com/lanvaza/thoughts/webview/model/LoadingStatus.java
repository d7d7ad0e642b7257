/*
 * Loading state read from JSON: a flag for whether loading is in progress and a separate status
 * string.
 */
package com.lanvaza.thoughts.webview.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoadingStatus implements Serializable {
    private static final long serialVersionUID = 4265226939934486543L;
    @SerializedName("isLoading")
    public boolean isLoading;
    @SerializedName("loadingStatus")
    public String loadingStatus;

}
