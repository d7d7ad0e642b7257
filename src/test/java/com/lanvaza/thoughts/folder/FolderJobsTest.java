/*
 * Drives the folder screen end to end under Robolectric against the server from
 * AppTestSupport.startServer, whose Store the tests seed and inspect directly. Before each test,
 * start() launches the app, signs in, and creates a workspace "Plans" holding a root folder
 * "Spring". open() reaches that folder through the workspace directory, so the folder's own row is
 * the list's first row. Tests act through views and menu clicks, idle the main looper so posted
 * work runs, and poll with waitFor for list or store changes that arrive asynchronously.
 * deleteOnItsScreen is public static so the recent and search tests reuse it.
 */
package com.lanvaza.thoughts.folder;

import static com.lanvaza.thoughts.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvaza.thoughts.AppTestSupport;
import com.lanvaza.thoughts.databinding.AbstractFolderMenuBinding;
import com.lanvaza.thoughts.R;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.thoughts.databinding.ChangeFolderBinding;
import com.lanvaza.thoughts.databinding.CreateFolderBinding;
import com.lanvaza.thoughts.folder.fragment.FolderFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;
import server.Store;

/** Folders. */
@RunWith(RobolectricTestRunner.class)
public class FolderJobsTest {

    private StandInServer server;
    private Store store;
    private Store.User demo;
    private Store.Workspace ws;
    /**
     * The "Spring" folder; every test reaches its screen through open().
     */
    private Store.Node folder;

