/*
 * Lets the user add people and teams to a workspace. A search box switches between a
 * recommendations fragment (empty query) and a search fragment (non-empty query); both sit in one
 * container and only one is shown at a time. start passes the organization and workspace ids as
 * extras, and onCreate reads them back before setupFragments builds the fragments with them. Text
 * changes are debounced, then onQueryChanged updates the view model's empty flag, tells the search
 * fragment to search or clear, and swaps the visible fragment, with currentFragment recording
 * which one showShowFragment must hide next.
 */
package com.lanvaza.thoughts.workspace.member.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.lanvaza.reactivex.LoggingSubscriber;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base2.BaseActivity;
import com.lanvaza.thoughts.databinding.AddWorkspaceMemberBinding;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class AddWorkspaceMemberActivity extends BaseActivity<AddWorkspaceMemberBinding, AddWorkspaceMemberViewModel> {

    /**
     * These extra keys must match the ones read in onCreate.
     */
    public static void start(final Activity activity, final String organizationId, final String workspaceId) {
        final Intent intent = new Intent(activity, AddWorkspaceMemberActivity.class);
        intent.putExtra("organizationId", organizationId);
        intent.putExtra("workspaceId", workspaceId);
        activity.startActivity(intent);
    }

    private String organizationId;
    private String workspaceId;
    private AddWorkspaceMemberViewModel memberViewModel;

    private WorkspaceMemberSearchFragment searchFragment;
    private WorkspaceMemberRecommendFragment recommendFragment;
    private Fragment currentFragment;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(binding.toolbar);

        organizationId = getIntent().getStringExtra("organizationId");
        workspaceId = getIntent().getStringExtra("workspaceId");

        memberViewModel = new AddWorkspaceMemberViewModel();
        binding.setViewModel(memberViewModel);
        // The text-change stream's first delivery arrives only after the 300 ms debounce, by which
        // time setupFragments has assigned both fragments that onQueryChanged uses.
        bindListeners();
        setupFragments();
    }

    private void onBackClick(final View ignored) {
        finish();
    }

    private void bindListeners() {
        // The title acts as the back control and simply finishes the activity.
        binding.title.setOnClickListener(this::onBackClick);
        // Clearing the input goes through the text-change stream, which then shows the
        // recommendations again.
        binding.avatar.setOnClickListener(this::clearSearch);
        // The debounce delivers on the main thread, so onQueryChanged can touch views and
        // fragments; typing "a" then "ab" within 300 ms yields a single call with "ab".
        RxTextView.textChanges(binding.input)
                .debounce(300L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onQueryChanged)
                .subscribe(LoggingSubscriber.create());
    }

    private void clearSearch(final View ignored) {
        binding.input.setText("");
    }

    /**
     * An empty query, including the one produced by clearSearch, clears search results and shows
     * recommendations; any other text, whitespace included, starts a search and shows the search
     * fragment.
     */
    private void onQueryChanged(final CharSequence text) {
        final String query = text.toString();
        if (TextUtils.isEmpty(query)) {
            memberViewModel.setEmpty(true);

            searchFragment.clearSearch();
            showFragment(recommendFragment);
        } else {
            memberViewModel.setEmpty(false);

            searchFragment.search(query);
            showFragment(searchFragment);
        }
    }

    /**
     * After recreation, the fragment manager still holds both fragments under their simple class
     * names, so they are reused and currentFragment is restored from which one is hidden, instead
     * of adding duplicates. Otherwise both are added to the same container with the search
     * fragment hidden.
     */
    private void setupFragments() {
        searchFragment = (WorkspaceMemberSearchFragment) getSupportFragmentManager()
                .findFragmentByTag(WorkspaceMemberSearchFragment.class.getSimpleName());
        recommendFragment = (WorkspaceMemberRecommendFragment) getSupportFragmentManager()
                .findFragmentByTag(WorkspaceMemberRecommendFragment.class.getSimpleName());
        if (searchFragment != null && recommendFragment != null) {
            currentFragment = searchFragment.isHidden() ? recommendFragment : searchFragment;
            return;
        }

        searchFragment = WorkspaceMemberSearchFragment.newInstance(organizationId, workspaceId);
        recommendFragment = WorkspaceMemberRecommendFragment.newInstance(workspaceId);

        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, recommendFragment, recommendFragment.getClass().getSimpleName())
                .add(R.id.fragment_container, searchFragment, searchFragment.getClass().getSimpleName())
                .hide(searchFragment)
                .show(recommendFragment)
                .commit();

        currentFragment = recommendFragment;
    }

    /**
     * A null fragment is ignored. Passing the fragment that is already current hides and shows it
     * in one transaction, which leaves it visible.
     */
    private void showFragment(final Fragment fragment) {
        if (fragment == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .hide(currentFragment)
                .show(fragment)
                .commit();
        currentFragment = fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_workspace_member;
    }

    @Override
    protected Class<AddWorkspaceMemberViewModel> getViewModelClass() {
        return AddWorkspaceMemberViewModel.class;
    }
}
