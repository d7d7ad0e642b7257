/*
 * Request body carrying one sharing flag. SerializedName keeps the JSON key as share even if the
 * field is renamed.
 */
package com.lanvaza.thoughts.model.request;

import com.google.gson.annotations.SerializedName;

public class ShareNodeBody {

    @SerializedName("share")
    public boolean share;

    public ShareNodeBody(boolean share) {
        this.share = share;
    }
}
