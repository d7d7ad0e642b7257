/*
 * Payload of a date-picker message: a key string and a java.util.Date that Gson parses from the
 * JSON date field.
 */
package com.lanvaza.thoughts.webview.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class DatePickerDate implements Serializable {
    private static final long serialVersionUID = -185969475605076357L;
    @SerializedName("dateKey")
    public String dateKey;

    @SerializedName("date")
    public Date date;
}
