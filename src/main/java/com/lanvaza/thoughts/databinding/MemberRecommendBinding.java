/*
 * Binds the member recommendation screen. The view model's team and member observable lists drive
 * the recycler view through AdapterUpdater, and the empty text shows only when both lists are
 * empty. setViewModel and the list listeners in slots 0 and 1 set bits in dirtyFlags.
 * executeBindings swaps that word to zero under the lock, re-registers the current lists and
 * updates both views when any of the four low bits was set.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvaza.thoughts.model.RecommendedWorkspaceMember;
import com.lanvaza.thoughts.workspace.member.add.AdapterUpdater;
import com.lanvaza.thoughts.workspace.member.add.WorkspaceMemberRecommendViewModel;

public class MemberRecommendBinding extends MemberRecommendBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Bits: 0x1 teams list, 0x2 members list, 0x4 view model replaced, 0x8 full invalidation. 0x10
     * and 0x20 are set only on the local copy in executeBindings to record which side of the empty
     * test was taken.
     */
    private long dirtyFlags = -1L;

    public MemberRecommendBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MemberRecommendBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 gives slot 0 to the teams list and slot 1 to the members list,
        // matching updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
                , (TextView) bindings[2]
                , (RecyclerView) bindings[1]
        );
        this.emptyText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recommendRecyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is 0x8, a bit no listener sets, so it stands for a full refresh and falls inside
            // the 0xf mask that every step checks.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void setViewModel(@Nullable WorkspaceMemberRecommendViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Or-ing keeps any list bits already pending, so a list change made before the model
            // swap is still applied in the same pass.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.lanvaza.thoughts.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onTeamsChanged((ObservableList<RecommendedWorkspaceMember.RecommendedTeam>) object, fieldId);
            case 1:
                return onMembersChanged((ObservableList<RecommendedWorkspaceMember.RecommendedMember>) object, fieldId);
        }
        return false;
    }

    private boolean onTeamsChanged(ObservableList<RecommendedWorkspaceMember.RecommendedTeam> Teams, int fieldId) {
        // Only a whole-value notification (BR._all) marks the list dirty and returns true; any
        // other field id returns false, so ViewDataBinding does not schedule a rebind.
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule as the teams handler, but it marks bit 0x2.
     */
    private boolean onMembersChanged(ObservableList<RecommendedWorkspaceMember.RecommendedMember> Members, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean viewModelTeamsIsEmptyViewModelMembersIsEmpty = false;
        boolean viewModelTeamsIsEmpty = false;
        ObservableList<RecommendedWorkspaceMember.RecommendedMember> viewModelMembers = null;
        WorkspaceMemberRecommendViewModel viewModel = this.viewModel;
        ObservableList<RecommendedWorkspaceMember.RecommendedTeam> viewModelTeams = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Any source bit causes both lists to be re-read. With a null view model both stay null,
        // and updateRegistration with null drops the previous listeners.
        if ((dirtyFlags & 0xf) != 0) {

            if (viewModel != null) {
                // read viewModel.recommendedTeams
                viewModelTeams = viewModel.recommendedTeams;
                // read viewModel.recommendedMembers
                viewModelMembers = viewModel.recommendedMembers;
            }
            updateRegistration(0, viewModelTeams);
            updateRegistration(1, viewModelMembers);


            if (viewModelTeams != null) {
                // read viewModel.recommendedTeams.isEmpty()
                viewModelTeamsIsEmpty = viewModelTeams.isEmpty();
            }
            // Chooses the branch mark: 0x20 when teams is empty, so the members list must also be
            // checked, and 0x10 otherwise. A null teams list counts as not empty here.
            if ((dirtyFlags & 0xf) != 0) {
                if (viewModelTeamsIsEmpty) {
                    dirtyFlags |= 0x20;
                } else {
                    dirtyFlags |= 0x10;
                }
            }
        }
        // Members are examined only in the teams-empty branch. For example, teams [] with members
        // [m] sets 0x20, reads false, and keeps the empty text hidden.
        if ((dirtyFlags & 0x20) != 0) {

            if (viewModelMembers != null) {
                // read viewModel.recommendedMembers.isEmpty()
                viewModelTeamsIsEmptyViewModelMembersIsEmpty = viewModelMembers.isEmpty();
            }
        }
        // The result is true only when teams is non-null and empty and members is non-null and
        // empty. A null list on either side gives false.
        if ((dirtyFlags & 0xf) != 0) {

            // read viewModel.recommendedTeams.isEmpty() ? viewModel.recommendedMembers.isEmpty() : false
            viewModelTeamsIsEmptyViewModelMembersIsEmpty = ((viewModelTeamsIsEmpty) ? (viewModelTeamsIsEmptyViewModelMembersIsEmpty) : false);
        }
        if ((dirtyFlags & 0xf) != 0) {

            // Both views are updated together on any source change, even when only one list
            // changed.
            BindingAdapters.setVisible(this.emptyText, viewModelTeamsIsEmptyViewModelMembersIsEmpty);
            AdapterUpdater.updateRecommendAdapter(this.recommendRecyclerView, viewModelMembers, viewModelTeams);
        }
    }
}
