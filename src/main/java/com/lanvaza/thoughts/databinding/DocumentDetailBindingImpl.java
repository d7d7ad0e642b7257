/*
 * Binds the document detail screen to its DocumentDetailViewModel using a bit set of dirty flags.
 * Each observable on the model (editable, currentNode, nodeList, expanded, locked, workspace) and
 * each of the three included bindings is registered under a local field id. A change calls
 * onFieldChange, which sets that source's bit. A later executeBindings() copies and clears the
 * flags, recomputes only the values whose masks intersect the set bits, and writes them to views.
 * setViewModel and invalidateAll set the wide bits that force a full pass, and each pass ends by
 * running the included bindings.
 */
package com.lanvaza.thoughts.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.document.viewmodel.DocumentDetailViewModel;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.Workspace;
import com.lanvaza.thoughts.webview.ThoughtsWebView;
import com.lanvaza.thoughts.widget.KeyBoardLayout;

import java.util.List;

public class DocumentDetailBindingImpl extends DocumentDetailBinding  {

    /**
     * Describes the three layouts included inside the view at binding slot 1, the coordinator
     * layout; 26 is the total number of binding slots.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(26);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The included bindings land in slots 18, 19 and 20, the same slots the constructor casts
        // to TextStatusBinding, TextInsetBinding and DocTextControlBinding.
        sIncludes.setIncludes(1, new String[] {"layout_text_status_bottom_sheet", "layout_text_inset_bottom_sheet", "layout_create_doc_text_control"},
            new int[] {18, 19, 20},
            new int[] {R.layout.layout_text_status_bottom_sheet,
                R.layout.layout_text_inset_bottom_sheet, R.layout.layout_create_doc_text_control});
        // Views reached by id only, in slots 21 to 25. No value is bound to any of them here,
        // which is why the constructor does not clear their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 21);
        sViewsWithIds.put(R.id.web_view, 22);
        sViewsWithIds.put(R.id.more_iv, 23);
        sViewsWithIds.put(R.id.divider, 24);
        sViewsWithIds.put(R.id.bottom_more_iv, 25);
    }
    /**
     * Views that are bound here but not exposed by the base class; they are filled from slots 10,
     * 11, 13, 14 and 6.
     */
    @NonNull
    private final ImageView workspaceLogo;
    @NonNull
    private final TextView workspaceNameText;
    @NonNull
    private final RelativeLayout shareLayout;
    @NonNull
    private final RelativeLayout notificationLayout;
    @NonNull
    private final TextView noticeText;

