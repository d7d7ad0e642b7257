/*
 * Shows member search results for a keyword, with a title that echoes the keyword inside a
 * not-found message, and lets the user change a member's role. search stores the keyword, rebuilds
 * the title when the view exists, and asks the presenter to search; onViewCreated runs the stored
 * keyword again, so search may be called before the view is created. Role choices go to
 * presenter.updateRole, and onDismiss repeats the last search. setPresenter must run before
 * onViewCreated, which uses the presenter without a null check.
 */
package com.lanvaza.thoughts.member.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.BaseFragment;
import com.lanvaza.thoughts.databinding.MemberTextListBinding;
import com.lanvaza.thoughts.member.adapter.MemberSearchAdapter;
import com.lanvaza.thoughts.member.callback.MemberCallback;
import com.lanvaza.thoughts.member.list.MemberListViewModel;
import com.lanvaza.thoughts.model.RoleIdBody;
import com.lanvaza.thoughts.model.WorkspaceMember;
import com.lanvaza.thoughts.listener2.ScrollListener;

public class MemberSearchFragment extends BaseFragment<MemberTextListBinding> implements MemberCallback {
    private String keyword;
    private MemberListViewModel presenter;
    private ScrollListener loadMoreListener;
    /**
     * Cleared only through setLoadingMore by the caller, so one load-more request fires until it
     * is reset.
     */
    private boolean loadingMore;

    public static MemberSearchFragment newInstance() {
        return new MemberSearchFragment();
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public void setLoadMoreListener(ScrollListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setPresenter(MemberListViewModel presenter) {
        this.presenter = presenter;
    }

    public void search(String key) {
        keyword = key;

        if (binding != null) {
            // The keyword is wrapped in quotes for display, but only the keyword itself is
            // coloured: for "ann" the span covers the three letters from the first place "ann"
            // appears in the formatted text.
            final String quotedKey = "\"" + keyword + "\"";
            String noFound = getResources().getString(R.string.search_not_found, quotedKey);
            SpannableStringBuilder colorString = new SpannableStringBuilder();
            colorString.append(noFound);
            int start = noFound.indexOf(keyword);
            int end = start + keyword.length();
            // SPAN_EXCLUSIVE_INCLUSIVE lets the colour grow over text inserted right after the
            // keyword, but not before it.
            colorString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1A1A1A")),
                    start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            binding.titleText.setText(colorString);
        }

        // Without a presenter the keyword is only stored, and onViewCreated searches it later.
        if (presenter != null) {
            presenter.search(key);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_member_search;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setViewModel(presenter);

        MemberSearchAdapter adapter = new MemberSearchAdapter(presenter,
                (v, position, item) -> showRoleDialog(v, position, item));
        binding.memberList.setAdapter(adapter);
        // Scrolls over 10 pixels in either direction request more results, and the flag blocks
        // repeats until the caller resets it.
        binding.memberList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (!loadingMore && Math.abs(dy) > 10 && loadMoreListener != null) {
                    loadingMore = true;
                    loadMoreListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });

        // Runs the keyword stored by any earlier search call, now that the adapter is attached.
        presenter.search(keyword);
    }

    private void showRoleDialog(View v, int position, WorkspaceMember item) {
        final String FRAGMENT_ADD_URL_TAG = "MemberSearchFragment_MemberRoleDialogFragment";

        MemberRoleDialogFragment fragment = MemberRoleDialogFragment.newInstance();
        fragment.setListener(this);
        fragment.setMember(item);
        fragment.show(getChildFragmentManager(), FRAGMENT_ADD_URL_TAG);
    }

    @Override
    public void onRoleChanged(String roleId, WorkspaceMember member) {
        presenter.updateRole(new RoleIdBody(roleId), member.id);
    }

    @Override
    public void onDismiss() {
        // Repeats the last search so the results reflect any role change.
        presenter.search(keyword);
    }
}
