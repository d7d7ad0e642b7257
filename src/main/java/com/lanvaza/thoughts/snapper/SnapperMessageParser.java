/*
 * Static helpers that read the data of a PushMessage into app models. In each method the data
 * element is a JSON string holding a second JSON document, so getAsString comes first and that
 * text is then parsed. A SnapperMessage's table and action select document upserts and discussion
 * inserts, while an event name under e and a payload under d carry notification changes and badge
 * counts.
 */
package com.lanvaza.thoughts.snapper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lanvaza.messaging.PushMessage;
import com.lanvaza.thoughts.config.ApiConfigHolder;
import com.lanvaza.thoughts.model.Discussion;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.Notification;
import com.lanvaza.thoughts.model.NotificationChange;
import com.lanvaza.thoughts.model.NotificationCount;
import com.lanvaza.thoughts.model.SnapperMessage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class SnapperMessageParser {

    /**
     * Returns null for a missing message or data as well as for any message that is not a document
     * upsert.
     */
    public static Node parseNode(PushMessage pushMessage) {
        if (pushMessage == null || pushMessage.data == null)
            return null;

        Gson gson = new Gson();
        JsonElement jsonElement = pushMessage.data;
        if (jsonElement == null) {
            return null;
        }
        // getAsString throws if data is an object or array rather than a string primitive.
        SnapperMessage snapperMessage = gson.fromJson(jsonElement.getAsString(), SnapperMessage.class);
        // A node comes back only for a Document upsert with at least one row; any other table or
        // action, or an empty row list, gives null.
        if ("Document".equals(snapperMessage.tableName) && "upsert".equals(snapperMessage.action)) {
            List<JsonElement> jsons = snapperMessage.data;
            if (jsons != null && !jsons.isEmpty()) {
                // Only the first row is used; it is written back to text and parsed again so Gson
                // maps it onto Node.
                String nodeJson = gson.toJson(jsons.get(0));
                return gson.fromJson(nodeJson, Node.class);
            }
        }
        return null;
    }

    public static NotificationChange parseNotificationChange(PushMessage pushMessage) {
        if (pushMessage == null || pushMessage.data == null) {
            return null;
        }

        // The cast assumes the inner document is a JSON object; an array or primitive throws
        // ClassCastException.
        JsonObject jsonObjectData = (JsonObject) new JsonParser().parse(pushMessage.data.getAsString());
        NotificationChange notificationChange = null;
        if (jsonObjectData.get("e") != null) {
            // tags.change is tested first because it also contains change: e = tags.change gives
            // isNotificationChange false, e = notification.change gives true, and an event without
            // change leaves the result null.
            if (jsonObjectData.get("e").getAsString().contains("tags.change")) {
                notificationChange = new NotificationChange();
                notificationChange.isNotificationChange = false;
            } else if (jsonObjectData.get("e").getAsString().contains("change")) {
                notificationChange = new NotificationChange();
                notificationChange.isNotificationChange = true;
            }
            // The notification under d is attached only when one of the two event checks created a
            // result; otherwise it is parsed for nothing and dropped.
            if (jsonObjectData.get("d") != null && jsonObjectData.get("d").getAsJsonObject().get("notification") != null) {
                JsonElement notificationElement = jsonObjectData.get("d").getAsJsonObject().get("notification");
                if (notificationChange != null) {
                    notificationChange.notification = new Gson().fromJson(notificationElement.toString(), Notification.class);
                }
            }
        }
        return notificationChange;
    }

    public static NotificationCount parseNotificationCount(PushMessage pushMessage) {
        if (pushMessage == null || pushMessage.data == null)
            return null;

        JsonObject jsonObjectData = (JsonObject) new JsonParser().parse(pushMessage.data.getAsString());
        if (jsonObjectData.get("d") != null && jsonObjectData.get("d").getAsJsonObject().get("totalBadgeResult") != null) {
            // Walks d.totalBadgeResult.apps and then the entry keyed by this app's id; once
            // totalBadgeResult exists, apps must be an object, and a missing app entry returns
            // null.
            JsonElement badgeCountElement = jsonObjectData.get("d").getAsJsonObject().get("totalBadgeResult").getAsJsonObject()
                    .get("apps").getAsJsonObject().get(ApiConfigHolder.getInstance().getAppId());
            return badgeCountElement == null ? null : new Gson().fromJson(badgeCountElement.toString(), NotificationCount.class);
        }
        return null;
    }

    /**
     * The early exits and any table or action other than a Discussion insert give an empty list
     * rather than null.
     */
    public static List<Discussion.Comment> parseDiscussionComments(PushMessage pushMessage) {
        List<Discussion.Comment> comments = new ArrayList<>();
        if (pushMessage == null || pushMessage.data == null)
            return comments;

        Gson gson = new Gson();
        JsonElement jsonElement = pushMessage.data;
        if (jsonElement == null) {
            return comments;
        }

        SnapperMessage snapperMessage = gson.fromJson(jsonElement.getAsString(), SnapperMessage.class);
        if ("Discussion".equals(snapperMessage.tableName) && "insert".equals(snapperMessage.action)) {
            List<JsonElement> jsons = snapperMessage.data;
            if (jsons != null) {
                // The TypeToken keeps the generic element type that a plain class literal loses to
                // erasure, so each row becomes a Discussion.Comment.
                Type listType = new TypeToken<List<Discussion.Comment>>(){}.getType();
                comments = gson.fromJson(gson.toJson(jsons), listType);
            }
        }
        return comments;
    }
}
