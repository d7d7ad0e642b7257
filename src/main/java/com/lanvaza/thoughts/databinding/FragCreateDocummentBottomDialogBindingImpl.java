/*
 * Connects the create sheet's two text rows to the listener variable through one shared click
 * callback. The constructor maps the three views and wraps itself in two PositionClickListener
 * instances, with source ids 1 and 2. It then marks the binding for a full rebind, and the first
 * executeBindings pass attaches those callbacks. Setting a listener only stores it and schedules a
 * pass: onPositionClick reads mListener on every click and routes by source id.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.document.BottomSheetCreateDialog;
import com.lanvaza.thoughts.listener.PositionClickListener;

/**
 * Binding for frag_create_documment_bottom_dialog. The two rows (create_folder_tv and
 * create_document_tv) call listener.onCreateFolder() and listener.onCreateDocument(); with no
 * listener a click does nothing.
 * Dirty bits: 0x1 listener, 0x2 full rebind.
 */
public class FragCreateDocummentBottomDialogBindingImpl extends FragCreateDocumentBottomDialogBinding implements PositionClickListener.OnPositionClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The values are slots in the bindings array that mapBindings fills: slot 0 is the root
        // and slots 1 and 2 are the two rows, as the constructor's casts expect.
        sViewsWithIds.put(R.id.create_folder_tv, 1);
        sViewsWithIds.put(R.id.create_document_tv, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragCreateDocummentBottomDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two id-tagged rows.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragCreateDocummentBottomDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Source ids 1 and 2 must match the cases in onPositionClick.
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 2);
        // Ensures the click callbacks are attached on the first pass even if a listener is never
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // 14 is the same id setListener passes to notifyPropertyChanged; any other id leaves the
        // binding unchanged and returns false.
        if (14 == variableId) {
            // An object that is not a BottomSheetCreateDialog.Listener here throws
            // ClassCastException.
            setListener((BottomSheetCreateDialog.Listener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable BottomSheetCreateDialog.Listener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // executeBindings tests only 0x2, so the pass this schedules changes no view; the bit
            // only makes hasPendingBindings report true until that pass runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is registered that could report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a bit set by setListener while the pass runs
            // is kept for the next pass.
            mDirtyFlags = 0;
        }
        // The listener is read at click time, so only a full rebind attaches the click listeners.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void onPositionClick(int sourceId , View callbackArg_0) {
        // Read once into a local so the null test and the call see the same listener, even if
        // setListener runs in between.
        BottomSheetCreateDialog.Listener listener = mListener;
        boolean listenerNotNull = (listener) != (null);
        // Example: a tap on create_document_tv goes through mCallback2, built with id 2, and lands
        // in case 2; any other id matches no case and does nothing.
        switch(sourceId) {
            case 1: {
                if (listenerNotNull) {
                    listener.onCreateFolder();
                }
                break;
            }
            case 2: {
                if (listenerNotNull) {
                    listener.onCreateDocument();
                }
                break;
            }
        }
    }
}
