/*
 * Hosts a single FolderFragment showing one folder of a workspace. Callers open it through start,
 * startForResult or createIntent, which all put the workspace and folder ids under the extras that
 * onCreate reads back and hands to FolderFragment.newInstance.
 */
package com.lanvaza.thoughts.folder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.folder.fragment.FolderFragment;
import com.lanvaza.thoughts.util2.ActivityUtils;

public class FolderActivity extends AppCompatActivity {

    private FolderFragment fragment;

    /**
     * Result variant. The result comes back to the activity passed in, not to its fragments;
     * FolderFragment starts child folders itself, with request code 2602.
     */
    public static void startForResult(Activity activity, String workSpaceId, String folderId,
                                      int requestCode) {
        // All three helpers build the same intent, so the extra keys here must stay equal to the
        // ones onCreate reads.
        Intent starter = new Intent(activity, FolderActivity.class);
        starter.putExtra("workSpaceId", workSpaceId);
        starter.putExtra("folderId", folderId);
        activity.startActivityForResult(starter, requestCode);
    }

    public static void start(Activity activity, String workSpaceId, String folderId) {
        Intent starter = new Intent(activity, FolderActivity.class);
        starter.putExtra("workSpaceId", workSpaceId);
        starter.putExtra("folderId", folderId);
        activity.startActivity(starter);
    }

    /**
     * Builds the intent without starting it, so a caller such as FolderFragment can start it with
     * its own request code.
     */
    public static Intent createIntent(Context context, String workSpaceId, String folderId) {
        Intent intent = new Intent(context, FolderActivity.class);
        intent.putExtra("workSpaceId", workSpaceId);
        intent.putExtra("folderId", folderId);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.setupWindow(this);
        setContentView(R.layout.activity_folder);
        String workspaceId = getIntent().getStringExtra("workSpaceId");
        String folderId = getIntent().getStringExtra("folderId");

        // After recreation the fragment manager has already restored the fragment under this tag,
        // so a new one is created and added only when none is found; otherwise a second copy would
        // be added to container_fl.
        fragment = (FolderFragment) getSupportFragmentManager().findFragmentByTag(FolderFragment.class.getSimpleName());
        if (fragment == null) {
            fragment = FolderFragment.newInstance(workspaceId, folderId);
            getSupportFragmentManager().beginTransaction().add(R.id.container_fl, fragment, FolderFragment.class.getSimpleName()).commit();
        }
    }
}
