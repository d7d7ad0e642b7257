/*
 * Shows two lists in one container and switches between them as the user types. The all-members
 * list is loaded once from the workspace id passed in; every non-blank keyword starts an
 * organization search in MentionSearchMemberListViewModel. Both view models send errors to one
 * toast. A tap on a row reaches this activity through MentionMemberAdapter.Listener and ends it
 * with RESULT_OK and the picked id and name.
 */
package com.lanvaza.thoughts.comment.member;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.account.OrganizationAgent;
import com.lanvaza.thoughts.databinding.InputBinding;
import com.lanvaza.thoughts.databinding.MentionAllMemberListBinding;
import com.lanvaza.thoughts.databinding.MentionSearchMemberListBinding;
import com.lanvaza.thoughts.model.Team;
import com.lanvaza.thoughts.model.User;
import com.lanvaza.thoughts.util2.ExceptionMessages;
import com.lanvaza.utils.ToastUtils;

/**
 * Picks whom to @mention in a comment: the members of the workspace, or, once something is typed,
 * the matching members and teams of the organization. The pick goes back as the extras
 * mentionMemberId/mentionMemberName or mentionTeamId/mentionTeamName.
 */
public class MentionMemberActivity extends AppCompatActivity implements MentionMemberAdapter.Listener {

    private InputBinding binding;
    private MentionAllMemberListBinding allBinding;
    private MentionSearchMemberListBinding searchBinding;
    private MentionSearchMemberListViewModel searchViewModel;
    /**
     * Read once in onCreate, so a later change of organization does not affect an open picker.
     */
    private String organizationId;

    /**
     * Started for a result; the caller reads the picked extras in onActivityResult with the same
     * request code.
     */
    public static void start(Activity activity, String workspaceId, int requestCode) {
        Intent intent = new Intent(activity, MentionMemberActivity.class);
        intent.putExtra("workspaceId", workspaceId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mention_member);
        String workspaceId = getIntent().getStringExtra("workspaceId");
        organizationId = OrganizationAgent.get().getCurrentOrgId();

        binding.toolbar.setNavigationOnClickListener(v -> finish());

        // Both lists are inflated into the container at once and kept there; showResults only
        // changes which one is visible.
        allBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.frag_mention_all_member_list,
                binding.container, true);
        searchBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.frag_mention_search_member_list,
                binding.container, true);

        // Scoped to this activity, so the view models and their lists survive a configuration
        // change.
        MentionAllMemberListViewModel allViewModel = ViewModelProviders.of(this).get(MentionAllMemberListViewModel.class);
        searchViewModel = ViewModelProviders.of(this).get(MentionSearchMemberListViewModel.class);
        allViewModel.error.observe(this, this::showError);
        searchViewModel.error.observe(this, this::showError);

        allBinding.memberList.setLayoutManager(new LinearLayoutManager(this));
        allBinding.memberList.setAdapter(new MentionMemberAdapter(this));
        // Only the all-members list gets the header.
        allBinding.recyclerViewHeader.attachTo(allBinding.memberList);
        allBinding.setViewModel(allViewModel);

        searchBinding.memberList.setLayoutManager(new LinearLayoutManager(this));
        searchBinding.memberList.setAdapter(new MentionMemberAdapter(this));
        searchBinding.setViewModel(searchViewModel);

        binding.inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a keyword of only spaces counts as empty and brings back the
                // workspace list.
                showResults(s.toString().trim());
            }
        });

        // Sets the starting state before any text is typed: workspace list shown, search list
        // hidden.
        showResults("");
        allViewModel.loadMembers(workspaceId);
    }

    /**
     * Nothing typed shows the workspace members; a keyword shows what the organization search
     * finds.
     */
    private void showResults(String keyword) {
        // For example "  al " trims to "al", so the search list shows and a search for "al"
        // starts; "   " trims to "", so the workspace list shows and no request is made. Each
        // change of text starts a new search.
        boolean searching = !TextUtils.isEmpty(keyword);
        allBinding.getRoot().setVisibility(searching ? View.GONE : View.VISIBLE);
        searchBinding.getRoot().setVisibility(searching ? View.VISIBLE : View.GONE);
        if (searching) {
            searchViewModel.search(organizationId, keyword);
        }
    }

    /**
     * The error value may hold null, which shows nothing.
     */
    private void showError(Throwable throwable) {
        if (throwable != null) {
            ToastUtils.show(ExceptionMessages.getMessageFor(throwable));
        }
    }

    @Override
    public void onUserSelected(User user) {
        // A workspace member row with no user passes null; that tap is ignored and the picker
        // stays open.
        if (user == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("mentionMemberId", user._id);
        data.putExtra("mentionMemberName", user.name);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onTeamSelected(Team team) {
        // Team picks use different extra names from user picks, so the caller can tell which kind
        // came back.
        Intent data = new Intent();
        data.putExtra("mentionTeamId", team.id);
        data.putExtra("mentionTeamName", team.name);
        setResult(RESULT_OK, data);
        finish();
    }
}
