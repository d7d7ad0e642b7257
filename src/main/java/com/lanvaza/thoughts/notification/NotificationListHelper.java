/*
 * Pushes a copy of a notification list into a RecyclerView's adapter, and does nothing unless that
 * adapter is a NotificationAdapter.
 */
package com.lanvaza.thoughts.notification;

import android.support.v7.widget.RecyclerView;

import com.lanvaza.thoughts.model.Notification;

import java.util.ArrayList;
import java.util.List;

public class NotificationListHelper {
    public static void updateList(RecyclerView recyclerView, List<Notification> list) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof NotificationAdapter) {
            // A null list throws here, before setItems' own null check is reached.
            List<Notification> listCopy = new ArrayList<>(list);
            ((NotificationAdapter) adapter).setItems(listCopy);
        }
    }
}
