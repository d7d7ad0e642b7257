/*
 * Binds a MentionSearchMemberListViewModel to a title text and a member RecyclerView. The model's
 * members and teams lists both go to MentionBindingAdapters.setSearchResults, and whether they are
 * empty decides, through BindingAdapters.setVisible, whether the title or the list is shown. Slots
 * 0 and 1 observe members and teams with dirty bits 1 and 2; bit 4 marks a new model and bit 8 a
 * full refresh. The model itself is not registered, so only a setViewModel call brings in a new
 * model.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvaza.thoughts.comment.member.MentionBindingAdapters;
import com.lanvaza.thoughts.comment.member.MentionSearchMemberListViewModel;
import com.lanvaza.thoughts.model.OrganizationMember;
import com.lanvaza.thoughts.model.Team;

public class MentionSearchMemberListBindingImpl extends MentionSearchMemberListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * There are no id lookups, so every view comes from its tag, and slot 0 is the root
     * RelativeLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final RelativeLayout container;

    private long mDirtyFlags = -1L;

    public MentionSearchMemberListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MentionSearchMemberListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed slots, one each for the members and teams lists.
        super(bindingComponent, root, 2
                , (TextView) bindings[2]
                , (RecyclerView) bindings[1]
        );
        this.titleText.setTag(null);
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.memberList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is inside the mask 0xf, so the first pass sets both visibilities and the
            // results.
            mDirtyFlags = 8L;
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
    public void setViewModel(@Nullable MentionSearchMemberListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 falls in 0xf, so a new model re-reads both lists.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(com.lanvaza.thoughts.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMembers((android.databinding.ObservableList<OrganizationMember>) object, fieldId);
            case 1:
                return onChangeTeams((android.databinding.ObservableList<Team>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMembers(android.databinding.ObservableList<OrganizationMember> Members, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTeams(android.databinding.ObservableList<Team> Teams, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MentionSearchMemberListViewModel viewModel = this.viewModel;
        android.databinding.ObservableList<OrganizationMember> membersGet = null;
        boolean titleVisible = false;
        android.databinding.ObservableList<Team> teamsGet;
        boolean membersIsEmpty;
        boolean membersNotEmpty;

        // Any of the four bits re-reads and re-registers both lists; there is no separate mask for
        // each list.
        if ((dirtyFlags & 0xfL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.members
                        membersGet = viewModel.members;
                        // read viewModel.teams
                        teamsGet = viewModel.teams;
                    } else {
                        teamsGet = null;
                    }
                    updateRegistration(0, membersGet);
                    updateRegistration(1, teamsGet);


                    // A null members list counts as not empty and takes the non-empty branches
                    // below.
                    if (membersGet != null) {
                        // read viewModel.members.isEmpty()
                        membersIsEmpty = membersGet.isEmpty();
                    } else {
                        membersIsEmpty = false;
                    }
                    // 0x80 and 0x40 record empty and non-empty members, and 0x20 and 0x10 the
                    // inverse test. Only 0x80 and 0x10 are read later, and both mean the members
                    // list exists and is empty.
                    if((dirtyFlags & 0xfL) != 0) {
                        if(membersIsEmpty) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }

                    membersNotEmpty = !membersIsEmpty;
                    if ((dirtyFlags & 0xfL) != 0) {
                        if(membersNotEmpty) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }
        } else {
            teamsGet = null;
            membersNotEmpty = false;
            membersIsEmpty = false;
        }
        boolean teamsIsEmpty;
        boolean listVisible;
        // teams are only read when the member list is empty
        if ((dirtyFlags & 0x90L) != 0) {
            // A missing teams list counts as not empty. With empty members, that leaves
            // listVisible true and the title hidden.
            if (teamsGet != null) {
                // read viewModel.teams.isEmpty()
                teamsIsEmpty = teamsGet.isEmpty();
            } else {
                teamsIsEmpty = false;
            }
            // Example: empty members and a teams list with two entries give teamsIsEmpty false, so
            // listVisible is true.
            listVisible = (dirtyFlags & 0x10L) != 0 && !teamsIsEmpty;
        } else {
            listVisible = false;
            teamsIsEmpty = false;
        }
        // Example: three members set membersNotEmpty, so the list is shown and titleVisible stays
        // false. Empty members together with empty teams give listVisible false and titleVisible
        // true.
        if ((dirtyFlags & 0xfL) != 0) {
            if (membersNotEmpty) {
                listVisible = true;
            }
            if (membersIsEmpty) {
                titleVisible = teamsIsEmpty;
            }
        } else {
            // With no dirty bits nothing is written below, so this value is never applied.
            listVisible = false;
        }
        // batch finished
        if ((dirtyFlags & 0xfL) != 0) {

            // Both visibility values and the two lists are applied together whenever any of bits
            // 1, 2, 4 or 8 is set.
            BindingAdapters.setVisible(this.titleText, titleVisible);
            BindingAdapters.setVisible(this.memberList, listVisible);
            // With no model, both lists are passed on as null.
            MentionBindingAdapters.setSearchResults(this.memberList, membersGet, teamsGet);
        }
    }
}
