/*
 * Hosts one DocumentDetailFragment that shows a document or a folder chosen by intent extras. The
 * static helpers build an intent with workspaceId, either documentId or folderId, and a
 * documentType (6000 unless given, 6001 from startFolderForResult). They start it from an activity
 * or a fragment and play doc_activity_entry, and onBackPressed pairs that with doc_activity_exit.
 * onCreate reads the same extras back and hands them to the fragment, reusing one already
 * registered under its class-name tag.
 */
package com.lanvaza.thoughts.document;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.document.fragment.DocumentDetailFragment;
import com.lanvaza.thoughts.util2.ActivityUtils;

public class DocumentDetailActivity extends AppCompatActivity {

    private DocumentDetailFragment fragment;

    /**
     * Only builds the intent, so the caller decides how to launch it and no entry animation is
     * applied; documentType is fixed at 6000.
     */
    public static Intent createIntent(Context context, String workspaceId, String id) {
        Intent intent = new Intent(context, DocumentDetailActivity.class);
        intent.putExtra("workspaceId", workspaceId);
        intent.putExtra("documentId", id);
        intent.putExtra("documentType", 6000);
        return intent;
    }

    public static void start(Activity activity, String workspaceId, String id) {
        start(activity, workspaceId, id, 6000);
    }

    public static void start(Activity activity, String workspaceId, String id, int documentType) {
        Intent intent = new Intent(activity, DocumentDetailActivity.class);
        intent.putExtra("workspaceId", workspaceId);
        intent.putExtra("documentId", id);
        intent.putExtra("documentType", documentType);
        activity.startActivity(intent);
        // Entry animation for the new screen and none for the caller; it has to follow
        // startActivity directly to apply to this transition.
        activity.overridePendingTransition(R.anim.doc_activity_entry, 0);
    }

    public static void startForResult(Activity activity, String workspaceId, String id, int documentType, int reqCode) {
        Intent intent = new Intent(activity, DocumentDetailActivity.class);
        intent.putExtra("workspaceId", workspaceId);
        intent.putExtra("documentId", id);
        intent.putExtra("documentType", documentType);
        activity.startActivityForResult(intent, reqCode);
        activity.overridePendingTransition(R.anim.doc_activity_entry, 0);
    }

    public static void startForResult(Fragment fragment, String workspaceId, String id, int reqCode) {
        startForResult(fragment, workspaceId, id, 6000, reqCode);
    }
    /**
     * The intent is built from getActivity, but the animation goes through requireActivity, which
     * throws if the fragment is no longer attached.
     */
    public static void startForResult(Fragment fragment, String workspaceId, String id, int documentType, int reqCode) {
        Intent intent = new Intent(fragment.getActivity(), DocumentDetailActivity.class);
        intent.putExtra("workspaceId", workspaceId);
        intent.putExtra("documentId", id);
        intent.putExtra("documentType", documentType);
        // Started through the fragment, so the fragment's own onActivityResult receives the result
        // for reqCode.
        fragment.startActivityForResult(intent, reqCode);
        fragment.requireActivity().overridePendingTransition(R.anim.doc_activity_entry, 0);
    }

    public static void startFolderForResult(Fragment fragment, String workspaceId, String folderId, int reqCode) {
        Intent intent = new Intent(fragment.getActivity(), DocumentDetailActivity.class);
        intent.putExtra("workspaceId", workspaceId);
        intent.putExtra("folderId", folderId);
        // No documentId is put, so onCreate reads it as null and the fragment gets folderId
        // instead.
        intent.putExtra("documentType", 6001);
        fragment.startActivityForResult(intent, reqCode);
        fragment.requireActivity().overridePendingTransition(R.anim.doc_activity_entry, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.setupActivity(this);

        setContentView(R.layout.container);
        String workspaceId = getIntent().getStringExtra("workspaceId");

        String documentId = getIntent().getStringExtra("documentId");
        String folderId = getIntent().getStringExtra("folderId");
        // A missing extra falls back to 6000, the same value that createIntent and the short start
        // overloads use.
        int documentType = getIntent().getIntExtra("documentType", 6000);

        if (TextUtils.isEmpty(workspaceId)){
            finish();
        }

        // After a configuration change or a process restore, the fragment manager brings back the
        // fragment under this tag; looking it up first keeps a second one out of container_fl.
        fragment = (DocumentDetailFragment) getSupportFragmentManager().findFragmentByTag(DocumentDetailFragment.class.getSimpleName());
        if (fragment == null) {
            fragment = DocumentDetailFragment.newInstance(workspaceId,documentId, documentType,folderId);

            getSupportFragmentManager().beginTransaction().replace(R.id.container_fl, fragment, DocumentDetailFragment.class.getSimpleName()).commit();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super so the exit animation applies to the finishing activity, mirroring the
        // entry animation of the start helpers.
        overridePendingTransition(0, R.anim.doc_activity_exit);
    }
}
