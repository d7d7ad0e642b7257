package com.lanvaza.thoughts.workspace.dir;

import static com.lanvaza.thoughts.AppTestSupport.click;
import static com.lanvaza.thoughts.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

import com.lanvaza.thoughts.AppTestSupport;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.databinding.WorkspaceDirBinding;
import com.lanvaza.thoughts.document.DocumentDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;
import server.Store;

/** A workspace's folder tree. */
@RunWith(RobolectricTestRunner.class)
public class WorkspaceDirActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Reads the name text of each laid-out row in screen order. Rows that are not laid out are
     * left out.
     */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.name_tv)).getText().toString());
        }
        return titles;
    }

    @Test
    public void showsExpandsOpensAndMovesNodes() throws Exception {
        Store store = server.store;
        Store.Org org = store.orgs.values().iterator().next();
        Store.User demo = store.users.values().iterator().next();
        Store.Workspace w = store.addWorkspace(org, demo, "Handbook", false);
        Store.Node folder = store.addNode(w, null, Store.Node.FOLDER, "Guides", demo);
        Store.Node inner = store.addNode(w, folder.id, Store.Node.DOCUMENT, "Setup", demo);
        Store.Node loose = store.addNode(w, null, Store.Node.DOCUMENT, "Notes", demo);

        AppTestSupport.launch();
        AppTestSupport.signIn();
        Activity dir = AppTestSupport.openWorkspace(server, "Handbook");
        WorkspaceDirBinding b = AppTestSupport.binding(dir, null);
        RecyclerView list = b.recyclerView;
        waitFor("tree", () -> titles(list).size() == 2);
        // Only the two top-level nodes show at first. The folder's child stays hidden until the
        // folder is expanded.
        assertEquals(List.of("Guides", "Notes"), titles(list));
        // its owner's role may create there
        waitFor("create button", () -> b.fab.getVisibility() == View.VISIBLE);

        // The caret on the folder's row toggles it. Expanding inserts its child right after it,
        // and the second click takes the child away again.
        click(list.getChildAt(0).findViewById(R.id.caret_iv));
        waitFor("expanded", () -> titles(list).size() == 3);
        assertEquals(List.of("Guides", "Setup", "Notes"), titles(list));
        click(list.getChildAt(0).findViewById(R.id.caret_iv));
        waitFor("collapsed", () -> titles(list).size() == 2);

        // Row 1 is the Notes document. It opens the document screen for a result, which is what
        // lets the tree react when the user comes back.
        click(list.getChildAt(1).findViewById(R.id.item_rl));
        Intent open = shadowOf(dir).getNextStartedActivityForResult().intent;
        assertEquals(DocumentDetailActivity.class.getName(), open.getComponent().getClassName());
        // back from the document, the tree is read again: what was added meanwhile shows
        store.addNode(w, null, Store.Node.DOCUMENT, "Later", demo);
        // Later was added on the server while the document was open, so seeing it after the
        // cancelled result shows that the tree was read again.
        shadowOf(dir).receiveResult(open, Activity.RESULT_CANCELED, null);
        waitFor("reloaded", () -> titles(list).equals(List.of("Guides", "Notes", "Later")));

        // drag "Notes" onto "Guides": it moves before it
        View notes = list.getChildAt(1);
        // performLongClick returns whether the long press was handled, which here means the row
        // began a drag.
        assertTrue(notes.findViewById(R.id.item_rl).performLongClick());
        View guides = list.getChildAt(0);
        // DragEvent has no public factory, so its hidden obtain method is reached by reflection.
        // The parameter types must match the platform Robolectric runs on.
        Method obtain = DragEvent.class.getDeclaredMethod("obtain", int.class, float.class, float.class,
                float.class, float.class, int.class, Object.class, android.content.ClipDescription.class,
                android.content.ClipData.class, android.view.SurfaceControl.class,
                com.android.internal.view.IDragAndDropPermissions.class, boolean.class);
        // what the system sends for the drag started by the long press: its start, then the drop
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP}) {
            // Both events are sent at a point just inside the Guides row, so the drop lands on
            // Guides.
            list.dispatchDragEvent((DragEvent) obtain.invoke(null, action, guides.getX() + 1f,
                    guides.getY() + 1f, 0f, 0f, 0, 1, null, null, null, null, false));
        }
        waitFor("moved", () -> titles(list).equals(List.of("Notes", "Guides", "Later")));
        // The move is checked in the store as well: Notes now has a lower pos than Guides and is
        // still at the top level.
        assertTrue(loose.pos < folder.pos);
        assertEquals(null, loose.parentId);
    }
}
