/*
 * Stand-in for the Flutter add-to-app embedding (io.flutter.facade, io.flutter.view,
 * io.flutter.plugin.common), which no published artifact carries. Only the members the app calls;
 * there is no Flutter engine, so the view stays empty.
 */
package io.flutter.plugin.common;

public class MethodChannel {

    public MethodChannel(BinaryMessenger messenger, String name) {
    }

    /**
     * Drops the handler; Flutter's registers it with the messenger.
     */
    public void setMethodCallHandler(MethodCallHandler handler) {
    }

    /**
     * Answers calls from Dart; without an engine no call arrives.
     */
    public interface MethodCallHandler {
    }
}
