/*
 * Checks the "cpu_abi" super property that application start-up placed on EventTracker, both in
 * memory and in the JSON string persisted under "gta_sprops_key" in the "gta_pref" preferences.
 * The test method sets nothing up itself, so everything it observes was written before the method
 * ran.
 */
package com.lanvaza.thoughts;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Build;

import com.lanvaza.analytics.EventTracker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Start-up services: MainApp's start (run by Robolectric from the manifest before the
 * test) initialises the event tracker with the device's ABI as a property of every event, kept for
 * later starts. The crash reporter and UT analytics it also starts are stand-ins with nothing to
 * observe, and the app adds no TrackClient to the tracker.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpServicesTest {

    @Test
    public void startInitialisesTheTrackerWithTheDeviceAbi() throws Exception {
        // Build.SUPPORTED_ABIS[0] is the device's most preferred ABI, which is the value the
        // tracker must hold.
        assertEquals(Build.SUPPORTED_ABIS[0], EventTracker.getInstance().getSuperProperties().getString("cpu_abi"));
        String kept = RuntimeEnvironment.getApplication().getSharedPreferences("gta_pref", Context.MODE_PRIVATE)
                .getString("gta_sprops_key", "{}");
        assertEquals(Build.SUPPORTED_ABIS[0], new JSONObject(kept).getString("cpu_abi"));
    }
}