    @Before
    public void start() throws Exception {
        // The store is seeded directly after sign-in, not through the app's API, so the data
        // exists before any screen first loads.
        server = AppTestSupport.startServer();
        store = server.store;
        AppTestSupport.launch();
        AppTestSupport.signIn();
        demo = store.findByEmail(Store.DEMO_EMAIL);
        // Uses the demo user's first organisation; get(0) throws if orgsOf returns none.
        Store.Org org = store.orgsOf(demo.id).get(0);
        ws = store.addWorkspace(org, demo, "Plans", false);
        // A null parent id puts the folder at the workspace root; children are later added under
        // folder.id.
        folder = store.addNode(ws, null, Store.Node.FOLDER, "Spring", demo);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void listsChildrenOpensOneAndReordersByDrag() {
        // Children are added before open() so the first load already holds them, listed in
        // insertion order after the folder's own row.
        Store.Node a = store.addNode(ws, folder.id, Store.Node.FOLDER, "Alpha", demo);
        Store.Node b = store.addNode(ws, folder.id, Store.Node.DOCUMENT, "Beta", demo);
        Activity screen = open();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Spring sits at position 0, so each child's adapter position is one more than its index
        // among the children: Alpha at 1, Beta at 2.
        assertEquals(titles(list).toString(), "[Spring, Alpha, Beta]", titles(list).toString());

        // open the child folder
        clickable(list, 1).performClick();
        // Tapping a child folder starts another FolderActivity with the child's id in the
        // "folderId" extra, instead of opening it in place.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(FolderActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(a.id, opened.getStringExtra("folderId"));

        // drag Beta onto the upper edge of Alpha: it goes before Alpha
        clickable(list, 2).performLongClick();
        // Alpha's bounds are read so the drop can land one pixel inside its top-left corner, in
        // its upper half.
        View alpha = list.findViewHolderForAdapterPosition(1).itemView;
        // Each event carries 2 as local state, Beta's adapter position, which matches the row
        // long-clicked above.
        drag(list, DragEvent.ACTION_DRAG_STARTED, 0, 0, 2);
        drag(list, DragEvent.ACTION_DROP, alpha.getLeft() + 1, alpha.getTop() + 1, 2);
        drag(list, DragEvent.ACTION_DRAG_ENDED, 0, 0, 2);
        // The list is polled until it shows the new order; the store then confirms Beta is now
        // Spring's first child.
        waitFor("moved", () -> "[Spring, Beta, Alpha]".equals(titles(list).toString()));
        assertEquals(b.id, store.childrenOf(ws.id, folder.id).get(0).id);
    }

    @Test
    public void createsAFolderFromTheCreateSheetRefusingAnEmptyName() {
        Activity screen = open();
        // The button opens the create sheet; idling lets the sheet fragment attach before
        // sheetView reads it.
        screen.findViewById(R.id.create_fab).performClick();
        idle();
        sheetView(screen).findViewById(R.id.create_folder_tv).performClick();
        idle();
        // peek leaves the recorded intent in place; Robolectric only records the start, so
        // CreateFolderActivity is built by hand from that intent.
        Intent intent = shadowOf(screen).peekNextStartedActivityForResult().intent;
        Activity create = Robolectric.buildActivity(CreateFolderActivity.class, intent).setup().get();
        CreateFolderBinding form = binding(create);

        // Confirming with a blank name must neither create a child nor finish the form.
        form.confirmTv.performClick();
        idle();
        assertTrue(store.childrenOf(ws.id, folder.id).isEmpty());
        assertFalse(create.isFinishing());

        form.nameEt.setText("Drafts");
        form.descriptionEt.setText("Early ideas");
        form.confirmTv.performClick();
        // With a name the form finishes after the server creates the folder, which becomes
        // Spring's first child with the description stored as its summary.
        waitFor("created", create::isFinishing);
        Store.Node made = store.childrenOf(ws.id, folder.id).get(0);
        assertEquals("Drafts", made.title);
        assertEquals(Store.Node.FOLDER, made.type);
        assertEquals("Early ideas", made.summary);

        // Hands the form's result code back to the folder screen, which must reload and list the
        // new folder.
        shadowOf(screen).receiveResult(intent, shadowOf(create).getResultCode(), null);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor("listed", () -> titles(list).contains("Drafts"));
    }

    @Test
    public void moreSheetFavouritesCopiesTheLinkShowsMembersAndDeletes() {
        Activity screen = open();
        // Each action below opens the more sheet again with a new moreSheet call instead of
        // reusing this view.
        View sheet = moreSheet(screen);
        // Members load asynchronously into collaborators_layout, so the test waits for at least
        // one child view.
        waitFor("members shown", () -> ((ViewGroup) sheet.findViewById(R.id.collaborators_layout)).getChildCount() > 0);
        sheet.findViewById(R.id.favorite_tv).performClick();
        // Success shows the store_suc toast and adds a favourite record; the second tap on a
        // reopened sheet removes it again.
        waitFor("favourite", () -> screen.getString(R.string.store_suc).equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(store.favouriteOf(demo.id, folder.id));
        moreSheet(screen).findViewById(R.id.favorite_tv).performClick();
        waitFor("unfavourite", () -> store.favouriteOf(demo.id, folder.id) == null);

        moreSheet(screen).findViewById(R.id.copy_folder_link_tv).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // Expected link: the server's base URL with "api/" removed, then workspaces/, the
        // workspace id, /folders/ and the folder id.
        assertEquals(server.baseUrl().replace("api/", "") + "workspaces/" + ws.id + "/folders/" + folder.id,
                String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));

        moreSheet(screen).findViewById(R.id.collaborators_layout).performClick();
        assertEquals("com.lanvaza.thoughts.collaborator.CollaboratorActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        moreSheet(screen).findViewById(R.id.delete_tv).performClick();
        idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("deleted", () -> folder.archivedAt != null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aChildFolderDeletedOnItsScreenLeavesTheList() {
        store.addNode(ws, folder.id, Store.Node.FOLDER, "Alpha", demo);
        Activity screen = open();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        clickable(list, 1).performClick();
        // The child folder's screen, taken through AppTestSupport.next, lists Alpha as its own
        // first row.
        Activity child = AppTestSupport.next(screen);
        RecyclerView rows = child.findViewById(R.id.recycler_view);
        waitFor("the child shown", () -> titles(rows).contains("Alpha"));

        deleteOnItsScreen(child);
        // Passing the child's result back makes the parent reload without the deleted child,
        // leaving only its own row.
        AppTestSupport.returnResult(child, screen);
        waitFor("reloaded", () -> "[Spring]".equals(titles(list).toString()));
    }

    @Test
    public void changeFolderRenamesAndDescribesIt() {
        Activity screen = open();
        moreSheet(screen).findViewById(R.id.rename_tv).performClick();
        idle();
        Intent intent = shadowOf(screen).peekNextStartedActivityForResult().intent;
        Activity change = Robolectric.buildActivity(ChangeFolderActivity.class, intent).setup().get();
        ChangeFolderBinding form = binding(change);
        // The rename form opens filled with the current title.
        assertEquals("Spring", form.nameInput.getText().toString());

        form.nameInput.setText("Summer");
        // Text in searchInput is saved as the summary and a click on hintText submits, as the
        // checks below show.
        form.searchInput.setText("Trip plans");
        form.hintText.performClick();
        waitFor("changed", change::isFinishing);
        // The test's own Store.Node reference is read directly, so the server must have changed
        // that object in place.
        assertEquals("Summer", folder.title);
        assertEquals("Trip plans", folder.summary);

        shadowOf(screen).receiveResult(intent, shadowOf(change).getResultCode(), null);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor("shown", () -> titles(list).contains("Summer"));
    }

    private View moreSheet(Activity screen) {
        // Idles before the click so pending work settles, and after it so the sheet fragment is
        // attached when sheetView reads it.
        idle();
        shadowOf(screen).clickMenuItem(R.id.action_item_more);
        idle();
        return sheetView(screen);
    }

    /** Deletes the folder shown on its screen: more sheet, delete, confirm; the screen finishes. */
    public static void deleteOnItsScreen(Activity screen) {
        shadowOf(screen).clickMenuItem(R.id.action_item_more);
        // The sheet's binding is found by AppTestSupport.binding under "FolderMoreSheet", and
        // delete is clicked through AppTestSupport.click.
        AbstractFolderMenuBinding sheet = AppTestSupport.binding(screen, "FolderMoreSheet");
        AppTestSupport.click(sheet.deleteTv);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Returns only once the screen is finishing, so callers can pass its result back at once.
        waitFor("deleted", screen::isFinishing);
    }

    /** The view of the bottom sheet the folder screen shows last. */
    private static View sheetView(Activity screen) {
        // The sheets are child fragments of the FolderFragment found by its simple class name, and
        // the last one listed is taken; a missing folder fragment throws NullPointerException.
        List<Fragment> shown = ((AppCompatActivity) screen).getSupportFragmentManager()
                .findFragmentByTag(FolderFragment.class.getSimpleName()).getChildFragmentManager().getFragments();
        View view = shown.get(shown.size() - 1).getView();
        // A sheet that has no view yet fails here instead of in a later findViewById.
        assertNotNull(view);
        return view;
    }

    static <T extends ViewDataBinding> T binding(Activity activity) {
        // Reads the binding of the first child of the content frame, the layout the activity set;
        // T is inferred at the call site, so the wrong binding type fails with ClassCastException
        // there.
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static void idle() {
        // Runs everything posted to the main looper so work posted by a click finishes before the
        // next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Home, the workspace's directory, a tap on the folder. */
    private Activity open() {
        // Opens the workspace's directory, taps the "Spring" row, then takes the folder screen
        // that tap started.
        Activity dir = AppTestSupport.openWorkspace(server, "Plans");
        AppTestSupport.clickText(dir.getWindow().getDecorView(), "Spring");
        Activity screen = AppTestSupport.next(dir);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Ready once every adapter item has a laid-out row with a title: Spring, Alpha and Beta
        // give 3 titles for 3 items.
        waitFor("folder listed", () -> list.getChildCount() > 0 && titles(list).size() == list.getAdapter().getItemCount());
        return screen;
    }

    /** The row's part that takes clicks (the whole row where it has no container of its own). */
    public static View clickable(RecyclerView list, int position) {
        // Throws NullPointerException if the position has no view holder, such as a row not laid
        // out.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        View container = row.findViewById(R.id.container);
        return container != null ? container : row;
    }

    private static void drag(View target, int action, float x, float y, Object localState) {
        // Each event is passed to the target's dispatchDragEvent, then the looper is idled so its
        // handlers run before the next event is sent.
        target.dispatchDragEvent(DragEvent.obtain(action, x, y, 0, 0, 0, localState, null, null, null, null, true));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The titles of the rows shown, in order. */
    public static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Only laid-out children are read, so off-screen rows are absent; rows without title_tv
        // are skipped instead of failing.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title_tv);
            if (title != null) titles.add(String.valueOf(title.getText()));
        }
        return titles;
    }
}
