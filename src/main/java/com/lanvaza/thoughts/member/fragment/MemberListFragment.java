/*
 * Hosts the paged member list: it wires MemberListAdapter to the shared MemberListViewModel,
 * starts loading, and opens a role dialog for a tapped member. A chosen role goes back through
 * onRoleChanged to presenter.updateRole, and onDismiss reloads through onRefresh. setPresenter
 * must be called before the view is created, because onViewCreated passes the presenter to the
 * base class, the binding and the adapter. Scroll events are forwarded to an outside load-more
 * listener under a loadingMore flag that only the caller resets.
 */
package com.lanvaza.thoughts.member.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.BaseListFragment;
import com.lanvaza.thoughts.base.BaseViewModel2;
import com.lanvaza.thoughts.base.ListViewModel;
import com.lanvaza.thoughts.databinding.MemberRefreshBinding;
import com.lanvaza.thoughts.member.adapter.MemberListAdapter;
import com.lanvaza.thoughts.member.callback.MemberCallback;
import com.lanvaza.thoughts.member.list.MemberListViewModel;
import com.lanvaza.thoughts.model.RoleIdBody;
import com.lanvaza.thoughts.model.WorkspaceMember;
import com.lanvaza.thoughts.listener2.ScrollListener;

public class MemberListFragment extends BaseListFragment<MemberRefreshBinding> implements MemberCallback {
    private MemberListViewModel presenter;
    private ScrollListener loadMoreListener;
    /**
     * Set before load more is requested and cleared only through setLoadingMore, so one request
     * fires until the caller resets it.
     */
    private boolean loadingMore;

    public static MemberListFragment newInstance() {
        return new MemberListFragment();
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public void setPresenter(MemberListViewModel presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each cast makes the call resolve against that type, registering the same presenter under
        // both base view model types.
        setViewModel((BaseViewModel2) presenter);
        binding.setViewModel(presenter);
        setViewModel((ListViewModel) presenter);

        MemberListAdapter adapter = new MemberListAdapter(presenter,
                (v, position, item) -> showRoleDialog(v, position, item));
        recyclerView.setAdapter(adapter);

        binding.memberList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Scrolls of 10 pixels or less in either direction are ignored; flipping the flag
                // first stops later scroll events from firing again before the caller resets it.
                if (!loadingMore && Math.abs(dy) > 10 && loadMoreListener != null) {
                    loadingMore = true;
                    loadMoreListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });

        // Starts the first load once the adapter and scroll listener are in place.
        onRefresh();
    }

    private void showRoleDialog(View v, int position, WorkspaceMember item) {
        final String FRAGMENT_ADD_URL_TAG = "MemberListFragment_MemberRoleDialogFragment";

        MemberRoleDialogFragment fragment = MemberRoleDialogFragment.newInstance();
        // This fragment receives the dialog's role choice through onRoleChanged.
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
        onRefresh();
    }

    public void setLoadMoreListener(ScrollListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void loadMore() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_member_list;
    }
}
