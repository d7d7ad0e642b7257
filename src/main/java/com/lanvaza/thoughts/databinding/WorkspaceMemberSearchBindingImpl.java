/*
 * Keeps the member search hint and result list in step with a WorkspaceMemberSearchViewModel.
 * setViewModel, and changes to the model's four observables, set bits in dirtyFlags and ask for a
 * rebind. executeBindings then takes the bits, re-registers the observables it reads and updates
 * only the views those bits affect. The bits are 0x1 members, 0x2 selectAll, 0x4 isAdmin, 0x8
 * teams, 0x10 model and 0x20 full refresh; 0x40 and 0x80 are set inside executeBindings to record
 * whether isAdmin read false or true.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvaza.thoughts.model.OrganizationMember;
import com.lanvaza.thoughts.model.Team;
import com.lanvaza.thoughts.workspace.member.add.AdapterUpdater;
import com.lanvaza.thoughts.workspace.member.add.WorkspaceMemberSearchViewModel;

public class WorkspaceMemberSearchBindingImpl extends WorkspaceMemberSearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public WorkspaceMemberSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the result list at 1 and the hint at 2, all found by their
        // tags since there is no id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WorkspaceMemberSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots, one for each id that onFieldChange handles (0 to
        // 3).
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[2]
            , (android.support.v7.widget.RecyclerView) bindings[1]
            );
        this.searchHint.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.resultList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 lies in every mask executeBindings tests (0x3f, 0x39 and 0x36), so a full
                // pass rereads every field and updates both views.
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable WorkspaceMemberSearchViewModel variable) {
        this.viewModel = variable;
        synchronized(this) {
            // 0x10 is in both the 0x39 and 0x36 masks, so a new model, or null, updates both the
            // list and the hint on the next pass.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.lanvaza.thoughts.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings gives to updateRegistration: 0 members, 1
        // selectAll, 2 isAdmin, 3 teams. Returning true tells the superclass that a rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMembers((android.databinding.ObservableList<OrganizationMember>) object, fieldId);
            case 1 :
                return onChangeViewModelSelectAll((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelIsAdmin((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelTeams((android.databinding.ObservableList<Team>) object, fieldId);
            default:
                return false;
        }
    }
    private boolean onChangeViewModelMembers(android.databinding.ObservableList<OrganizationMember> viewModelMembers, int fieldId) {
        // Only BR._all marks the slot dirty and asks for a rebind; any other id returns false.
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Follows the same rule as members and marks bit 0x2; that bit is in 0x36, so a selectAll
     * change reruns the isAdmin read and the hint update.
     */
    private boolean onChangeViewModelSelectAll(ObservableBoolean viewModelSelectAll, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Marks bit 0x4, which of the two view masks lies only in 0x36, so the hint is recomputed and
     * the list is left alone.
     */
    private boolean onChangeViewModelIsAdmin(ObservableBoolean viewModelIsAdmin, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Marks bit 0x8, which is in 0x39 but not in 0x36, so a teams change refreshes only the result
     * list.
     */
    private boolean onChangeViewModelTeams(android.databinding.ObservableList<Team> viewModelTeams, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
                    return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are swapped out under the lock, so changes that arrive during this pass
            // set fresh bits and cause another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        WorkspaceMemberSearchViewModel viewModel = this.viewModel;
        android.databinding.ObservableList<Team> viewModelTeams;
        android.databinding.ObservableList<OrganizationMember> viewModelMembers;
        boolean viewModelIsAdminGet;

        if ((dirtyFlags & 0x3fL) != 0) {
            // Members and teams are read and re-registered together when bit 0x1, 0x8, 0x10 or
            // 0x20 is set; with a null model both registrations are replaced by null.
            if ((dirtyFlags & 0x39L) != 0) {
                if (viewModel != null) {
                    viewModelMembers = viewModel.searchedMembers;
                    viewModelTeams = viewModel.searchedTeams;
                } else {
                    viewModelMembers = null;
                    viewModelTeams = null;
                }
                updateRegistration(0, viewModelMembers);
                updateRegistration(3, viewModelTeams);
            } else {
                viewModelTeams = null;
                viewModelMembers = null;
            }
            // 0x36 covers selectAll, isAdmin, the model and a full refresh. For example, if
            // isAdmin is true, bit 0x80 is added and selectAll is read below; if it is false, 0x40
            // is added and selectAll is neither read nor re-registered.
            long isAdminFlags = dirtyFlags & 0x36L;
            if (isAdminFlags != 0) {
                ObservableBoolean viewModelIsAdmin;
                if (viewModel != null) {
                    viewModelIsAdmin = viewModel.isAdmin;
                } else {
                    viewModelIsAdmin = null;
                }
                updateRegistration(2, viewModelIsAdmin);
                if (viewModelIsAdmin != null) {
                    viewModelIsAdminGet = viewModelIsAdmin.get();
                } else {
                    viewModelIsAdminGet = false;
                }
                if (isAdminFlags != 0) {
                    // 0x80 marks that selectAll has to be read as well
                    if (viewModelIsAdminGet) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
            } else {
                viewModelIsAdminGet = false;
            }
        } else {
            viewModelTeams = null;
            viewModelMembers = null;
            viewModelIsAdminGet = false;
        }

        boolean viewModelSelectAllGet;
        if ((dirtyFlags & 0x80L) != 0) {
            ObservableBoolean viewModelSelectAll;
            if (viewModel != null) {
                viewModelSelectAll = viewModel.selectAll;
            } else {
                viewModelSelectAll = null;
            }
            updateRegistration(1, viewModelSelectAll);
            if (viewModelSelectAll != null) {
                viewModelSelectAllGet = viewModelSelectAll.get();
            } else {
                viewModelSelectAllGet = false;
            }
        } else {
            viewModelSelectAllGet = false;
        }

        long searchHintFlags = dirtyFlags & 0x36L;
        // Parses as (flags && isAdmin) ? selectAll : false, so setVisible receives true only when
        // isAdmin and selectAll are both true; a null model gives false.
        boolean searchHintVisible = searchHintFlags != 0 && viewModelIsAdminGet ? viewModelSelectAllGet : false;
        if (searchHintFlags != 0) {
            BindingAdapters.setVisible(this.searchHint, searchHintVisible);
        }
        // The list update receives both lists, and either may be null when the model is null.
        if ((dirtyFlags & 0x39L) != 0) {
            AdapterUpdater.updateOrganizationAdapter(this.resultList, viewModelMembers, viewModelTeams);
        }
    }

    /**
     * Starts as all ones; the constructor's invalidateAll replaces it with 0x20.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;
}
