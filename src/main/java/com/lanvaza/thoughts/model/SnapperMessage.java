/*
 * Message whose rows stay raw JsonElements so that each row can be parsed once tableName is known.
 * The constants hold the values used for type, action and tableName.
 */
package com.lanvaza.thoughts.model;

import com.google.gson.JsonElement;

import java.util.List;

public class SnapperMessage {

    public static final String DATA_BASE = "database";
    public static final String ACTION_INSERT = "insert";
    public static final String UPSERT = "upsert";
    public static final String DOCUMENT = "Document";
    public static final String TABLE_DISCUSSION = "Discussion";

    public List<JsonElement> data;
    public String tableName;
    public String type;
    public String action;
}
