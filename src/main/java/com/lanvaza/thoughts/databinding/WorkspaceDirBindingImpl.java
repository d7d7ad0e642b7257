/*
 * Keeps the directory screen in step with a WorkspaceDirViewModel. setViewModel stores the model,
 * and executeBindings reads five observables from it and registers for their changes; each change
 * handler sets a dirty bit so the next pass updates only the views that depend on it. loading
 * drives the refresh spinner, nodes drive the recycler contents and the empty message, name sets
 * emptyTv's text, dirNodes are appended to the list, and selectedNode updates one row. mDirtyFlags
 * is the shared state: setters, change callbacks and invalidateAll write it, and executeBindings
 * reads and clears it.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.workspace.dir.WorkspaceDirAdapterUtils;
import com.lanvaza.thoughts.workspace.dir.WorkspaceDirViewModel;

public class WorkspaceDirBindingImpl extends WorkspaceDirBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 5 and 6 come from these ids. The constructor uses slots 0 to 4 for the root, the
        // refresh layout, the recycler and two text views, so 7 slots are requested.
        sViewsWithIds.put(R.id.tool_bar, 5);
        sViewsWithIds.put(R.id.create_doc_fab, 6);
    }
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final TextView emptyTv2;

    public WorkspaceDirBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private WorkspaceDirBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 local fields match the registration ids 0 to 4 used in executeBindings: loading,
        // nodes, name, dirNodes and selectedNode. Slot 4 becomes emptyTv and slot 3 becomes the
        // private emptyTv2.
        super(bindingComponent, root, 5
            , (FloatingActionButton) bindings[6]
            , (SwipeRefreshLayout) bindings[1]
            , (TextView) bindings[4]
            , (Toolbar) bindings[5]
            , (RecyclerView) bindings[2]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyTv2 = (TextView) bindings[3];
        this.emptyTv2.setTag(null);
        this.refreshLayout.setTag(null);
        this.emptyTv.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-invalidate bit and falls in every mask tested in
                // executeBindings, so the first pass reads all five observables.
                mDirtyFlags = 0x40L;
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
    public void setViewModel(@Nullable WorkspaceDirViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is also in every mask, so a new model makes every registration be redone.
            // With a null model every read gives null or false: refreshing stops and the empty
            // view becomes visible.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(com.lanvaza.thoughts.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id that was passed to updateRegistration, so each case's cast
        // matches the observable registered under that id. Unknown ids return false and cause no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelNodes((ObservableList<Node>) object, fieldId);
            case 2 :
                return onChangeViewModelName((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelDirNodes((ObservableList<Node>) object, fieldId);
            case 4 :
                return onChangeViewModelSelectedNode((ObservableField<Node>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(ObservableBoolean ViewModelLoading, int fieldId) {
        // Only BR._all is acted on. Returning true asks the base class to rebind. The handlers
        // below follow the same rule with their own bits: nodes 0x2, name 0x4, dirNodes 0x8,
        // selectedNode 0x10.
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNodes(ObservableList<Node> ViewModelNodes, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(ObservableField<String> ViewModelName, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDirNodes(ObservableList<Node> ViewModelDirNodes, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedNode(ObservableField<Node> ViewModelSelectedNode, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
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
            // The flags are copied and zeroed under the lock, so changes that arrive during this
            // pass set fresh bits for a later pass and are not cleared.
            mDirtyFlags = 0;
        }
        boolean viewModelLoadingGet = false;
        int viewModelNodesEmptyViewInt2ViewGoneViewVisible = 0;
        String viewModelNameGet = null;
        ObservableList<Node> viewModelDirNodes = null;
        ObservableList<Node> viewModelNodes = null;
        Node viewModelSelectedNodeGet = null;
        boolean viewModelNodesEmpty = false;
        WorkspaceDirViewModel viewModel = mViewModel;

        // 0x7f covers bits 0x1 to 0x40. Each block below tests its own bit plus 0x20 (model) and
        // 0x40 (invalidate). Example: a loading change alone sets 0x1, so only the 0x61 block runs
        // and only setRefreshing is called.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {
                        // read viewModel.loading
                        ObservableBoolean viewModelLoading = viewModel != null ? viewModel.loading : null;
                        // Registering during the read makes later changes to this observable reach
                        // onFieldChange with id 0. It replaces any listener registered for an
                        // earlier model.
                        updateRegistration(0, viewModelLoading);
                        // read viewModel.loading.get()
                        if (viewModelLoading != null) {
                            viewModelLoadingGet = viewModelLoading.get();
                        }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                        // read viewModel.nodes
                        viewModelNodes = viewModel != null ? viewModel.nodes : null;
                        updateRegistration(1, viewModelNodes);
                // read viewModel.nodes.empty
                 viewModelNodesEmpty = (viewModelNodes != null ? viewModelNodes.size() : 0) == 0;
                if((dirtyFlags & 0x62L) != 0) {
                    if(viewModelNodesEmpty) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                        // read viewModel.nodes.empty ? View.VISIBLE : View.GONE
                        viewModelNodesEmptyViewInt2ViewGoneViewVisible = ((viewModelNodesEmpty) ? View.VISIBLE : View.GONE);
            }
            if ((dirtyFlags & 0x64L) != 0) {
                        // read viewModel.name
                        ObservableField<String> viewModelName = viewModel != null ? viewModel.name : null;
                        updateRegistration(2, viewModelName);
                        // read viewModel.name.get()
                        if (viewModelName != null) {
                            viewModelNameGet = viewModelName.get();
                        }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                        // read viewModel.dirNodes
                        viewModelDirNodes = viewModel != null ? viewModel.dirNodes : null;
                        // dirNodes is only registered and passed on; its contents are not read
                        // here.
                        updateRegistration(3, viewModelDirNodes);
            }
            if ((dirtyFlags & 0x70L) != 0) {
                        // read viewModel.selectedNode
                        ObservableField<Node> viewModelSelectedNode = viewModel != null ? viewModel.selectedNode : null;
                        updateRegistration(4, viewModelSelectedNode);
                        // read viewModel.selectedNode.get()
                        if (viewModelSelectedNode != null) {
                            viewModelSelectedNodeGet = viewModelSelectedNode.get();
                        }
            }
        }
        if ((dirtyFlags & 0x62L) != 0) {
            this.emptyTv2.setVisibility(viewModelNodesEmptyViewInt2ViewGoneViewVisible);
            // Runs on 0x62, so setNodes receives the same list, possibly null, that set the empty
            // view's visibility.
            WorkspaceDirAdapterUtils.setNodes(this.recyclerView, viewModelNodes);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.refreshLayout.setRefreshing(viewModelLoadingGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.emptyTv, viewModelNameGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // appendNodes runs whenever dirNodes, the model or an invalidation is dirty, so a
            // rebind from setViewModel or invalidateAll passes the current dirNodes list again.
            WorkspaceDirAdapterUtils.appendNodes(this.recyclerView, viewModelDirNodes);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // The value of selectedNode, possibly null, goes to updateNode each time bit 0x10,
            // 0x20 or 0x40 is set.
            WorkspaceDirAdapterUtils.updateNode(this.recyclerView, viewModelSelectedNodeGet);
        }
    }
    /**
     * Every bit starts set, and invalidateAll in the constructor narrows the flags to 0x40.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
