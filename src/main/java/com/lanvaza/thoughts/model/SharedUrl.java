/*
 * Shared link entry holding its id and URL.
 */
package com.lanvaza.thoughts.model;

import com.google.gson.annotations.SerializedName;

public class SharedUrl {

    @SerializedName("_id")
    public String id;

    public String url;

}
