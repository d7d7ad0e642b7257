/*
 * Gson-mapped notification holding badge settings, tags, times and a payload that describes a
 * title, icon, summary, creator and actions. The BADGE_TYPE constants name badgeType values, and
 * the Payload constants name icon values in both a plain form and a thoughts-prefixed form.
 */
package com.lanvaza.thoughts.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Notification {
    public static final String BADGE_TYPE_NUMBER = "number";
    public static final String BADGE_TYPE_DOT = "dot";

    @SerializedName("_id")
    public String id;

    public String badgeType;
    public int badgeCount;
    public int unreadActivityCount;

    public List<String> tags;
    public String boundToObjectTime;

    public String updateTime;
    public String createTime;

    public Payload payload;

    public static class Payload {
        public static final String ICON_TYPE_FOLDER = "folder";
        public static final String ICON_TYPE_DOC = "doc";
        public static final String ICON_TYPE_INFO = "info";
        public static final String ICON_TYPE_FILE = "file";

        /**
         * Prefixed variants of the folder, doc and file icon values.
         */
        public static final String THOUFHTS_ICON_TYPE_FOLDER = "thoughts-folder";
        public static final String THOUFHTS_ICON_TYPE_DOC = "thoughts-doc";
        public static final String THOUFHTS_ICON_TYPE_FILE = "thoughts-file";

        public String avatarUrl;
        public String title;
        public String icon;
        public String summary;
        public List<Action> actions;
        public Creator creator;
    }

    public static class Creator {
        public String name;
        public String avatarUrl;
        /**
         * Only _id is renamed; name and avatarUrl keep their JSON keys.
         */
        @SerializedName("_id")
        public String id;
    }

    /**
     * Each action carries a target URL and a fallback URL.
     */
    public static class Action {
        public String name;
        public String fallbackUrl;
        public String actionUrl;
    }
}
