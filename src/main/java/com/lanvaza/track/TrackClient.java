/*
 * Declares what an analytics back end must provide: init takes the application, and track takes
 * each event as a name with JSON properties.
 */
package com.lanvaza.track;

import android.app.Application;

import org.json.JSONObject;

/**
 * An analytics back end that EventTracker hands its events to.
 */
public interface TrackClient {

    void init(Application application);

    void track(String event, JSONObject properties);
}
