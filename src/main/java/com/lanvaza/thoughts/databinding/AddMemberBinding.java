/*
 * Binds the add-member screen to an AddWorkspaceMemberViewModel. The one observable it follows,
 * the model's empty flag, decides what is passed to setVisible for the avatar view. setViewModel,
 * a change to that flag, or invalidateAll sets a bit in dirtyFlags and requests a rebind.
 * executeBindings then takes and clears the bits, reads the flag again, registers it in slot 0 and
 * passes its negation to BindingAdapters.setVisible. The toolbar, cancel text, search field and
 * fragment container are only looked up and held, never written.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.workspace.member.add.AddWorkspaceMemberViewModel;

public class AddMemberBinding extends AddWorkspaceMemberBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps layout ids to indices in the bindings array. Index 0 is the root. Index 1, the
        // avatar, has no id entry here, yet it is still cast from bindings[1] and its tag is
        // cleared below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.cancel_tv, 3);
        sViewsWithIds.put(R.id.search_et, 4);
        sViewsWithIds.put(R.id.fragment_container, 5);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Bit 0x1 means the empty flag changed, 0x2 that a view model was set, and 0x4 a full
     * invalidation. It starts at -1 so hasPendingBindings reports true before the first pass.
     */
    private long dirtyFlags = -1;

    public AddMemberBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six entries in the bindings array, indices 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private AddMemberBinding(DataBindingComponent bindingComponent, View root,
                             Object[] bindings) {
        // One observable slot: slot 0, the view model's empty flag, is the only one tracked.
        super(bindingComponent, root, 1
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
                , (FrameLayout) bindings[5]
                , (EditText) bindings[4]
                , (Toolbar) bindings[2]
        )
        ;
        this.avatar.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass with bit 0x4. This sets the avatar even if setViewModel is
        // never called: with a null model, true is passed to setVisible.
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
    public void setViewModel(@Nullable AddWorkspaceMemberViewModel ViewModel) {
        // The model itself is not registered as an observable here. Its own property notifications
        // therefore do not mark the binding dirty; only this call sets 0x2.
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.lanvaza.thoughts.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelLoading(ObservableBoolean ViewModelLoading, int fieldId) {
        switch (fieldId) {
            // Only BR._all sets bit 0x1. Any other property id is ignored and returns false.
            case com.lanvaza.thoughts.BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the flags and zeroes them under the lock. A change that arrives while the pass
        // runs then sets bits for a later pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableBoolean viewModelLoading = null;
        boolean viewModelLoadingGet = false;
        boolean notViewModelLoadingGet = false;
        com.lanvaza.thoughts.workspace.member.add.AddWorkspaceMemberViewModel viewModel = this.viewModel;

        // 0x7 covers all three bits, so any cause re-reads the flag. Registering slot 0 again
        // moves the listener onto the current model's flag.
        if ((dirtyFlags & 0x7L) != 0) {


                // With no view model the flag stays null, and the value read below stays false.
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.empty;
                }
                updateRegistration(0, viewModelLoading);


                if (viewModelLoading != null) {
                    // read viewModel.loading.get()
                    viewModelLoadingGet = viewModelLoading.get();
                }


                // read !viewModel.loading.get()
                notViewModelLoadingGet = !viewModelLoadingGet;
        }
        // Example: empty.get() true gives false for the avatar. A null model or a false flag gives
        // true.
        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdapters.setVisible(this.avatar, notViewModelLoadingGet);
        }
    }
}
