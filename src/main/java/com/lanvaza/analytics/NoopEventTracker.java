/*
 * A tracker whose init and track do nothing, handed out by EventTracker.getInstance when tracking
 * is disabled.
 */
package com.lanvaza.analytics;

import android.app.Application;
import android.support.annotation.NonNull;

import org.json.JSONObject;

class NoopEventTracker extends EventTracker {

    @Override
    public void init(@NonNull Application application) {
    }

    @Override
    public void track(String event, JSONObject properties) {
    }
}
