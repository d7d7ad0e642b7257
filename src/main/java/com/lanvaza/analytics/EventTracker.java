/*
 * Collects analytics events and fans them out to TrackClient instances, attaching a set of super
 * properties that is kept in memory and persisted to SharedPreferences. The shared instance must
 * be initialised with the Application first, because the weak application reference is what lets
 * super properties load and save, string resources resolve and debug toasts show. EventBuilder
 * gathers properties keyed by string resources and sends them through getInstance().track, which
 * merges the super properties in before dispatch. When the static enabled flag is false,
 * getInstance hands out a NoopEventTracker instead of the shared instance.
 */
package com.lanvaza.analytics;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.Log;
import android.widget.Toast;

import com.lanvaza.track.TrackClient;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker {

    private static final String TAG = "a";

    /**
     * Created eagerly when the class loads; getInstance returns this same object for as long as
     * enabled stays true.
     */
    private static EventTracker instance = new EventTracker();

    /**
     * Read on every getInstance call, so changing it affects later callers and builders at once,
     * but not references already obtained.
     */
    public static boolean enabled = true;

    public static boolean debug = false;

    private boolean muted;

    private JSONObject superProperties;

    /**
     * Held weakly so the tracker does not keep the Application alive; every use checks get() for
     * null and skips the work, or returns an empty string, when it is gone.
     */
    private WeakReference<Application> applicationRef;

    private List<TrackClient> trackClients;

    EventTracker() {

    }

    public void init(@NonNull Application application) {
        // Must be set before resetSuperProperties below, otherwise saveSuperProperties finds no
        // application and the reset is not persisted.
        this.applicationRef = new WeakReference<>(application);

        // Every init discards previously persisted super properties, so they have to be registered
        // again after each init.
        resetSuperProperties();
        muted = false;
        dispatchInit(application);
    }

    private void dispatchInit(@NonNull Application application) {
        if (trackClients != null) {
            for (TrackClient trackClient : trackClients) {
                trackClient.init(application);
            }
        } else {
            Log.d(TAG, "no TrackClient is added");
        }
    }

    /**
     * Super properties are copied into the caller's object, overwriting event properties with the
     * same key, and that mutated object goes to every client; before init getSuperProperties
     * returns null, so init has to come first.
     */
    private void dispatchEvent(String event, JSONObject properties) {
        copyProperties(getSuperProperties(), properties);
        if (trackClients != null) {
            for (TrackClient trackClient : trackClients) {
                trackClient.track(event, properties);
            }
        } else {
            Log.d(TAG, "no TrackClient is added");
        }
    }

    /**
     * Each call with enabled false builds a fresh NoopEventTracker, which shares no application
     * reference or super properties with the shared instance.
     */
    public static EventTracker getInstance() {
        if (enabled) {
            return instance;
        } else {
            return new NoopEventTracker();
        }
    }

    public static EventBuilder newBuilder() {
        return new EventBuilder();
    }

    public void registerSuperProperty(String key, String value) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(key, value);
            registerSuperProperties(properties);
        } catch (JSONException e) {
            Log.e(TAG, "register super properties failed", e);
        }
    }

    /**
     * Merges into the current set, replacing values with equal keys, then writes the whole set
     * back; with {a:1} stored, registering {a:2,b:3} leaves {a:2,b:3}.
     */
    public void registerSuperProperties(JSONObject properties) {
        copyProperties(properties, getSuperProperties());
        saveSuperProperties();
    }

    /**
     * A key that fails to copy is logged and skipped while the remaining keys still copy.
     */
    private void copyProperties(JSONObject src, JSONObject target) {
        Iterator<String> iterator = src.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            try {
                target.put(key, src.get(key));
            } catch (JSONException e) {
                Log.e(TAG, "register super properties failed", e);
            }
        }
    }

    /**
     * Loads from preferences only while nothing is cached and the application is reachable; a
     * stored value that does not parse still leaves an empty object through the finally block.
     */
    public JSONObject getSuperProperties() {
        if (superProperties == null && applicationRef != null && applicationRef.get() != null) {
            SharedPreferences preferences = applicationRef.get().getSharedPreferences("gta_pref", Context.MODE_PRIVATE);
            String json = preferences.getString("gta_sprops_key", "{}");
            try {
                superProperties = new JSONObject(json);
            } catch (JSONException e) {
                Log.e(TAG, "can not get super properties from gta", e);
            } finally {
                if (superProperties == null) {
                    superProperties = new JSONObject();
                }
            }
        }
        return superProperties;
    }

    private void saveSuperProperties() {
        if (superProperties == null || applicationRef == null || applicationRef.get() == null) {
            return;
        }

        SharedPreferences preferences = applicationRef.get().getSharedPreferences("gta_pref", Context.MODE_PRIVATE);
        // apply() writes asynchronously, so the stored copy may briefly lag behind memory.
        preferences.edit().putString("gta_sprops_key", superProperties.toString()).apply();
    }

    public void resetSuperProperties() {
        superProperties = new JSONObject();
        saveSuperProperties();
    }

    public void track(String event, JSONObject properties) {
        if (muted) {
            return;
        }
        dispatchEvent(event, properties);

        if (debug) {
            showToast(event, properties);
        }
    }

    private void showToast(String event, JSONObject properties) {
        if (applicationRef != null && applicationRef.get() != null) {
            final Application app = applicationRef.get();
            // The event properties already hold the merged super properties, so super property
            // values appear twice in the toast.
            Toast.makeText(app, event + " " + properties.toString() + " " + getSuperProperties().toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns an empty string when no application is reachable, such as before init or on a
     * NoopEventTracker.
     */
    public String getString2(@StringRes int resId) {
        return applicationRef != null && applicationRef.get() != null ?
                applicationRef.get().getString(resId) : "";
    }

    /**
     * Accumulates properties into one JSONObject that every track call on this builder reuses.
     */
    public static class EventBuilder {
        private JSONObject properties = new JSONObject();

        private int counter = 0;

        private boolean disabled = false;

        EventBuilder() {
        }

        public EventBuilder put(@StringRes int key, @StringRes int value) {
            return put(key, resolveString(value));
        }

        public EventBuilder put(@StringRes int key, CharSequence value) {
            try {
                // Keys resolve through getString2, so while no application is reachable every key
                // becomes the empty string and each put overwrites the last.
                properties.put(resolveString(key), value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        public void track(@StringRes int eventName) {
            if (!disabled) {
                // The tracker is looked up at call time, so the event goes to a NoopEventTracker
                // if enabled is false at that moment; this builder's properties keep the merged
                // super properties afterwards.
                EventTracker.getInstance().track(resolveString(eventName), properties);
            }
        }

        // The names the screens use for put and track.
        public EventBuilder addProperty(@StringRes int key, @StringRes int value) {
            return put(key, value);
        }

        public EventBuilder addProperty(@StringRes int key, CharSequence value) {
            return put(key, value);
        }

        public EventBuilder putProperty(@StringRes int key, @StringRes int value) {
            return put(key, value);
        }

        public EventBuilder putProperty(@StringRes int key, CharSequence value) {
            return put(key, value);
        }

        public EventBuilder putPropertyRes(@StringRes int key, @StringRes int value) {
            return put(key, value);
        }

        public EventBuilder putProp(@StringRes int key, @StringRes int value) {
            return put(key, value);
        }

        public EventBuilder tag(@StringRes int key, @StringRes int value) {
            return put(key, value);
        }

        public EventBuilder tag(@StringRes int key, CharSequence value) {
            return put(key, value);
        }

        public void action(@StringRes int eventName) {
            track(eventName);
        }

        public void trackEvent(@StringRes int eventName) {
            track(eventName);
        }

        public String resolveString(@StringRes int resId) {
            // When enabled is false this resolves through a new NoopEventTracker with no
            // application, so the result is the empty string.
            return EventTracker.getInstance().getString2(resId);
        }
    }
}
