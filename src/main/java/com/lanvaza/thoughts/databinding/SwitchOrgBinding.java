/*
 * Binds the organization-switch screen to a SelectOrgViewModel, whose organizations list reaches
 * the RecyclerView through BindingAdapters.setOrganizations. The list sits in observable slot 0
 * and the model in slot 1. A change in either slot, a new model, or invalidateAll sets a dirty bit
 * and requests a rebind. executeBindings treats all three bits alike: it reads the list again,
 * registers it again and sends it to the helper again. The other five views are only looked up and
 * held.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.login.viewmodel.SelectOrgViewModel;
import com.lanvaza.thoughts.model.Organization;

public class SwitchOrgBinding extends AbstractSwitchOrgBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Index 0 is the root. Index 1, the RecyclerView, has no id entry here, yet it is still
        // cast from bindings[1] and its tag is cleared below.
        sViewsWithIds.put(R.id.select_org_rl, 2);
        sViewsWithIds.put(R.id.select_org_tv, 3);
        sViewsWithIds.put(R.id.switch_user_rl, 4);
        sViewsWithIds.put(R.id.switch_user_tv, 5);
        sViewsWithIds.put(R.id.bottom_view, 6);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Bit 0x1 means the list changed, 0x2 that a model was set or changed, and 0x4 a full
     * invalidation. It starts at -1 so a pass is pending before the constructor's invalidateAll.
     */
    private long dirtyFlags = -1;

    public SwitchOrgBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven entries, indices 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private SwitchOrgBinding(DataBindingComponent bindingComponent, View root,
                             Object[] bindings) {
        // Two observable slots: 0 the organizations list and 1 the view model.
        super(bindingComponent, root, 2
                , (View) bindings[6]
                , (RecyclerView) bindings[1]
                , (RelativeLayout) bindings[2]
                , (TextView) bindings[3]
                , (RelativeLayout) bindings[4]
                , (TextView) bindings[5]
        )
        ;
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
    public void setViewModel(@Nullable SelectOrgViewModel ViewModel) {
        // Registering the model in slot 1 routes its full change notifications to
        // onChangeViewModel, which sets 0x2 again.
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.lanvaza.thoughts.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match those passed to updateRegistration, and each cast relies on that.
        switch (localFieldId) {
            case 0 :
                return onChangeOrganizations((android.databinding.ObservableList<Organization>) object, fieldId);
            case 1 :
                return onChangeViewModel((SelectOrgViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeOrganizations(android.databinding.ObservableList<Organization> Organizations, int fieldId) {
        switch (fieldId) {
            // Only BR._all marks the list dirty. Other property ids return false and schedule
            // nothing.
            case com.lanvaza.thoughts.BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Setting 0x2 makes executeBindings read viewModel.organizations again, so a list the model
     * has replaced is picked up.
     */
    private boolean onChangeViewModel(SelectOrgViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case com.lanvaza.thoughts.BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and zeroes the flags under the lock, so a change arriving mid-pass is kept for
        // the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.databinding.ObservableList<com.lanvaza.thoughts.model.Organization> viewModelOrganizations = null;
        SelectOrgViewModel viewModel = this.viewModel;

        // One mask, 0x7, covers every bit, so any cause reads the list again. Registering slot 0
        // again moves the listener to the list the model now holds.
        if ((dirtyFlags & 0x7L) != 0) {

                // With a null model the list stays null, and null is what the helper receives.
                if (viewModel != null) {
                    // read viewModel.organizations
                    viewModelOrganizations = viewModel.organizations;
                }
                updateRegistration(0, viewModelOrganizations);
        }
        // Same mask as above, so the helper runs on every pass that had a bit set. Example:
        // dirtyFlags 0x1 gives 0x1 & 0x7 = 0x1, which is non-zero, so the whole list is sent
        // again.
        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdapters.setOrganizations(this.recyclerView, viewModelOrganizations);
        }
    }
}
