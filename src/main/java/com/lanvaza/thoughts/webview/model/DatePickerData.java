/*
 * Wraps a date-picker message read from JSON: a type string plus a DatePickerDate payload that
 * Gson fills as a nested object.
 */
package com.lanvaza.thoughts.webview.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DatePickerData implements Serializable {
    private static final long serialVersionUID = -1210936533537457961L;

    @SerializedName("type")
    public String type;

    @SerializedName("payload")
    public DatePickerDate payload;
}
