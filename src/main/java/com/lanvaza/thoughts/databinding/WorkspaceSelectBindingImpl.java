/*
 * Binds a Workspace model to a row made of a logo image and two texts. setWorkspace stores the
 * model, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings takes and clears the flags under the lock and, when either bit is set, copies
 * the model's name, description and logo into the views, with BindingAdapters.loadImage handling
 * the logo. A null model gives null for all three values.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvaza.thoughts.model.Workspace;

public class WorkspaceSelectBindingImpl extends WorkspaceSelectBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There is no id table, so mapBindings must locate all four views without ids; the private
     * constructor reads them from slots 0 to 3.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    // bit 0x1: workspace changed, bit 0x2: everything invalidated
    private long dirtyFlags = -1L;
    public WorkspaceSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 for the root ConstraintLayout, then 1 for the logo, 2 for the name and 3
        // for the description, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WorkspaceSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The root is kept in a private field because the abstract superclass exposes only the
        // three child views.
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the tags on all four views once they are held in fields, then setRootTag attaches
        // this binding to the root.
        this.rootLayout.setTag(null);
        this.descriptionText.setTag(null);
        this.logoImage.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, so the first pass fills the views even if setWorkspace is never called;
        // the model is still null then, so the texts come out empty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending 0x1 with 0x2; the result is the same because
                // executeBindings tests both bits with one mask.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setWorkspace(@Nullable Workspace workspace) {
        this.workspace = workspace;
        synchronized(this) {
            // ORs rather than assigns, so a pending 0x2 from invalidateAll survives; for example,
            // 0x2 becomes 0x3, and either bit passes the 0x3 mask later.
            dirtyFlags |= 0x1L;
        }
        // Tells registered property-change callbacks that the workspace property changed, and then
        // schedules the view update.
        notifyPropertyChanged(com.lanvaza.thoughts.BR.workspace);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshots and zeroes the shared flags under the lock, so a setWorkspace that arrives
        // during this pass sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String workspaceName = null;
        // Reads the field once into a local, so the three reads below all come from the same
        // model.
        com.lanvaza.thoughts.model.Workspace workspace = this.workspace;
        java.lang.String workspaceDescription = null;
        java.lang.String workspaceLogo = null;

        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 is non-zero, so the
        // values are read. A later pass with flags 0 skips both blocks and leaves the views as
        // they are.
        if ((dirtyFlags & 0x3L) != 0) {
            // read workspace.name
            workspaceName = (workspace != null) ? workspace.name : null;
            // read workspace.description
            workspaceDescription = (workspace != null) ? workspace.description : null;
            // read workspace.logo
            workspaceLogo = (workspace != null) ? workspace.logo : null;
        }
        // Uses the same mask as above, so the views are written only when the values were read.
        // With a null model the texts get null, which a TextView shows as empty.
        if ((dirtyFlags & 0x3L) != 0) {
            this.descriptionText.setText(workspaceDescription);
            // The logo string goes to the shared BindingAdapters.loadImage instead of a direct
            // setter on the ImageView, so its handling, including null, is decided there.
            com.lanvaza.thoughts.databinding.BindingAdapters.loadImage(this.logoImage, workspaceLogo);
            this.nameText.setText(workspaceName);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers 0 local fields, so changes inside the Workspace object are not
        // observed; only a new setWorkspace call refreshes the views.
        return false;
    }
}
