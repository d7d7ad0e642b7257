/*
 * Binds the create-workspace layout. The constructor maps its three views, wraps itself in a
 * PositionClickListener, and calls invalidateAll to schedule a first executeBindings that attaches
 * that listener to the label. Setting the handler or view model only stores the value and marks a
 * dirty bit; nothing on screen is rebound for them, because onPositionClick reads both fields at
 * click time. The dirty bits are 0x1 for the handler, 0x2 for the view model and 0x4 for a full
 * rebind.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.listener.PositionClickListener;
import com.lanvaza.thoughts.workspace.index.WorkspaceListView;
import com.lanvaza.thoughts.workspace.index.WorkspaceListViewModel;

/**
 * {@link CreateWorkspaceBinding} implementation for a layout without includes.
 */
public class CreateWorkspaceBindingImpl extends CreateWorkspaceBinding implements PositionClickListener.OnPositionClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @Nullable
    private final android.view.View.OnClickListener mCreateClickListener;
    @NonNull
    private final android.widget.RelativeLayout mRoot;
    // dirty flags
    private long mDirtyFlags = -1L;

    static {
        // Maps the placeholder id to slot 2 so mapBindings finds the icon by id; slot 0 is the
        // root and slot 1 is the tagged label.
        sViewsWithIds.put(R.id.create_workspace_place_holder, 2);
    }

    public CreateWorkspaceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    /**
     * Until invalidateAll runs at the end of construction, mDirtyFlags holds every bit, so
     * hasPendingBindings reports true.
     */
    private CreateWorkspaceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.label.setTag(null);
        this.mRoot = (android.widget.RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // Callback id 1 reaches onPositionClick, which does not branch on it because the label is
        // the only click target.
        mCreateClickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags because setters and executeBindings may run on different
        // threads.
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setHandler(@Nullable WorkspaceListView Handler) {
        this.handler = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable WorkspaceListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Taking a snapshot and clearing the flags under the lock keeps any bit set during this
        // pass for the next rebind.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanvaza.thoughts.workspace.index.WorkspaceListView handler = this.handler;
        com.lanvaza.thoughts.workspace.index.WorkspaceListViewModel viewModel = this.viewModel;
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // Only a full invalidation attaches the listener. Handler or view-model changes leave
            // it in place, since the listener reads those fields when the click happens.
            this.label.setOnClickListener(mCreateClickListener);
        }
    }

    @Override
    public final void onPositionClick(int callbackId, android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.lanvaza.thoughts.workspace.index.WorkspaceListViewModel viewModel = this.viewModel;
        // handler
        com.lanvaza.thoughts.workspace.index.WorkspaceListView handler = this.handler;


        // A click does nothing unless both the view model and the handler are set; for example, a
        // click before setViewModel is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            if ((handler) != null) {
                handler.openWorkspaceSettings(viewModel.getOwnerId());
            }
        }
    }

    /**
     * Zero local fields are registered, so there are no observable changes to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
