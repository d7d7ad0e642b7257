/*
 * Feeds the organizations list of an OrganizationSelectViewModel into the recycler view through
 * BindingAdapters.setOrganizations. Two objects are observed, the list in slot 0 and the model in
 * slot 1, so either a list change or a model change reported as BR._all sets a dirty bit and
 * requests a rebind. executeBindings then re-reads the list from the current model, re-registers
 * its observer and calls the adapter method. Each of the three bits (0x1 list, 0x2 model, 0x4
 * invalidate) leads to the same full update.
 */
package com.lanvaza.thoughts.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.home.viewmodel.OrganizationSelectViewModel;
import com.lanvaza.thoughts.model.Organization;

public class OrganizationBinding extends OrganizationBaseBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The toolbar and line view have ids but no bindings. The recycler view takes slot 1
        // without an entry here and the root takes slot 0, giving four slots in all.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.line_v, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public OrganizationBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private OrganizationBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field order differs from slot order: lineView is bindings[3], recyclerView is
        // bindings[1] and toolbar is bindings[2].
        super(bindingComponent, root, 2
            , (android.view.View) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[1]
            , (android.support.v7.widget.Toolbar) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public void setViewModel(@Nullable OrganizationSelectViewModel ViewModel) {
        // Registering before storing moves slot 1's observer from the old model to the new one, or
        // drops it for null.
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.lanvaza.thoughts.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The unchecked cast relies on slot 0 holding only viewModel.organizations.
                return onChangeOrganizations((android.databinding.ObservableList<Organization>) object, fieldId);
            case 1 :
                return onChangeViewModel((OrganizationSelectViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOrganizations(android.databinding.ObservableList<Organization> Organizations, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized(this) {
                    // Any list change reported as BR._all lands here, and the whole list is passed
                    // to the adapter method again.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(OrganizationSelectViewModel ViewModel, int fieldId) {
        // Only BR._all counts. Changes the model reports with other ids are ignored.
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanvaza.thoughts.home.viewmodel.OrganizationSelectViewModel viewModel = this.viewModel;
        android.databinding.ObservableList<Organization> viewModelOrganizations = null;

        // 0x7 covers all three bits, so any flag causes a re-read. With a null model the list is
        // null and slot 0 is unregistered.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.organizations
                    viewModelOrganizations = viewModel.organizations;
                }
                updateRegistration(0, viewModelOrganizations);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // For example, after setViewModel(null), bit 0x2 passes the mask and null reaches
            // setOrganizations.
            com.lanvaza.thoughts.databinding.BindingAdapters.setOrganizations(this.recyclerView, viewModelOrganizations);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.organizations
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
