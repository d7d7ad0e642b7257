/*
 * Describes text to insert: a type string and a nested InsertCharsPayload whose content field
 * carries the characters, both filled by Gson from JSON.
 */
package com.lanvaza.thoughts.webview.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InsertCharsData implements Serializable {

    private static final long serialVersionUID = 9101972312776013112L;

    @SerializedName("type")
    public String type;

    @SerializedName("payload")
    public InsertCharsPayload payload;


    /**
     * Declared static, so Gson can create it without an enclosing InsertCharsData instance.
     */
    public static class InsertCharsPayload implements Serializable {

        private static final long serialVersionUID = 361879703631324732L;

        @SerializedName("content")
        public String content;
    }
}
