/*
 * Lets the user search for people and teams and add them as collaborators on a node. The host must
 * call setPresenter before the view is created, because onViewCreated binds that view model and
 * attaches callbacks to its selectedMember and externalInviteError fields. Typed text goes through
 * a debounced stream into onQueryChanged, which asks the view model for candidates. Clicks in
 * either list call addUserMember or addTeamMember. When selectedMember then changes to a non-null
 * value, AddedCallback confirms the add and notifies the listener. Both callbacks are detached in
 * onDestroyView, so the shared view model stops calling into a destroyed view.
 */
package com.lanvaza.thoughts.collaborator.dialog;

import android.databinding.Observable;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.lanvaza.reactivex.LoggingSubscriber;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.BaseFragment;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.collaborator.adapter.OrgMemberAndTeamAdapter;
import com.lanvaza.thoughts.collaborator.adapter.WorkspaceMemberAdapter;
import com.lanvaza.thoughts.collaborator.view.CollaboratorActions;
import com.lanvaza.thoughts.collaborator.viewmodel.NodeCollaboratorViewModel;
import com.lanvaza.thoughts.databinding.MemberSearchBinding;
import com.lanvaza.thoughts.model.NodeMember;
import com.lanvaza.thoughts.model.OrganizationMember;
import com.lanvaza.thoughts.model.Team;
import com.lanvaza.thoughts.model.User;
import com.lanvaza.thoughts.model.WorkspaceMember;
import com.lanvaza.thoughts.util2.KeyboardUtils;
import com.lanvaza.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class AddMemberFragment extends BaseFragment<MemberSearchBinding> {
    /**
     * Filled from the argument bundle in onViewCreated, using the keys written by newInstance.
     */
    private String nodeId, workspaceId;
    /**
     * Shared with the host and dereferenced without checks throughout, so it must be set before
     * onViewCreated runs.
     */
    private NodeCollaboratorViewModel presenter;
    private WorkspaceMemberAdapter searchAdapter;
    private OrgMemberAndTeamAdapter membersAdapter;

    /**
     * Makes sure scrolling hides the keyboard only once per query; onQueryChanged clears it for
     * each non-blank query.
     */
    private boolean hasScrolled;

    /**
     * Optional host callback; every use checks it for null.
     */
    private CollaboratorActions listener;

    /**
     * Kept in fields so that onDestroyView can remove the same instances it added.
     */
    private AddedCallback addedCallback = new AddedCallback();

    private OutsideWorkspaceCallback outsideCallback = new OutsideWorkspaceCallback();

    /**
     * Runs on any change of externalInviteError but shows the toast only when the value is true;
     * null and false are ignored.
     */
    private class OutsideWorkspaceCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            Boolean aBoolean = presenter.externalInviteError.get();
            if (aBoolean != null && aBoolean) {
                ToastUtils.show(R.string.not_support_member_outside_workspace);
            }
        }
    }

    /**
     * A non-null selectedMember counts as a finished add, so it hides the keyboard, shows a toast
     * and tells the listener; a null value does nothing.
     */
    private class AddedCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            NodeMember member = presenter.selectedMember.get();
            if (member != null) {
                KeyboardUtils.hideKeyboard(getActivity(), binding.searchInput);
                Toast.makeText(getActivity(), R.string.added_successfully, Toast.LENGTH_SHORT).show();
                if (listener != null) listener.onRoleUpdateSuccess();
            }
        }
    }

    /**
     * Stores both ids in the arguments so they survive recreation; the presenter and listener are
     * not part of the bundle and must still be set by the caller.
     */
    public static AddMemberFragment newInstance(String workspaceId, String nodeId) {
        Bundle args = new Bundle();
        args.putString("workspaceId", workspaceId);
        args.putString("nodeId", nodeId);
        AddMemberFragment fragment = new AddMemberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setPresenter(NodeCollaboratorViewModel presenter) {
        this.presenter = presenter;
    }

    public void setListener(CollaboratorActions listener) {
        this.listener = listener;
    }

    /**
     * Does nothing while binding is null. Clearing the text also sends an empty query down the
     * debounced stream, which then clears membersAdapter.
     */
    public void resetSearch() {
        if (binding != null) {
            binding.searchInput.setText("");
            binding.searchInput.setFocusable(true);
            binding.searchInput.requestFocus();
            KeyboardUtils.showKeyboard(getActivity(), binding.searchInput);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_add_node_member;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is assumed non-null, which holds when the fragment was built through
        // newInstance.
        workspaceId = getArguments().getString("workspaceId");
        nodeId = getArguments().getString("nodeId");
        binding.setViewModel(presenter);
        setupAdapters();
        // These registrations are paired with the removals in onDestroyView.
        presenter.selectedMember.addOnPropertyChangedCallback(addedCallback);
        presenter.externalInviteError.addOnPropertyChangedCallback(outsideCallback);
        setupListeners();

        refreshMembers();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When a hidden fragment is shown again, the workspace member list is reloaded and any
        // search state in the view model is hidden.
        if (!hidden) {
            refreshMembers();
            presenter.hideSearching();
        }
    }

    public void refreshMembers() {
        presenter.loadWorkspaceMembers();
    }

    private void setupAdapters() {
        // memberList shows organization members and teams through membersAdapter; teamList shows
        // workspace members through searchAdapter.
        ViewCompat.setElevation(binding.searchLayout, getResources().getDimension(R.dimen.space_small_3));
        binding.memberList.setHasFixedSize(true);
        membersAdapter = new OrgMemberAndTeamAdapter(getActivity(), this::onOrganizationMemberClick, this::onTeamClick);
        binding.memberList.setAdapter(membersAdapter);
        searchAdapter = new WorkspaceMemberAdapter(this::onWorkspaceMemberClick);
        binding.teamList.setAdapter(searchAdapter);
    }

    private void onOrganizationMemberClick(View view, int position, OrganizationMember model) {
        User user = model.userInfo;
        // An organization member without userInfo cannot be added and is silently skipped.
        if (user != null) {
            presenter.addUserMember(user._id);
        }
    }

    private void onTeamClick(View view, int position, Team model) {
        if (model != null) {
            presenter.addTeamMember(model.id);
        }
    }

    private void onWorkspaceMemberClick(View view, int position, WorkspaceMember model) {
        // A workspace member with a user is added as that user, even if it also has a team; one
        // with neither is ignored.
        if (model.user != null) {
            presenter.addUserMember(model.user._id);
        } else if (model.team != null) {
            presenter.addTeamMember(model.team.id);
        }
    }

    @Override
    public void onDestroyView() {
        // The keyboard is hidden before super tears down the view, while binding.searchInput still
        // exists.
        KeyboardUtils.hideKeyboard(getActivity(), binding.searchInput);
        presenter.selectedMember.removeOnPropertyChangedCallback(addedCallback);
        presenter.externalInviteError.removeOnPropertyChangedCallback(outsideCallback);
        super.onDestroyView();
    }

    private void setupListeners() {
        // Runs after the first layout pass, when the field can take focus and the keyboard. It
        // then unregisters itself so later layouts do not reopen the keyboard.
        binding.searchInput.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.searchInput.setFocusable(true);
                binding.searchInput.requestFocus();
                KeyboardUtils.showKeyboard(getActivity(), binding.searchInput);
                binding.searchInput.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        // textChanges also emits the current text on subscription. With the 300 ms debounce,
        // typing "abc" quickly produces a single onQueryChanged("abc").
        RxTextView.textChanges(binding.searchInput)
                .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onQueryChanged).subscribe(LoggingSubscriber.create());
        binding.searchInput.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                binding.searchInput.setFocusable(true);
                binding.searchInput.requestFocus();
            }
        });
        binding.cancelIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                binding.searchInput.setText("");
            }
        });
        binding.cancelText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (listener != null) {
                    KeyboardUtils.hideKeyboard(getActivity(), binding.searchInput);
                    listener.onAddSuccess();
                }
            }
        });
        // Hides the keyboard on the first scroll step bigger than 10 px in either direction; for
        // example dy=4 is ignored and dy=-15 hides it.
        binding.memberList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!hasScrolled && Math.abs(dy) > 10) {
                    hasScrolled = true;
                    KeyboardUtils.hideKeyboard(getActivity(), binding.searchInput);
                }
            }
        });
    }

    /**
     * Only an empty string counts as blank, so "  " is still sent to searchCandidates. A blank
     * query clears the organization list and the cancel icon without starting a search.
     */
    private void onQueryChanged(CharSequence query) {
        String q = query.toString();
        boolean blank = TextUtils.isEmpty(q);
        binding.cancelIcon.setVisibility(blank ? View.GONE : View.VISIBLE);
        binding.cancelText.setTextColor(Color.parseColor(blank ? "#FF808080" : "#FF383838"));
        if (blank) {
            membersAdapter.clearItems();
        } else {
            presenter.searchCandidates(q);
            // A new query allows the next scroll to hide the keyboard again.
            hasScrolled = false;
        }
    }
}
