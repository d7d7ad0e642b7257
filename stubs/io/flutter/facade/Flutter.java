/*
 * Stand-in for the Flutter add-to-app embedding (io.flutter.facade, io.flutter.view,
 * io.flutter.plugin.common), which no published artifact carries. Only the members the app calls;
 * there is no Flutter engine, so the view stays empty.
 */
package io.flutter.facade;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;

import io.flutter.view.FlutterView;

public final class Flutter {

    private Flutter() {
    }

    /**
     * Ignores lifecycle and initialRoute, which Flutter's facade uses.
     */
    public static FlutterView createView(Activity activity, Lifecycle lifecycle, String initialRoute) {
        return new FlutterView(activity);
    }
}
