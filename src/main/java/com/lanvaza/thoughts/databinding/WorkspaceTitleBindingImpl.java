/*
 * Keeps the workspace title's two filter labels in step with the view model's filter type and
 * turns clicks on them into filter changes. setViewModel, and changes to the observed LiveData,
 * set dirty bits and request a rebind. executeBindings then reads the current filter, re-registers
 * the LiveData observation and styles each label as selected or not. Clicks go through two
 * PositionClickListener objects to onPositionClick, which passes the chosen filter to the view
 * model.
 */
package com.lanvaza.thoughts.databinding;

import android.arch.lifecycle.LiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvaza.thoughts.listener.PositionClickListener;
import com.lanvaza.thoughts.workspace.WorkspaceBinding;
import com.lanvaza.thoughts.workspace.index.DocumentsFilterType;
import com.lanvaza.thoughts.workspace.index.WorkspaceListViewModel;

public class WorkspaceTitleBindingImpl extends WorkspaceTitleBinding implements PositionClickListener.OnPositionClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id table is used. The three slots come from mapBindings alone: the root in slot 0 and the
     * two labels in slots 1 and 2.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final RelativeLayout rootRl;
    /**
     * Created once in the constructor and attached to the labels only on a full rebind (flag 0x4),
     * since they never change.
     */
    @Nullable
    private final View.OnClickListener mCallbackAllDocs;
    @Nullable
    private final View.OnClickListener mCallbackInvolve;

    public WorkspaceTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WorkspaceTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1. Slot 0 holds the filter type LiveData, registered in
        // executeBindings and reported to onFieldChange as id 0.
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.allDocumentsTv.setTag(null);
        this.rootRl = (RelativeLayout) bindings[0];
        this.rootRl.setTag(null);
        this.involveTv.setTag(null);
        setRootTag(root);
        // Positions 1 and 2 match the cases in onPositionClick: 1 sets ALL_DOCUMENTS and 2 sets
        // DOCUMENTS_INVOLVE.
        mCallbackAllDocs = new PositionClickListener(this, 1);
        mCallbackInvolve = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x4 is set, but executeBindings tests 0x7, so a full invalidation
                // recomputes the selection as well as reattaching the listeners.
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
    public void setViewModel(@Nullable WorkspaceListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelData((LiveData<DocumentsFilterType>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelData(LiveData<DocumentsFilterType> ViewModelData, int fieldId) {
        // Only BR._all marks the data dirty. Returning true asks for a rebind, and false leaves
        // the flags as they are.
        switch (fieldId) {
            case com.lanvaza.thoughts.BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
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
        WorkspaceListViewModel viewModel = mViewModel;
        boolean involveSelected = false;
        boolean allDocumentsSelected = false;

        if ((dirtyFlags & 0x7L) != 0) {
            LiveData<DocumentsFilterType> viewModelFilterType = null;
            DocumentsFilterType filterType = null;
            if (viewModel != null) {
                viewModelFilterType = viewModel.getFilterType();
            }
            // Points slot 0 at the current LiveData, or clears it when null, so later value
            // changes come back through onFieldChange with id 0 and set bit 0x1.
            updateLiveDataRegistration(0, viewModelFilterType);
            if (viewModelFilterType != null) {
                filterType = viewModelFilterType.getValue();
            }
            // A null value matches neither constant, so both labels end up unselected. For
            // example, a value of ALL_DOCUMENTS gives true here and false on the next line.
            allDocumentsSelected = DocumentsFilterType.ALL_DOCUMENTS == filterType;
            involveSelected = DocumentsFilterType.DOCUMENTS_INVOLVE == filterType;
        }
        // Listeners are reattached only on a full rebind; 0x1 or 0x2 alone skip this block.
        if ((dirtyFlags & 0x4L) != 0) {
            this.allDocumentsTv.setOnClickListener(mCallbackAllDocs);
            this.involveTv.setOnClickListener(mCallbackInvolve);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            WorkspaceBinding.setSelectedStyle(this.allDocumentsTv, allDocumentsSelected);
            WorkspaceBinding.setSelectedStyle(this.involveTv, involveSelected);
        }
    }

    @Override
    public final void onPositionClick(int position, View callbackView) {
        switch(position) {
            case 1: {
                // With no view model set, the click does nothing.
                WorkspaceListViewModel viewModel = mViewModel;
                boolean viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) { viewModel.setFilterType(DocumentsFilterType.ALL_DOCUMENTS); }
                break;
            }
            case 2: {
                WorkspaceListViewModel viewModel = mViewModel;
                boolean viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) { viewModel.setFilterType(DocumentsFilterType.DOCUMENTS_INVOLVE); }
                break;
            }
        }
    }
    // dirty flags: 0x1 filter type data changed, 0x2 view model set, 0x4 rebind everything
    private long mDirtyFlags = 0xffffffffffffffffL;
}
