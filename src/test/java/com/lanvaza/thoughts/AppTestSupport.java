/*
 * Keeps the test's view of the app in step with Robolectric's main looper and its queue of
 * started-activity intents. Each helper idles the looper after acting. The chain launch, then
 * follow or next, then start turns each intent the app queued into a created, resumed activity.
 * next and follow take intents off that shared queue one at a time. pointAppAt and restart change
 * the app preferences and ApiConfigHolder before the app's onCreate runs again. startServer is
 * called before launch, so onCreate has seen the server's address when the first activity starts.
 */
package com.lanvaza.thoughts;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.utils.PreferencesUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StandInServer;
import server.Store;

/**
 * What the job tests share: the app as the manifest starts it, against the stand-in server.
 * <ul>
 * <li>{@link #startServer()}: starts stubs/server on a free loopback port and points the app's
 * server setting at it ({@link #pointAppAt}).</li>
 * <li>{@link #pointAppAt}: stores base_url and x_host_api as ConfigServerActivity does, then runs
 * MainApp.onCreate again: on a device the setting takes effect when the app restarts in a new
 * process; under Robolectric MainApp was already created before the test began.</li>
 * <li>{@link #restart()}: runs MainApp.onCreate again, as the new process does after
 * AppRestarter.</li>
 * <li>{@link #launch()}: starts the manifest's MAIN/LAUNCHER activity and {@link #follow}s the
 * activities it starts, the way Android would, until none is started; returns the one reached.</li>
 * <li>{@link #follow(Activity)}: starts the activity that the app asked for next, if any.</li>
 * <li>{@link #start(Intent)}: creates and resumes the activity an intent resolves to.</li>
 * <li>{@link #signIn()}: from the login landing (it registers the sign-in listener),
 * signs the server's known account in through the account module's AccountLogic; returns the
 * activity reached (the organisation choice).</li>
 * <li>{@link #openHome}: after signIn, keeps the organisation as chosen and starts the app again
 * (HomeActivity).</li>
 * <li>{@link #next}, {@link #reach}: wait for the activity the app starts next (or for one of a
 * type); {@link #returnResult}: a finished activity's result back to its caller.</li>
 * <li>{@link #openWorkspace}: home, its workspace tab, a tap on the workspace: its directory;
 * {@link #withText}: the view that shows a text; {@link #clickText}: a tap on it.</li>
 * <li>{@link #click}: taps a view.</li>
 * <li>{@link #binding}: the data binding of a screen, or of one of its fragments (a sheet).</li>
 * <li>{@link #waitFor}: idles the main looper until a condition holds (network calls run on
 * RxJava's io threads), failing after ten seconds.</li>
 * </ul>
 * Typical test: {@code server = startServer(); Activity landing = launch();} ... and
 * {@code server.shutdown()} in an @After.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static StandInServer startServer() {
        StandInServer server = new StandInServer();
        try {
            // server.start() supplies the base URL that is stored as base_url.
            pointAppAt(server.start(), "");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return server;
    }

    @SuppressLint("ApplySharedPref")
    public static void pointAppAt(String baseUrl, String xHostApi) {
        // commit, unlike apply, writes synchronously, so the restart below reads the new values;
        // the lint warning about this is suppressed.
        PreferencesUtils.getAppPreferences().edit().putString("base_url", baseUrl).commit();
        PreferencesUtils.getAppPreferences().edit().putString("x_host_api", xHostApi).commit();
        restart();
    }

    /**
     * What the app's restart (AppRestarter) leads to on a device: MainApp.onCreate runs again, in
     * a new process that has not yet looked up the notification app's id (HomeViewModel).
     */
    public static void restart() {
        // The id is cleared before onCreate, so onCreate runs with no app id set.
        com.lanvaza.thoughts.config.ApiConfigHolder.getInstance().setAppId(null);
        RuntimeEnvironment.getApplication().onCreate();
    }

    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager answers from the manifest's MAIN/LAUNCHER filter, and start fails
        // the test if nothing resolves.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = start(launcher);
        // follow returns the same instance when no intent is queued after idling, and only that
        // ends the loop; each pass starts one queued activity.
        for (Activity next = follow(activity); next != activity; next = follow(activity)) {
            activity = next;
        }
        return activity;
    }

    /** The next activity the app started, created and resumed; {@code current} when there is none. */
    public static Activity follow(Activity current) {
        // The looper is idled first so posted work can start its activity before the queue is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? current : start(next);
    }

    /** Creates and resumes the activity the intent resolves to, as Android would start it. */
    public static Activity start(Intent intent) {
        // Resolving through the package manager also handles intents that name no class, such as
        // the launcher intent.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertTrue("no activity for " + intent, info != null);
        try {
            Class<? extends Activity> type =
                    Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            // setup() runs create, start, postCreate, resume and visible, so the returned activity
            // is on screen.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            // A resolved name with no class on the test classpath fails the test as an assertion.
            throw new AssertionError(e);
        }
    }

    /** Waits until the app starts another activity, then creates and resumes it. */
    public static Activity next(Activity current) {
        // A one-slot array lets the lambda hand back the intent it took. getNextStartedActivity
        // removes that intent from the queue, so it has to be kept on the same poll that finds it.
        Intent[] next = new Intent[1];
        waitFor("an activity after " + current, () ->
                (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return start(next[0]);
    }

    /** Follows the activities the app starts, waiting for each, until one of the type is reached. */
    public static <T extends Activity> T reach(Activity from, Class<T> type) {
        Activity activity = from;
        while (!type.isInstance(activity)) activity = next(activity);
        return type.cast(activity);
    }

    /** Hands a finished activity's result to the activity that started it for a result. */
    public static void returnResult(Activity finished, Activity caller) {
        assertTrue(finished + " is still open", finished.isFinishing());
        // Robolectric matches the finished activity's starting intent with the caller's
        // startActivityForResult record to find the request code, then calls the caller's
        // onActivityResult.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Activity signIn() {
        // blockingGet waits on the test thread for the sign-in reply and rethrows its error.
        // follow(null) returns null if nothing was started afterwards.
        new AccountLogic().loginWithEmail(Store.DEMO_EMAIL, Store.DEMO_PASSWORD).blockingGet();
        return follow(null);
    }

    /**
     * Home as the app opens it for a returning user: after {@link #signIn()}, keeps the known
     * account's organisation as the organisation choice does, and starts the launcher again.
     */
    public static Activity openHome(StandInServer server) {
        // This takes the known account's first organisation; get(0) throws if the account has
        // none.
        Store.Org org = server.store.orgsOf(server.store.findByEmail(Store.DEMO_EMAIL).id).get(0);
        com.lanvaza.thoughts.account.OrganizationAgent.get().setCurrentOrgId(org.id);
        com.lanvaza.thoughts.account.OrganizationAgent.get().setCurrentOrgName(org.name);
        return launch();
    }

    /** From home's workspace tab, the directory of the workspace with that name, as its tap opens it. */
    public static Activity openWorkspace(StandInServer server, String name) {
        Activity home = openHome(server);
        click(home.findViewById(R.id.tab_workspace));
        // The tab's fragment is looked up by the tag WorkspaceFragment in the activity's own
        // manager. If the tap did not add it, the lookup returns null and getView throws.
        android.view.View list = ((android.support.v4.app.FragmentActivity) home).getSupportFragmentManager()
                .findFragmentByTag("WorkspaceFragment").getView();
        clickText(list, name);
        return next(home);
    }

    /** Waits for the text to show under root, then taps the row or button that shows it. */
    public static void clickText(android.view.View root, String text) {
        android.view.View[] view = new android.view.View[1];
        waitFor(text + " shown", () -> (view[0] = withText(root, text)) != null);
        while (!view[0].hasOnClickListeners()) view[0] = (android.view.View) view[0].getParent();
        click(view[0]);
    }

    /** The first TextView under root that shows the text, or null. */
    public static android.widget.TextView withText(android.view.View root, String text) {
        // contentEquals compares the characters only, so styled or spanned text still matches the
        // plain string.
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            return (android.widget.TextView) root;
        }
        // The search is depth-first with children in order, so the first match in layout order
        // wins. The loop condition does the ViewGroup check, so leaf views skip the loop.
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            android.widget.TextView found = withText(((android.view.ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** A tap: the click, then what it posts (a debounced listener takes the next tap only then). */
    public static void click(android.view.View view) {
        // View.performClick does not itself check isEnabled, so a disabled view is refused here as
        // a user's tap would be. performClick returns false when no listener handled the click,
        // which also fails the assertion.
        assertTrue(view + " does not take taps", view.isEnabled() && view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The data binding of the activity's content, or of its (or a fragment's) fragment with that tag. */
    public static <T extends android.databinding.ViewDataBinding> T binding(Activity activity, String fragmentTag) {
        // Idling first lets pending fragment transactions and bindings run before the view is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // With no tag, the first child of android.R.id.content is the inflated layout root, which
        // is the view DataBindingUtil.getBinding needs.
        android.view.View root = fragmentTag == null
                ? ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)
                : fragment(((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager(),
                        fragmentTag).getView();
        return android.databinding.DataBindingUtil.getBinding(root);
    }

    private static android.support.v4.app.Fragment fragment(android.support.v4.app.FragmentManager fm, String tag) {
        // Searches this manager, then each fragment's child manager depth-first, stopping at the
        // first match; returns null if no manager has the tag.
        android.support.v4.app.Fragment found = fm.findFragmentByTag(tag);
        for (int i = 0; found == null && i < fm.getFragments().size(); i++) {
            found = fragment(fm.getFragments().get(i).getChildFragmentManager(), tag);
        }
        return found;
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        // The ten-second limit is measured in real time, because network calls run on other
        // threads that the looper's simulated time does not advance.
        long end = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        while (!condition.getAsBoolean()) {
            // A condition that is already true returns without idling. Otherwise the test fails
            // with the given description once the deadline passes with the condition still false.
            assertTrue("timed out waiting for " + what, System.nanoTime() < end);
            // Each round runs 50 ms of main-looper time, then sleeps 20 ms of real time so
            // background threads can finish and post back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
