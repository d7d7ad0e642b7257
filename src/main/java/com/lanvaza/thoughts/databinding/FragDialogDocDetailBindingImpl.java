/*
 * Keeps the share row's visibility in step with the view model's loading3 flag. setViewModel
 * registers the view model as observed field 1. Each executeBindings pass reads viewModel.loading3
 * and re-registers it as observed field 0, then passes the negated flag to setVisible for
 * shareAction. A change reported by either observable sets a dirty bit and schedules another pass,
 * so flipping the flag or replacing the view model reaches the view.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.document.viewmodel.DocumentMembersViewModel;

/**
 * Binding for frag_dialog_doc_detail. The share row is hidden while viewModel.loading3 (the
 * disableShare argument the sheet hands to updateLoading) is true. Dirty bits: 0x1 loading3, 0x2
 * view model, 0x4 full rebind.
 */
public class FragDialogDocDetailBindingImpl extends FragDialogDocDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 are the ones the constructor casts and passes, in a different order, to the
        // superclass.
        sViewsWithIds.put(R.id.member_container, 1);
        sViewsWithIds.put(R.id.secondary_action, 2);
        sViewsWithIds.put(R.id.tertiary_action, 3);
        sViewsWithIds.put(R.id.quaternary_action, 4);
        sViewsWithIds.put(R.id.share_action, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragDialogDocDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus five id-tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragDialogDocDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed fields: 0 loading3, 1 the view model.
        super(bindingComponent, root, 2
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first pass runs with 0x4 even when no view model has been set; the flag then reads
        // false, so setVisible receives true.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.lanvaza.thoughts.BR.viewModel == variableId) {
            setViewModel((DocumentMembersViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DocumentMembersViewModel ViewModel) {
        // Registering before storing unhooks the previous view model's observer; a null argument
        // just drops the registration.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass re-read loading3 from the new view model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.lanvaza.thoughts.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading3((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModel((DocumentMembersViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading3(ObservableBoolean ViewModelLoading3, int fieldId) {
        // Only BR._all counts: ObservableBoolean reports a changed value with that id, so each
        // effective set() marks bit 0x1.
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(DocumentMembersViewModel ViewModel, int fieldId) {
        // Only a whole-object change is acted on; a notification for a single property returns
        // false and schedules no pass.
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
        ObservableBoolean viewModelLoading3 = null;
        boolean viewModelLoading3Get = false;
        DocumentMembersViewModel viewModel = mViewModel;

        // 0x7 covers all three bits, so any change re-reads the whole chain. Example: loading3
        // flips to true, onChangeViewModelLoading3 sets 0x1, the test passes and get() yields
        // true.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loading3
                    viewModelLoading3 = viewModel.loading3;
                }
                // Called even with null, so a missing view model or a null loading3 also drops the
                // listener on the old flag.
                updateRegistration(0, viewModelLoading3);


                if (viewModelLoading3 != null) {
                    // read viewModel.loading3.get()
                    viewModelLoading3Get = viewModelLoading3.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // With no view model or a null loading3 the local stays false, so setVisible receives
            // true.
            BindingAdapters.setVisible(this.shareAction, !viewModelLoading3Get);
        }
    }
}
