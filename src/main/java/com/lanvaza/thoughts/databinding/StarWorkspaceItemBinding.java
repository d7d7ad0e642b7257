/*
 * Binds one starred-workspace row. setWorkspace sets dirty bit 0x2 and setCallback sets 0x1, and
 * executeBindings copies the workspace's logo, name and public flag into the views. The click and
 * long-click listeners are PositionClickListener and PositionLongClickListener built around this
 * binding, which implements their listener interfaces. Their handlers read callback and workspace
 * when the click happens. Only the invalidate bit 0x4 attaches the listeners to rootLayout.
 */
package com.lanvaza.thoughts.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvaza.thoughts.R;

public class StarWorkspaceItemBinding extends StarWorkspaceBaseBinding implements com.lanvaza.thoughts.listener.PositionClickListener.OnPositionClickListener, com.lanvaza.thoughts.listener.PositionLongClickListener.OnPositionLongClickListener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // star takes slot 4, which becomes starIv. Slots 0 to 3 have no entry here.
        sViewsWithIds.put(R.id.star, 4);
    }
    /**
     * Uses three bits: 0x1 callback, 0x2 workspace and 0x4 invalidate. The starting value -1 is
     * replaced by invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.TextView publicTv;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    @Nullable
    private final android.view.View.OnLongClickListener longClickListener;

    public StarWorkspaceItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 5 covers slots 0 through 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private StarWorkspaceItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 goes to logoIv, slot 4 to starIv and slot 3 to nameTv. rootLayout (slot 0) and
        // publicTv (slot 2) stay in this class.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Slots 0 to 3 had their tags read by mapBindings, and those tags are cleared here.
        // starIv, found by id, keeps its tag.
        this.logoIv.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.publicTv = (android.widget.TextView) bindings[2];
        this.publicTv.setTag(null);
        this.nameTv.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new com.lanvaza.thoughts.listener.PositionClickListener(this, 1);
        this.longClickListener = new com.lanvaza.thoughts.listener.PositionLongClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x4. It matches the 0x6 mask and the 0x4 mask, so one pass binds the
                // views and attaches both listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setCallback(@Nullable com.lanvaza.thoughts.workspace.index.WorkspaceListView callback) {
        this.callback = callback;
        synchronized(this) {
            // 0x1 is in neither the 0x6 mask nor the 0x4 mask, so a new callback changes no view.
            // The click handlers read this.callback directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setWorkspace(@Nullable com.lanvaza.thoughts.model.Workspace workspace) {
        this.workspace = workspace;
        synchronized(this) {
            // 0x2 matches the 0x6 mask, so the next pass reads name, isPublic and logo again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.lanvaza.thoughts.BR.workspace);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanvaza.thoughts.workspace.index.WorkspaceListView callback = this.callback;
        com.lanvaza.thoughts.model.Workspace workspace = this.workspace;
        boolean workspaceIsPublic = false;
        java.lang.String workspaceName = null;
        java.lang.String workspaceLogo = null;

        // Worked example: after only setWorkspace, dirtyFlags is 0x2. 0x2 & 0x6 gives 0x2, so this
        // block runs, and 0x2 & 0x4 gives 0, so the listeners are not set again.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null workspace, name and logo stay null and isPublic stays false. That
                // clears the name, hides publicTv and passes a null logo to ImageLoader together
                // with icon_workspace_logo.
                if (workspace != null) {
                    // read workspace.name
                    workspaceName = workspace.name;
                    // read workspace.isPublic
                    workspaceIsPublic = workspace.isPublic;
                    // read workspace.logo
                    workspaceLogo = workspace.logo;
                }


                com.lanvaza.thoughts.util2.ImageLoader.loadImage(this.logoIv, workspaceLogo, com.lanvaza.thoughts.R.drawable.icon_workspace_logo);
                com.lanvaza.thoughts.databinding.BindingAdapters.setVisible(this.publicTv, workspaceIsPublic);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameTv, workspaceName);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs only on invalidation, so a change to the workspace or the callback leaves the
            // listeners as they are.
            this.rootLayout.setOnClickListener(this.clickListener);
            this.rootLayout.setOnLongClickListener(this.longClickListener);
        }
    }
    // Listeners
    @Override
    public final void onPositionClick(int __, android.view.View ___) {
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback
        com.lanvaza.thoughts.workspace.index.WorkspaceListView callback = this.callback;
        // workspace != null
        boolean workspaceJavaLangObjectNull = false;
        // workspace
        com.lanvaza.thoughts.model.Workspace workspace = this.workspace;

        callbackJavaLangObjectNull = (callback) != (null);
        workspaceJavaLangObjectNull = (workspace) != (null);
        // Opens the workspace directory by id only when both the callback and the workspace are
        // set. Otherwise the click does nothing.
        if ((callbackJavaLangObjectNull) && (workspaceJavaLangObjectNull)) {
            callback.openWorkspaceDir(workspace.id);
        }
    }
    @Override
    public final boolean onPositionLongClick(int __, android.view.View ___) {
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback
        com.lanvaza.thoughts.workspace.index.WorkspaceListView callback = this.callback;
        // workspace.name
        java.lang.String workspaceName = null;
        // workspace.isStarred
        boolean workspaceIsStarred = false;
        // workspace != null
        boolean workspaceJavaLangObjectNull = false;
        // workspace
        com.lanvaza.thoughts.model.Workspace workspace = this.workspace;
        // workspace.id
        java.lang.String workspaceId = null;

        callbackJavaLangObjectNull = (callback) != (null);
        workspaceJavaLangObjectNull = (workspace) != (null);
        // The starred state, id and name come from the workspace at the moment of the long click,
        // not from the last bind pass.
        if ((callbackJavaLangObjectNull) && (workspaceJavaLangObjectNull)) {



                // read workspace.name
                workspaceName = workspace.name;
                // read workspace.isStarred
                workspaceIsStarred = workspace.isStarred;
                // read workspace.id
                workspaceId = workspace.id;


            // The dialog call's result is returned. When either the callback or the workspace is
            // null, false is returned, which means the long click was not handled.
            return callback.showStarDialog(workspaceIsStarred, workspaceId, workspaceName);
        }
        // Reached only when the callback or the workspace is null.
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): workspace
        flag 2 (0x4L): null
    flag mapping end*/
}
