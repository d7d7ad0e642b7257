/*
 * Verifies that every component the manifest declares loads as a class and extends the matching
 * Android base type. The single test asks PackageManager for activities, services, receivers and
 * providers and passes each name to check. check records problems in the shared wrong list instead
 * of throwing, so the final assertion reports every mismatch in one message.
 */
package com.lanvaza.thoughts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Every component the manifest declares names a class of the build, of the right kind.
 * A plain Application runs the test, so MainApp's start-up does not; MainApp is checked by name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManifestTest {

    /**
     * Holds one readable entry per failing component; JUnit creates a fresh instance for each
     * test, so it starts empty.
     */
    private final List<String> wrong = new ArrayList<>();

    @Test
    public void everyComponentResolvesToAClassOfItsKind() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The flags are OR-ed so that one call fills all four component arrays; an array whose
        // flag is absent stays null.
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES
                        | PackageManager.GET_RECEIVERS | PackageManager.GET_PROVIDERS);
        // Gives a clear message when no activities come back, instead of passing on an empty loop.
        assertTrue("the manifest declares no activity", info.activities != null && info.activities.length > 0);
        for (ActivityInfo activity : info.activities) {
            check(activity.name, Activity.class);
        }
        for (ServiceInfo service : info.services) {
            check(service.name, Service.class);
        }
        for (ActivityInfo receiver : info.receivers) {
            check(receiver.name, BroadcastReceiver.class);
        }
        for (ProviderInfo provider : info.providers) {
            check(provider.name, ContentProvider.class);
        }
        // applicationInfo.className is the class named on the application element; loading it
        // confirms the class exists and extends Application without running it.
        check(info.applicationInfo.className, Application.class);
        assertEquals("components without a fitting class: " + wrong, 0, wrong.size());
    }

    private void check(String name, Class<?> kind) {
        try {
            // Passing false for initialize loads the class without running its static
            // initialisers, so no component code runs during the check.
            Class<?> type = Class.forName(name, false, getClass().getClassLoader());
            // isAssignableFrom accepts subclasses at any depth; for example, an AppCompatActivity
            // subclass passes the Activity check.
            if (!kind.isAssignableFrom(type)) {
                wrong.add(name + " (not a " + kind.getSimpleName() + ")");
            }
        } catch (ClassNotFoundException e) {
            // A missing class is recorded rather than rethrown, so the remaining components are
            // still checked.
            wrong.add(name + " (no such class)");
        }
    }
}
