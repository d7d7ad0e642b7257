/*
 * Concrete binding for the QR code screen that shows SharedQrCodeViewModel's url in the title and
 * its qrBitmap in the QR image. Changes set bits in mDirtyFlags: 1 for url, 2 for qrBitmap, 4 for
 * a new view model and 8 for invalidateAll. executeBindings takes and clears these bits and
 * re-registers the observables it reads. It then updates only the views whose mask overlaps the
 * bits: 0xd for the title and 0xe for the image.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.share.SharedQrCodeViewModel;

public class SharedQrCodeBindingImpl extends SharedQrCodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Id-only views take slots 3 to 6. Slot 0 is the root, 1 the QR image and 2 the title,
        // which gives the 7 slots passed to mapBindings.
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.menu_share, 4);
        sViewsWithIds.put(R.id.qr_layout, 5);
        sViewsWithIds.put(R.id.save_bt, 6);
    }

    /**
     * Starts with all bits set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows the flags to 8.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mRootLayout;

    public SharedQrCodeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private SharedQrCodeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 2 is the number of observed fields: registration id 0 is url and id 1 is qrBitmap.
        super(bindingComponent, view, 2, (TextView) bindings[4], (TextView) bindings[2], (ImageView) bindings[1], (LinearLayout) bindings[5], (Button) bindings[6], (Toolbar) bindings[3]);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.title.setTag(null);
        this.qrCode.setTag(null);
        this.setRootTag(view);
        // Ensures the first pass sets both the title and the image.
        this.invalidateAll();
    }

    // Marks every binding dirty and schedules a rebind.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is in both masks, so the next pass updates both the title and the image.
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    // Reports whether any binding is still dirty.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SharedQrCodeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 4 is also in both masks, so a new view model re-reads url and qrBitmap and moves
            // both registrations.
            this.mDirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(com.lanvaza.thoughts.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateRegistration in executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelQrCode((ObservableField<Bitmap>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTitle(ObservableField<String> viewModelTitle, int fieldId) {
        // ObservableField.set notifies BR._all when the value changes. Returning true schedules a
        // rebind, and other property ids are ignored.
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelQrCode(ObservableField<Bitmap> viewModelQrCode, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    // Applies the dirty view model values to the views.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and zeroed under the lock so that a change during this pass is kept
            // for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleGet = null;
        android.graphics.Bitmap viewModelQrCodeGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        android.databinding.ObservableField<android.graphics.Bitmap> viewModelQrCode = null;
        com.lanvaza.thoughts.share.SharedQrCodeViewModel ViewModel = this.viewModel;


        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                if (ViewModel != null) {
                    viewModelTitle = ViewModel.url;
                }
                // Binds the listener to the current view model's url field; with no view model,
                // the registration is removed.
                this.updateRegistration(0, viewModelTitle);


                if (viewModelTitle != null) {
                    // With no view model or field, the title text stays null.
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (ViewModel != null) {
                    viewModelQrCode = ViewModel.qrBitmap;
                }
                this.updateRegistration(1, viewModelQrCode);


                if (viewModelQrCode != null) {
                    viewModelQrCodeGet = viewModelQrCode.get();
                }
            }
        }
        // Example: when only qrBitmap changed, the flags are 2. Since 2 & 0xd is 0, the title is
        // untouched and only the image is set.
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitleGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            com.lanvaza.thoughts.databinding.BindingAdapters.setImageBitmap(this.qrCode, viewModelQrCodeGet);
        }
    }
}
