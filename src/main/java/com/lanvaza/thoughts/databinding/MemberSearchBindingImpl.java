/*
 * Binds the member search layout to a NodeCollaboratorViewModel. Observable slots 0–6 (orgMembers,
 * teamsEmpty, orgMembersEmpty, teams, workspaceMembers, searching, and the view model itself) each
 * set one dirty bit from 0x1 to 0x40, and invalidateAll sets 0x80. executeBindings takes a
 * snapshot of those bits and reads only the fields they require. It derives the visibility of the
 * title, member list and team list, then pushes the lists into the RecyclerViews through
 * AdapterUpdater. Bits above 0xff are local markers recording which branch was taken and never
 * reach mDirtyFlags.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.collaborator.AdapterUpdater;
import com.lanvaza.thoughts.collaborator.viewmodel.NodeCollaboratorViewModel;
import com.lanvaza.thoughts.model.OrganizationMember;
import com.lanvaza.thoughts.model.Team;
import com.lanvaza.thoughts.model.WorkspaceMember;

/**
 * {@link MemberSearchBinding} implementation for a layout without includes.
 */
public class MemberSearchBindingImpl extends MemberSearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final android.widget.LinearLayout mRoot;
    // dirty flags
    private long mDirtyFlags = -1L;

    static {
        // Slots 4–7 are found by id; slots 0–3 (root, title, team list, member list) are found by
        // their layout tags.
        sViewsWithIds.put(R.id.search_rl, 4);
        sViewsWithIds.put(R.id.cancel_tv, 5);
        sViewsWithIds.put(R.id.cancel_iv, 6);
        sViewsWithIds.put(R.id.search_et, 7);
    }

    public MemberSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight binding slots: 0 root, 1 title, 2 team list, 3 member list, 4 search row, 5 cancel
        // text, 6 cancel icon, 7 search input.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    /**
     * mDirtyFlags starts with every bit set until invalidateAll at the end of this constructor
     * replaces it with 0x80.
     */
    private MemberSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven observable slots (0–6) are reserved, matching the registrations made in
        // setViewModel and executeBindings.
        super(bindingComponent, root, 7, (android.widget.ImageView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[1]
                , (android.support.v7.widget.RecyclerView) bindings[3]
                , (android.support.v7.widget.AppCompatEditText) bindings[7]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.support.v7.widget.RecyclerView) bindings[2]
        );
        this.titleText.setTag(null);
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.memberList.setTag(null);
        this.teamList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x80L;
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
    public void setViewModel(@Nullable NodeCollaboratorViewModel ViewModel) {
        // Registering first means later notifications from the view model reach onChangeViewModel
        // and set 0x40; a null argument drops the old registration.
        updateRegistration(6, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(com.lanvaza.thoughts.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Taking a snapshot and clearing under the lock means a change raised while binding
        // triggers a new pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NodeCollaboratorViewModel viewModel = this.viewModel;
        android.databinding.ObservableList<OrganizationMember> viewModelOrgMembers = null;
        android.databinding.ObservableList<Team> viewModelTeams = null;
        android.databinding.ObservableList<WorkspaceMember> viewModelWorkspaceMembers = null;
        boolean viewModelSearchingGet = false;
        int teamListVisibility = 0;

        // Each mask lists the inputs it depends on. 0xc9 covers orgMembers, teams, the view model
        // or a full rebind. 0xd0 covers workspaceMembers, the view model or a full rebind. 0xe6
        // covers searching, orgMembersEmpty, teamsEmpty, the view model or a full rebind. 0xe0
        // covers searching, the view model or a full rebind.
        if ((dirtyFlags & 0xffL) != 0) {


            if ((dirtyFlags & 0xc9L) != 0) {

                if (viewModel != null) {
                    // read viewModel.orgMembers
                    viewModelOrgMembers = viewModel.orgMembers;
                    // read viewModel.teams
                    viewModelTeams = viewModel.teams;
                }
                // Re-registering with the current lists, or with null when there is no view model,
                // moves the listeners off any list that was replaced.
                updateRegistration(0, viewModelOrgMembers);
                updateRegistration(3, viewModelTeams);
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.workspaceMembers
                    viewModelWorkspaceMembers = viewModel.workspaceMembers;
                }
                updateRegistration(4, viewModelWorkspaceMembers);
            }

            if ((dirtyFlags & 0xe6L) != 0) {
                ObservableBoolean viewModelSearching = null;

                if (viewModel != null) {
                    // read viewModel.searching
                    viewModelSearching = viewModel.searching;
                }
                updateRegistration(5, viewModelSearching);
                if (viewModelSearching != null) {
                    viewModelSearchingGet = viewModelSearching.get();
                }
                // Marker 0x8000 (with 0x800) records that a search is active and 0x4000 (with
                // 0x400) that it is not; later steps test these markers instead of the boolean.
                if (viewModelSearchingGet) {
                    dirtyFlags |= 0x800L | 0x8000L;
                } else {
                    dirtyFlags |= 0x400L | 0x4000L;
                }
                // The team list is hidden while searching and shown otherwise, including when
                // there is no view model.
                if ((dirtyFlags & 0xe0L) != 0) {
                    if (!viewModelSearchingGet) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }

                    // read viewModelSearchingGet ? View.GONE : View.VISIBLE
                    teamListVisibility = ((viewModelSearchingGet) ? View.GONE : View.VISIBLE);
                }
            }
        }
        boolean viewModelOrgMembersEmptyGet = false;
        boolean orgMembersNotEmpty = false;
        // orgMembersEmpty is read, and its registration refreshed, only while searching; otherwise
        // its value here stays false.
        if ((dirtyFlags & 0x8800L) != 0) {
            ObservableBoolean viewModelOrgMembersEmpty = null;

            if (viewModel != null) {
                // read viewModel.orgMembersEmpty
                viewModelOrgMembersEmpty = viewModel.orgMembersEmpty;
            }
            updateRegistration(2, viewModelOrgMembersEmpty);
            if (viewModelOrgMembersEmpty != null) {
                viewModelOrgMembersEmptyGet = viewModelOrgMembersEmpty.get();
            }
            // Marker 0x2000 means the org members have entries and 0x1000 means they are empty;
            // both can arise only during a search.
            if ((dirtyFlags & 0x8000L) != 0) {
                orgMembersNotEmpty = !viewModelOrgMembersEmptyGet;
                if (orgMembersNotEmpty) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
        }
        boolean searchingAndOrgMembersEmpty = false;
        if ((dirtyFlags & 0xe6L) != 0) {
            // With no view model both inputs are false, so this is false and the title stays
            // hidden.
            searchingAndOrgMembersEmpty = viewModelSearchingGet && viewModelOrgMembersEmptyGet;
            if (searchingAndOrgMembersEmpty) {
                dirtyFlags |= 0x200L;
            } else {
                dirtyFlags |= 0x100L;
            }
        }
        boolean viewModelTeamsEmptyGet = false;
        boolean showMemberList = false;
        // teamsEmpty is needed only when a search finds no org members, because a non-empty org
        // list already decides the member list and title.
        if ((dirtyFlags & 0x1200L) != 0) {
            ObservableBoolean viewModelTeamsEmpty = null;

            if (viewModel != null) {
                // read viewModel.teamsEmpty
                viewModelTeamsEmpty = viewModel.teamsEmpty;
            }
            updateRegistration(1, viewModelTeamsEmpty);
            if (viewModelTeamsEmpty != null) {
                viewModelTeamsEmptyGet = viewModelTeamsEmpty.get();
            }
            // bit 0x1000 is set when the org members are empty
            showMemberList = (dirtyFlags & 0x1000L) != 0 && !viewModelTeamsEmptyGet;
        }
        int titleTextVisibility = 0;
        if ((dirtyFlags & 0xe6L) != 0) {
            // The title shows only when a search finds neither org members nor teams: searching
            // true, orgMembersEmpty true and teamsEmpty true give VISIBLE.
            boolean nothingFound = searchingAndOrgMembersEmpty && viewModelTeamsEmptyGet;
            if (nothingFound) {
                dirtyFlags |= 0x80000L;
            } else {
                dirtyFlags |= 0x40000L;
            }
            titleTextVisibility = ((nothingFound) ? View.VISIBLE : View.GONE);
        }
        // While searching, non-empty org members force the member list on; outside a search the
        // else branch clears it.
        if ((dirtyFlags & 0x8000L) != 0) {
            if (orgMembersNotEmpty) {
                showMemberList = true;
            }
        } else {
            showMemberList = false;
        }
        int memberListVisibility = 0;
        if ((dirtyFlags & 0xe6L) != 0) {
            // Worked case: searching true, orgMembersEmpty true and teamsEmpty false set 0x1000,
            // so showMemberList is true, the member list is VISIBLE and the title is GONE. With
            // searching false the member list is GONE whatever the other values are.
            if (!viewModelSearchingGet) {
                showMemberList = false;
            }
            if (showMemberList) {
                dirtyFlags |= 0x200000L;
            } else {
                dirtyFlags |= 0x100000L;
            }
            memberListVisibility = ((showMemberList) ? View.VISIBLE : View.GONE);
        }
        // batch finished
        if ((dirtyFlags & 0xe6L) != 0) {

            this.titleText.setVisibility(titleTextVisibility);
            this.memberList.setVisibility(memberListVisibility);
        }
        // memberList receives both the org members and the teams, while teamList below receives
        // the workspace members. Null lists pass through when there is no view model.
        if ((dirtyFlags & 0xc9L) != 0) {

            AdapterUpdater.setOrgMembersAndTeams(this.memberList, viewModelOrgMembers, viewModelTeams);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            this.teamList.setVisibility(teamListVisibility);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            AdapterUpdater.setWorkspaceMembers(this.teamList, viewModelWorkspaceMembers);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot. Each handler reacts only to BR._all; for any
        // other fieldId it returns false and leaves the flags untouched.
        switch (localFieldId) {
            case 0:
                return onChangeOrganizationMembers((android.databinding.ObservableList<com.lanvaza.thoughts.model.OrganizationMember>) object, fieldId);
            case 1:
                return onChangeTeamsEmpty((android.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onChangeOrgMembersEmpty((android.databinding.ObservableBoolean) object, fieldId);
            case 3:
                return onChangeTeams((android.databinding.ObservableList<com.lanvaza.thoughts.model.Team>) object, fieldId);
            case 4:
                return onChangeWorkspaceMembers((android.databinding.ObservableList<com.lanvaza.thoughts.model.WorkspaceMember>) object, fieldId);
            case 5:
                return onChangeSearching((android.databinding.ObservableBoolean) object, fieldId);
            // Slot 6 sets 0x40, which every mask includes, so a full change on the view model
            // re-reads all of its fields.
            case 6:
                return onChangeViewModel((com.lanvaza.thoughts.collaborator.viewmodel.NodeCollaboratorViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Each handler below only ORs its slot's bit into mDirtyFlags; returning true tells
     * ViewDataBinding to schedule a rebind.
     */
    private boolean onChangeOrganizationMembers(android.databinding.ObservableList<com.lanvaza.thoughts.model.OrganizationMember> ViewModelOrganizationMembers, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTeamsEmpty(android.databinding.ObservableBoolean ViewModelTeamsEmpty, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeOrgMembersEmpty(android.databinding.ObservableBoolean ViewModelOrgMembersEmpty, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTeams(android.databinding.ObservableList<com.lanvaza.thoughts.model.Team> ViewModelTeams, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeWorkspaceMembers(android.databinding.ObservableList<com.lanvaza.thoughts.model.WorkspaceMember> ViewModelWorkspaceMembers, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSearching(android.databinding.ObservableBoolean ViewModelSearching, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(com.lanvaza.thoughts.collaborator.viewmodel.NodeCollaboratorViewModel ViewModel, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
}
