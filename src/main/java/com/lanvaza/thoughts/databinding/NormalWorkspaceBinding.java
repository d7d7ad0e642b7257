/*
 * Binds a Workspace model and a WorkspaceListView presenter to a workspace list row and turns row
 * taps into presenter calls. Each setter stores its value, ORs in one dirty bit and requests a
 * rebind. executeBindings copies workspace fields into the views when the workspace bit or the
 * full-refresh bit is set, and it attaches the click listeners only on a full refresh. The
 * presenter is never written into a view; the callbacks read presenter and workspace at tap time.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.model.Workspace;
import com.lanvaza.thoughts.workspace.index.WorkspaceListView;

public class NormalWorkspaceBinding extends NormalWorkspaceBindingBase implements com.lanvaza.thoughts.listener.PositionClickListener.OnPositionClickListener, com.lanvaza.thoughts.listener.PositionLongClickListener.OnPositionLongClickListener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    private static final android.util.SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new android.util.SparseIntArray();
        // Only the table is found by id, at slot 6. Slots 1 to 5 are views that mapBindings
        // locates by their binding tags, and the constructor clears those tags. With the root at
        // slot 0 there are seven slots in all.
        viewsWithIds.put(R.id.table, 6);
    }

    /**
     * Both listeners are built once in the constructor, with this binding as the callback target
     * and the ids 1 and 2, and are attached to the row root in executeBindings.
     */
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    @Nullable
    private final android.view.View.OnLongClickListener longClickListener;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.TextView pathTv;
    @NonNull
    private final android.widget.TextView summaryTv;

    /**
     * Bit 0x1 marks a presenter change, 0x2 a workspace change and 0x4 a full refresh from
     * invalidateAll. Starting at -1 keeps hasPendingBindings true until the constructor sets 0x4.
     */
    private long dirtyFlags = -1;

    public NormalWorkspaceBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private NormalWorkspaceBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TableLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.typeIv.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pathTv = (android.widget.TextView) bindings[3];
        this.pathTv.setTag(null);
        this.summaryTv = (android.widget.TextView) bindings[4];
        this.summaryTv.setTag(null);
        this.dotIv.setTag(null);
        this.titleTv.setTag(null);
        setRootTag(root);
        clickListener = new com.lanvaza.thoughts.listener.PositionClickListener(this, 1);
        longClickListener = new com.lanvaza.thoughts.listener.PositionLongClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // This assigns rather than ORs, so any pending 0x1 or 0x2 is dropped. That loses
                // nothing, because 0x4 alone passes both the 0x6 and the 0x4 checks and every view
                // is rewritten from the current fields.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPresenter(@Nullable WorkspaceListView presenter) {
        this.presenter = presenter;
        synchronized(this) {
            // Only bit 0x1 is set, and neither check in executeBindings tests it, so no view
            // changes; the new presenter is used the next time a tap callback reads it.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setWorkspace(@Nullable Workspace workspace) {
        this.workspace = workspace;
        synchronized(this) {
            // Bit 0x2 makes the next pass rewrite every workspace-driven view. A null workspace
            // sets the texts to null, hides the star dot, hides the path through setVisible(false)
            // and passes a null logo URL with the default drawable.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.lanvaza.thoughts.BR.workspace);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.lanvaza.thoughts.workspace.index.WorkspaceListView presenter = this.presenter;
        com.lanvaza.thoughts.model.Workspace workspace = this.workspace;
        java.lang.String workspaceName = null;
        boolean workspaceIsStarred = false;
        boolean workspaceIsPublic = false;
        java.lang.String workspaceDescription = null;
        java.lang.String workspaceLogo = null;
        int dotIvVisibility = 0;

        // Example: after setWorkspace alone the flags are 0x2, and 0x2 & 0x6 is nonzero, so the
        // fields are read. After setPresenter alone the flags are 0x1, and 0x1 & 0x6 is 0, so this
        // block and the view writes are skipped.
        if ((dirtyFlags & 0x6L) != 0) {

                if (workspace != null) {
                    // read workspace.name
                    workspaceName = workspace.name;
                    // read workspace.isStarred
                    workspaceIsStarred = workspace.isStarred;
                    // read workspace.isPublic
                    workspaceIsPublic = workspace.isPublic;
                    // read workspace.description
                    workspaceDescription = workspace.description;
                    // read workspace.logo
                    workspaceLogo = workspace.logo;
                }
            boolean starred = ViewDataBinding.safeUnbox(workspaceIsStarred);
            if((dirtyFlags & 0x6L) != 0) {
                if(starred) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

            // the star indicator is shown only for starred workspaces
            dotIvVisibility = starred ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.lanvaza.thoughts.util2.ImageLoader.loadImage(this.typeIv, workspaceLogo, com.lanvaza.thoughts.R.drawable.icon_workspace_logo);
            com.lanvaza.thoughts.databinding.BindingAdapters.setVisible(this.pathTv, workspaceIsPublic);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.summaryTv, workspaceDescription);
            this.dotIv.setVisibility(dotIvVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, workspaceName);
        }
        // The listeners are attached only on a full refresh, which the constructor schedules, so a
        // data change alone never reattaches them.
        if ((dirtyFlags & 0x4L) != 0) {

            this.rootLayout.setOnClickListener(this.clickListener);
            this.rootLayout.setOnLongClickListener(this.longClickListener);
        }
    }
    // callback impls
    @Override
    public final void onPositionClick(int position, android.view.View callbackArg_0) {
        // Both values are read when the row is tapped. If either is null the tap does nothing, and
        // the position argument is ignored because only workspace.id goes to the presenter.
        com.lanvaza.thoughts.workspace.index.WorkspaceListView presenter = this.presenter;
        com.lanvaza.thoughts.model.Workspace workspace = this.workspace;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // workspace != null
        boolean workspaceJavaLangObjectNull = false;



        presenterJavaLangObjectNull = (presenter) != (null);
        workspaceJavaLangObjectNull = (workspace) != (null);
        if (presenterJavaLangObjectNull && workspaceJavaLangObjectNull) {

            presenter.openWorkspaceDir(workspace.id);
        }
    }
    @Override
    public final boolean onPositionLongClick(int position, android.view.View callbackArg_0) {
        com.lanvaza.thoughts.workspace.index.WorkspaceListView presenter = this.presenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        com.lanvaza.thoughts.model.Workspace workspace = this.workspace;
        // workspace != null
        boolean workspaceJavaLangObjectNull5 = false;



        presenterJavaLangObjectNull = (presenter) != (null);
        workspaceJavaLangObjectNull5 = (workspace) != (null);
        if (presenterJavaLangObjectNull && workspaceJavaLangObjectNull5) {

            // The presenter's answer becomes the long-click result; with no presenter or no
            // workspace the method returns false, reporting the event as unhandled.
            return presenter.showStarDialog(workspace.isStarred, workspace.id, workspace.name);
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
