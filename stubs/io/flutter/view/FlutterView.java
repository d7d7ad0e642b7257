/*
 * Stand-in for the Flutter add-to-app embedding (io.flutter.facade, io.flutter.view,
 * io.flutter.plugin.common), which no published artifact carries. Only the members the app calls;
 * there is no Flutter engine, so the view stays empty.
 */
package io.flutter.view;

import android.content.Context;
import android.view.View;

import io.flutter.plugin.common.BinaryMessenger;

public class FlutterView extends View implements BinaryMessenger {

    public FlutterView(Context context) {
        super(context);
    }

    /**
     * Empty; Flutter's sends popRoute over its navigation channel.
     */
    public void popRoute() {
    }
}