    /**
     * Starts at -1 until the constructor's invalidateAll() sets it to 0x400. Every read and write
     * of it happens under synchronized(this).
     */
    private long mDirtyFlags = -1L;
    public DocumentDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 26-slot array by binding tag, view id
        // and include, and the private constructor then unpacks that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private DocumentDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the number of local field ids, matching cases 0 to 9 of onFieldChange. Each cast
        // decides which slot feeds which base-class field; slot 0 is the root KeyBoardLayout.
        super(bindingComponent, root, 10
            , (View) bindings[15]
            , (ImageView) bindings[16]
            , (ImageView) bindings[25]
            , (ImageView) bindings[17]
            , (TextStatusBinding) bindings[18]
            , (LinearLayout) bindings[7]
            , (ImageView) bindings[12]
            , (CoordinatorLayout) bindings[1]
            , (View) bindings[24]
            , (TextView) bindings[2]
            , (ImageView) bindings[4]
            , (TextInsetBinding) bindings[19]
            , (KeyBoardLayout) bindings[0]
            , (ImageView) bindings[23]
            , (NestedScrollView) bindings[21]
            , (ImageView) bindings[5]
            , (DocTextControlBinding) bindings[20]
            , (RelativeLayout) bindings[3]
            , (ThoughtsWebView) bindings[22]
            , (LinearLayout) bindings[9]
            , (TextView) bindings[8]
            );
        // mapBindings needed these tags only to locate the views, so each bound view is left with
        // a null tag.
        this.overlayView.setTag(null);
        this.favoriteIcon.setTag(null);
        this.shareIcon.setTag(null);
        this.toolbarLayout.setTag(null);
        this.moreIcon.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.titleText.setTag(null);
        this.bottomFavoriteIcon.setTag(null);
        this.keyBoardLayout.setTag(null);
        // The private views are assigned here rather than in super() because the base constructor
        // has no parameters for them.
        this.workspaceLogo = (ImageView) bindings[10];
        this.workspaceLogo.setTag(null);
        this.workspaceNameText = (TextView) bindings[11];
        this.workspaceNameText.setTag(null);
        this.shareLayout = (RelativeLayout) bindings[13];
        this.shareLayout.setTag(null);
        this.notificationLayout = (RelativeLayout) bindings[14];
        this.notificationLayout.setTag(null);
        this.noticeText = (TextView) bindings[6];
        this.noticeText.setTag(null);
        this.shareIcon2.setTag(null);
        this.bottomLayout.setTag(null);
        this.footerLayout.setTag(null);
        this.footerText.setTag(null);
        // Attaches this binding to the root view so that data binding lookups from that view
        // return this instance.
        setRootTag(root);
        // This must come last. invalidateAll() calls invalidateAll() on the three included bindings, and those fields are
        // non-null only after super() has stored them.
        invalidateAll();
    }

    /**
     * Sets only bit 0x400 (1024). Every mask tested in executeBindings() includes 0x400, so the next executeBindings()
     * recomputes and sets every view. The included bindings are flagged as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1024L;
        }
        textStatusBottomSheet.invalidateAll();
        textInsetBottomSheet.invalidateAll();
        createDocTextControl.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any flag set or if any included binding reports it
     * through hasPendingBindings().
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (textStatusBottomSheet.hasPendingBindings()) {
            return true;
        }
        if (textInsetBottomSheet.hasPendingBindings()) {
            return true;
        }
        if (createDocTextControl.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Bit 0x200 is in every mask in executeBindings(), so a new model (or null) refreshes every view. Index 9
     * matches case 9 in onFieldChange.
     */
    @Override
    public void setViewModel(@Nullable DocumentDetailViewModel viewModel) {
        // Registering a new model under index 9 replaces the listener on the previous model, so an
        // old model no longer marks this binding dirty.
        updateRegistration(9, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // Notifies listeners on this binding about BR.viewModel. requestRebind then schedules
        // executeBindings() instead of running it immediately.
        notifyPropertyChanged(com.lanvaza.thoughts.BR.viewModel);
        super.requestRebind();
    }

    /**
     * The owner is forwarded to each included binding as well. LiveData registered with
     * updateLiveDataRegistration, such as nodeList here, is only observed once an owner is set.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        textStatusBottomSheet.setLifecycleOwner(lifecycleOwner);
        textInsetBottomSheet.setLifecycleOwner(lifecycleOwner);
        createDocTextControl.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * mDirtyFlags bits: 0x1 createDocTextControl, 0x2 editable, 0x4 currentNode, 0x8 nodeList,
     * 0x10 expanded, 0x20 textStatusBottomSheet, 0x40 locked, 0x80 textInsetBottomSheet, 0x100
     * workspace, 0x200 view model, 0x400 everything. Each localFieldId is the index passed to
     * updateRegistration(...) (updateLiveDataRegistration(...) for nodeList) for that source in
     * executeBindings() or setViewModel.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCreateDocTextControl((DocTextControlBinding) object, fieldId);
            case 1 :
                return onChangeViewModelEditable((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelNode((ObservableField<Node>) object, fieldId);
            case 3 :
                return onChangeViewModelNodes((android.arch.lifecycle.MutableLiveData<List<Node>>) object, fieldId);
            case 4 :
                return onChangeViewModelExpanded((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeTextStatusBottomSheet((TextStatusBinding) object, fieldId);
            case 6 :
                return onChangeViewModelLocked((ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeTextInsetBottomSheet((TextInsetBinding) object, fieldId);
            case 8 :
                return onChangeViewModelWorkspace((ObservableField<Workspace>) object, fieldId);
            case 9 :
                return onChangeViewModel((DocumentDetailViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all marks the source dirty. Any other fieldId returns false and sets nothing;
     * every handler below follows the same rule.
     */
    private boolean onChangeCreateDocTextControl(DocTextControlBinding ModuleCreate, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEditable(ObservableBoolean viewModelEditable, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNode(ObservableField<Node> viewModelNode, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNodes(android.arch.lifecycle.MutableLiveData<List<Node>> viewModelNodes, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExpanded(ObservableBoolean viewModelExpanded, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextStatusBottomSheet(TextStatusBinding TextStatusBottomSheet, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLocked(ObservableBoolean viewModelLocked, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextInsetBottomSheet(TextInsetBinding TextInsetBottomSheet, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWorkspace(ObservableField<Workspace> viewModelWorkspace, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(DocumentDetailViewModel viewModel, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing in one locked step means a change that arrives during this pass sets
        // a fresh bit and is handled by the next pass, not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Low bits mark changed sources; higher bits record which branch each conditional value took.
        DocumentDetailViewModel viewModel = this.viewModel;
        List<Node> nodes = null;
        boolean defaultVisible = false;
        Drawable favoriteDrawable;
        Drawable bottomFavoriteDrawable;
        boolean expanded;
        boolean notExpanded;
        boolean locked;
        boolean notLocked;
        String workspaceName;
        String logoUrl;
        boolean shareEnabled;
        Workspace workspace;
        ObservableField<Workspace> workspaceField;
        ObservableBoolean lockedField;
        // 0x75e is every model bit plus 0x200 and 0x400. It leaves out only the three
        // included-binding bits (0x1, 0x20, 0x80), so a change inside an included layout skips
        // every model read and only reaches executeBindingsOn at the end.
        if ((dirtyFlags & 0x75eL) != 0) {
            // Favorites depend on currentNode (0x4), the model (0x200) and a full refresh (0x400).
            // Example: a node with isFavorite true gives icon_favorited on both icons, while a
            // null model, field or node yields false and the unfavorited icon.
            long favoriteFlags = dirtyFlags & 0x604L;
            if (favoriteFlags != 0) {
                ObservableField<Node> currentNodeField;
                if (viewModel != null) {
                    currentNodeField = viewModel.currentNode;
                } else {
                    currentNodeField = null;
                }
                // Each updateRegistration in this method points that id at the field read now;
                // passing null drops the listener for that id.
                updateRegistration(2, currentNodeField);
                Node node;
                if (currentNodeField != null) {
                    node = currentNodeField.get();
                } else {
                    node = null;
                }
                boolean isFavorite;
                if (node != null) {
                    isFavorite = node.isFavorite;
                } else {
                    isFavorite = false;
                }
                if (favoriteFlags != 0) {
                    if (isFavorite) {
                        dirtyFlags |= 0x1000L | 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800L | 0x800000L;
                    }
                }
                favoriteDrawable = getDrawableFromResource(favoriteIcon, isFavorite ? R.drawable.icon_favorited : R.drawable.icon_unfavorited);
                bottomFavoriteDrawable = getDrawableFromResource(bottomFavoriteIcon, isFavorite ? R.drawable.icon_favorited : R.drawable.icon_unfavorited);
            } else {
                favoriteDrawable = null;
                bottomFavoriteDrawable = null;
            }
            // 0x75a drops the currentNode bit. A favorite change alone (0x4) never reads expanded,
            // and every later block of this pass is skipped, so only the two icons are rewritten.
            if ((dirtyFlags & 0x75aL) != 0) {
                ObservableBoolean expandedField;
                if (viewModel != null) {
                    expandedField = viewModel.expanded;
                } else {
                    expandedField = null;
                }
                updateRegistration(4, expandedField);
                if (expandedField != null) {
                    expanded = expandedField.get();
                } else {
                    expanded = false;
                }
                // Each mask below selects the views that depend on expanded plus other sources.
                // The expanded-side bit set for each tells later steps whether to read a further
                // source: 0x4000 reads workspace for the footer, 0x10000 editable for the
                // notification, 0x4000000 nodeList for the node controls and 0x40000000 locked for
                // the bottom layout.
                if ((dirtyFlags & 0x750L) != 0) {
                    if (expanded) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x652L) != 0) {
                    if (expanded) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x658L) != 0) {
                    if (expanded) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                if ((dirtyFlags & 0x650L) != 0) {
                    if (expanded) {
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
                // Under 0x650 exactly one of 0x40000 (collapsed) and 0x40000000 (expanded) ends up
                // set. Either one makes the later block at mask 0x40040000 read locked again for
                // the share and bottom layouts.
                long expandedFlags = dirtyFlags & 0x650L;
                if (expandedFlags != 0) {
                    notExpanded = !expanded;
                    if (expandedFlags != 0) {
                        if (notExpanded) {
                            dirtyFlags |= 0x40000L;
                        } else {
                            dirtyFlags |= 0x20000L;
                        }
                    }
                } else {
                    notExpanded = false;
                }
            } else {
                expanded = false;
                notExpanded = false;
            }
            // Locked is read here only when the model, a full refresh or locked itself changed
            // (0x640). Example: a lone expanded change (0x10) takes the else branch with notLocked
            // false, and the later 0x40040000 block reads locked again so the layouts are not
            // hidden by that default.
            if ((dirtyFlags & 0x640L) != 0) {
                if (viewModel != null) {
                    lockedField = viewModel.locked;
                } else {
                    lockedField = null;
                }
                updateRegistration(6, lockedField);
                if (lockedField != null) {
                    locked = lockedField.get();
                } else {
                    locked = false;
                }
                notLocked = !locked;
            } else {
                lockedField = null;
                locked = false;
                notLocked = false;
            }
            // Read only for 0x700 (workspace, model or full refresh). A null model or field leaves
            // the name and logo null, and those nulls are passed to the view adapters.
            if ((dirtyFlags & 0x700L) != 0) {
                if (viewModel != null) {
                    workspaceField = viewModel.workspace;
                } else {
                    workspaceField = null;
                }
                updateRegistration(8, workspaceField);
                if (workspaceField != null) {
                    workspace = workspaceField.get();
                } else {
                    workspace = null;
                }
                Workspace.WorkspaceSecurity workspaceSecurity;
                if (workspace != null) {
                    workspaceName = workspace.name;
                    workspaceSecurity = workspace.workspaceSecurity;
                    logoUrl = workspace.logo;
                } else {
                    logoUrl = null;
                    workspaceName = null;
                    workspaceSecurity = null;
                }
                // With no workspace or no workspaceSecurity, shareEnabled is true; only
                // disableShare set to true hides the share icons.
                shareEnabled = workspaceSecurity != null ? !workspaceSecurity.disableShare : true;
            } else {
                logoUrl = null;
                workspaceField = null;
                workspace = null;
                workspaceName = null;
                shareEnabled = false;
            }
        } else {
            logoUrl = null;
            favoriteDrawable = null;
            bottomFavoriteDrawable = null;
            workspaceField = null;
            workspace = null;
            lockedField = null;
            workspaceName = null;
            shareEnabled = false;
            expanded = false;
            locked = false;
            notLocked = false;
            notExpanded = false;
        }
        boolean notEditable;
        // Editable matters only for the expanded notification, so it is read and registered only
        // when bit 0x10000 was set. A null model or field counts as not editable, so notEditable
        // is true.
        if ((dirtyFlags & 0x10000L) != 0) {
            ObservableBoolean editableField;
            if (viewModel != null) {
                editableField = viewModel.editable;
            } else {
                editableField = null;
            }
            updateRegistration(1, editableField);
            notEditable = editableField != null ? !editableField.get() : true;
        } else {
            notEditable = false;
        }
        boolean hasNodes;
        // The node list is read only on the expanded side of 0x658 (bit 0x4000000). A null field,
        // null value or empty list all give hasNodes false.
        if ((dirtyFlags & 0x4000000L) != 0) {
            android.arch.lifecycle.MutableLiveData<List<Node>> nodeListData;
            if (viewModel != null) {
                nodeListData = viewModel.nodeList;
            } else {
                nodeListData = null;
            }
            updateLiveDataRegistration(3, nodeListData);
            if (nodeListData != null) {
                nodes = nodeListData.getValue();
            }
            hasNodes = (nodes != null ? nodes.size() : 0) > 0;
        } else {
            hasNodes = false;
        }
        // Either bit means locked feeds the share or bottom layout. With a null model, lockedField
        // keeps its earlier value, and locked falls back to the value from the 0x640 block.
        if ((dirtyFlags & 0x40040000L) != 0) {
            if (viewModel != null) {
                lockedField = viewModel.locked;
            }
            updateRegistration(6, lockedField);
            if (lockedField != null) {
                locked = lockedField.get();
            }
            notLocked = !locked;
        }
        boolean hasWorkspace;
        // Runs only on the expanded side of 0x750. The test is whether the workspace field
        // currently holds a value, and a null model gives false.
        if ((dirtyFlags & 0x4000L) != 0) {
            if (viewModel != null) {
                workspaceField = viewModel.workspace;
            }
            updateRegistration(8, workspaceField);
            hasWorkspace = (workspaceField != null ? workspaceField.get() : workspace) != null;
        } else {
            hasWorkspace = false;
        }
        // Collapsing forces hasWorkspace false. The resulting bit, 0x100000 or 0x80000, records
        // whether the footer still needs notLocked.
        long footerFlags = dirtyFlags & 0x750L;
        if (footerFlags != 0) {
            if (!expanded) {
                hasWorkspace = false;
            }
            if (footerFlags != 0) {
                if (hasWorkspace) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
        } else {
            hasWorkspace = false;
        }
        // The notification follows the same pattern: collapsing forces notEditable false, and
        // 0x400000 marks that notLocked is still needed.
        long notificationFlags = dirtyFlags & 0x652L;
        if (notificationFlags != 0) {
            if (!expanded) {
                notEditable = false;
            }
            if (notificationFlags != 0) {
                if (notEditable) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
        } else {
            notEditable = false;
        }
        boolean showShareLayout;
        boolean showBottomLayout;
        // Expanded decides which of the two layouts can show, and each also needs notLocked.
        // Example: expanded true and locked false hides the share layout and shows the bottom one;
        // locked true hides both.
        if ((dirtyFlags & 0x650L) != 0) {
            showShareLayout = notExpanded ? notLocked : false;
            showBottomLayout = expanded ? notLocked : false;
        } else {
            showShareLayout = false;
            showBottomLayout = false;
        }
        // Collapsing forces hasNodes false, and 0x10000000 marks that the node controls still need
        // notLocked.
        long nodeControlFlags = dirtyFlags & 0x658L;
        if (nodeControlFlags != 0) {
            if (!expanded) {
                hasNodes = false;
            }
            if (nodeControlFlags != 0) {
                if (hasNodes) {
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            }
        } else {
            hasNodes = false;
        }
        // Covers the three results that end in notLocked: the footer with a workspace, the
        // notification when not editable, and the node controls with nodes. With a null field,
        // notLocked is the negation of the locked value computed earlier.
        if ((dirtyFlags & 0x10500000L) != 0) {
            if (viewModel != null) {
                lockedField = viewModel.locked;
            }
            updateRegistration(6, lockedField);
            notLocked = lockedField != null ? !lockedField.get() : !locked;
        }
        long footerDirtyFlags = dirtyFlags & 0x750L;
        boolean footerDirty = footerDirtyFlags != 0;
        boolean showFooter;
        // Example: expanded true, workspace set and locked false shows both footer views; if any
        // one of the three fails, both are hidden.
        if (footerDirty && hasWorkspace) {
            showFooter = notLocked;
        } else {
            showFooter = false;
        }
        long notificationDirtyFlags = dirtyFlags & 0x652L;
        // This parses as (dirty && notEditable) ? notLocked : false, so the notification shows
        // only when the view is expanded, not editable and not locked.
        boolean showNotification = notificationDirtyFlags != 0 && notEditable ? notLocked : false;
        long nodeControlDirtyFlags = dirtyFlags & 0x658L;
        boolean showNodeControls;
        if (nodeControlDirtyFlags != 0) {
            // Nodes present and not locked shows the toolbar and notice text. Otherwise they get
            // defaultVisible, which is false.
            showNodeControls = hasNodes ? notLocked : defaultVisible;
        } else {
            showNodeControls = false;
        }
        // From here on, a view is written only when its mask matched, so untouched views keep
        // their last value. Locked hides the overlay, more icon and title; a null model counts as
        // unlocked, so they show.
        if ((dirtyFlags & 0x640L) != 0) {
            BindingAdapters.setVisible(this.overlayView, notLocked);
            BindingAdapters.setVisible(this.moreIcon, notLocked);
            BindingAdapters.setVisible(this.titleText, notLocked);
        }
        // The favorite icons are set only for 0x604. A change in any other source leaves the
        // current icons in place, even though the drawables are null in that pass.
        if ((dirtyFlags & 0x604L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.favoriteIcon, favoriteDrawable);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.bottomFavoriteIcon, bottomFavoriteDrawable);
        }
        // Both share icons follow the same shareEnabled value. The logo URL and name are passed on
        // even when null.
        if ((dirtyFlags & 0x700L) != 0) {
            BindingAdapters.setVisible(this.shareIcon, shareEnabled);
            BindingAdapters.loadCircleImage(this.workspaceLogo, logoUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.workspaceNameText, workspaceName);
            BindingAdapters.setVisible(this.shareIcon2, shareEnabled);
        }
        // The toolbar layout and notice text share one value, so they always show or hide
        // together.
        if (nodeControlDirtyFlags != 0) {
            BindingAdapters.setVisible(this.toolbarLayout, showNodeControls);
            BindingAdapters.setVisible(this.noticeText, showNodeControls);
        }
        if ((dirtyFlags & 0x650L) != 0) {
            BindingAdapters.setVisible(this.shareLayout, showShareLayout);
            BindingAdapters.setVisible(this.bottomLayout, showBottomLayout);
        }
        if (notificationDirtyFlags != 0) {
            BindingAdapters.setVisible(this.notificationLayout, showNotification);
        }
        if (footerDirty) {
            BindingAdapters.setVisible(this.footerLayout, showFooter);
            BindingAdapters.setVisible(this.footerText, showFooter);
        }
        // The included bindings run last, within this pass, and each applies its own pending
        // changes here.
        executeBindingsOn(textStatusBottomSheet);
        executeBindingsOn(textInsetBottomSheet);
        executeBindingsOn(createDocTextControl);
    }
}
