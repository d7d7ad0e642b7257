/*
 * Runs the app from its launcher for a screenshot. The server is started, then the launcher
 * activity and the activities it starts are created. The main looper is idled for three seconds of
 * simulated time and any activity started meanwhile is followed. The reached activity's decor view
 * is then drawn into a bitmap and written out as a PNG. The server is shut down in finally,
 * whether or not drawing and saving succeed.
 */
package com.lanvaza.thoughts;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android does, as README's "Start" says (not part of the test run: the
 * name is no test's):
 * <pre>mvn -B -ntp test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false</pre>
 * The stand-in server runs on a free loopback port and the app's server setting points at it;
 * Robolectric creates MainApp from the manifest, the manifest's launcher activity starts and the
 * activities it starts follow, while the main looper runs for a few seconds. The screen reached is
 * saved as start-screen.png in the build directory (target/) and its activity's class printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer server = AppTestSupport.startServer();
        try {
            Activity activity = AppTestSupport.launch();
            // Idling for simulated time lets delayed posts run. follow then starts whatever
            // activity they asked for.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // follow starts at most one further activity, since launch already followed the chain
            // once before the idle.
            activity = AppTestSupport.follow(activity);

            View screen = activity.getWindow().getDecorView();
            // The view's size comes from the Config qualifiers: 360×640 dp at xhdpi, which is
            // 720×1280 px. The NATIVE graphics mode makes draw produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File(buildDir(), "start-screen.png");
            try (OutputStream out = new FileOutputStream(png)) {
                // The quality argument of 100 has no effect for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("server:  " + server.baseUrl());
            System.out.println("screen:  " + activity.getClass().getName());
            System.out.println("picture: " + png);
        } finally {
            server.shutdown();
        }
    }

    /** The directory that holds test-classes, i.e. target/ unless -Dbuild.dir says otherwise. */
    private static File buildDir() throws Exception {
        // From the class file, five parent steps go up through thoughts, lanvaza, com and
        // test-classes to the directory that holds test-classes. new File(URI) needs a file: URI,
        // so this works only when the classes sit in a directory, not in a jar.
        return new File(AppStart.class.getResource("AppStart.class").toURI())
                .getParentFile().getParentFile().getParentFile().getParentFile().getParentFile();
    }
}
