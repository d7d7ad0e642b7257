/*
 * Tests the app-update path end to end against a local test server. The first test seeds a version
 * file and a package, points the "update_host" setting at the server, then launches the app and
 * signs in. Home asks for the storage permission, and once it is granted it posts an update
 * notification. That notification's intent starts UpdateService, which downloads the package into
 * external files, launches an installer view intent and stops itself. The second test sends the
 * service to a closed port and checks that the failure reaches no global RxJava handler and that
 * the service still stops.
 */
package com.lanvaza.thoughts.util;

import static com.lanvaza.thoughts.AppTestSupport.launch;
import static com.lanvaza.thoughts.AppTestSupport.reach;
import static com.lanvaza.thoughts.AppTestSupport.signIn;
import static com.lanvaza.thoughts.AppTestSupport.start;
import static com.lanvaza.thoughts.AppTestSupport.startServer;
import static com.lanvaza.thoughts.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.lanvaza.thoughts.DevicePermissionActivity;
import com.lanvaza.thoughts.account.OrganizationAgent;
import com.lanvaza.thoughts.service.UpdateService;
import com.lanvaza.utils.PreferencesUtils;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StandInServer;

/**
 * App update: home reads the version file from the download host (the "update_host"
 * setting, here the stand-in), offers the newer version once storage may be written, and the
 * offer's service downloads the package and hands it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobTest {

    /**
     * Each test assigns its own server at its start, and stop shuts it down afterwards.
     */
    private StandInServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        server = startServer();
        // A 20,000-byte package that starts with "PK", the zip signature APK files carry. The
        // remaining bytes stay zero, and the downloaded file is compared byte for byte against
        // this array.
        byte[] apk = new byte[20_000];
        apk[0] = 'P';
        apk[1] = 'K';
        // The version file announces 2, and the offer's intent is later expected to carry 2 as its
        // "version" extra.
        server.store.downloads.put("thoughts-android-beta.ver", "2\n".getBytes());
        server.store.downloads.put("thoughts-latest-beta.apk", apk);
        // commit writes synchronously, so the host is already stored when launch and home read it.
        PreferencesUtils.getAppPreferences().edit()
                .putString("update_host", server.baseUrl() + "downloads/").commit();
        launch();
        signIn();

        // Selects whichever organisation id the store's key set yields first.
        OrganizationAgent.get().setCurrentOrgId(server.store.orgs.keySet().iterator().next());
        Application app = RuntimeEnvironment.getApplication();
        // From the launcher to home, which asks for the storage permission (the system's request is
        // answered below).
        Activity ask = reach(start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())),
                DevicePermissionActivity.class);
        // Robolectric records the request instead of showing a dialog, so the test answers it by
        // calling onRequestPermissionsResult itself with a granted result.
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        assertEquals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        // Draining this start from the queue means the later poll only sees the installer intent.
        shadowOf(app).getNextStartedActivity(); // the system's permission screen, answered above

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The offer is posted under notification id 1000, and the pending intent's saved intent is
        // the one that would start the service.
        Notification offer = shadowOf(notifications).getNotification(1000);
        Intent update = shadowOf(offer.contentIntent).getSavedIntent();
        assertEquals(2L, update.getLongExtra("version", 0));

        // Nothing taps the notification, so the service is created and started directly with the
        // offer's own intent, using startId 1.
        UpdateService service = Robolectric.buildService(UpdateService.class, update).create().get();
        service.onStartCommand(update, 0, 1);
        Intent[] installer = new Intent[1];
        // The download finishes asynchronously, so this polls until an activity start appears. The
        // one-element array lets the lambda keep the intent it found.
        waitFor("the installer", () -> (installer[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
        // The package is expected at downloads/tbfile/<version>.apk under the external files
        // directory, so version 2 gives 2.apk.
        File downloaded = new File(app.getExternalFilesDir(null), "downloads/tbfile/2.apk");
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
        waitFor("the service to stop", () -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aFailedDownloadIsHandledByTheServiceWhichThenStops() throws Exception {
        server = startServer();
        int closedPort;
        // Binding to port 0 obtains a free port, and closing the socket leaves nothing listening
        // on it, so the download's connection fails.
        try (ServerSocket free = new ServerSocket(0)) {
            closedPort = free.getLocalPort();
        }
        // The intent is built by hand with the same "url" and "version" extras the offer carries.
        Intent update = new Intent(RuntimeEnvironment.getApplication(), UpdateService.class)
                .putExtra("url", "http://localhost:" + closedPort + "/thoughts-latest-beta.apk")
                .putExtra("version", 3L);
        List<Throwable> unhandled = new CopyOnWriteArrayList<>();
        // Errors that no subscriber handles reach this plugin handler, so collecting them shows
        // whether the service dealt with the failure. The finally block restores the default
        // handler for later tests.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            UpdateService service = Robolectric.buildService(UpdateService.class, update).create().get();
            service.onStartCommand(update, 0, 1);
            waitFor("the service to stop", () -> shadowOf(service).isStoppedBySelf());
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        assertEquals(Collections.emptyList(), unhandled);
    }
}
