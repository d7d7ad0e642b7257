/*
 * Gson model of one app returned by the notification service, read through getters only.
 */
package com.lanvaza.thoughts.model;

import com.google.gson.annotations.SerializedName;

/**
 * One app of the notification service (GET apps). Notifications and counts are keyed by its id.
 */
public class NotificationApp {

    /**
     * Gson fills appId from the JSON key "_id"; name uses the field name. Missing keys leave the
     * fields null.
     */
    @SerializedName("_id")
    private String appId;

    private String name;

    public String getAppId() {
        return appId;
    }

    public String getName() {
        return name;
    }
}
