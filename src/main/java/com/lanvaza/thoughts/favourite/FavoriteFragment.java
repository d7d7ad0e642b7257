/*
 * Shows one organization's favorites in a pull-to-refresh list. onViewCreated registers with the
 * event bus, reads the organization id that newInstance stored in the arguments, binds a new
 * FavoriteViewModel to the layout, wires views and listeners, and then loads the first page.
 * Refresh, scrolling to the bottom and organization-switch events all call the view model's
 * loadFavorites: true restarts paging and false appends the next page. A tapped row opens a
 * document, file or folder screen according to the favorite's type. The event bus registration
 * lasts from onViewCreated to onDestroyView.
 */
package com.lanvaza.thoughts.favourite;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.SettingActivity;
import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.base2.BaseFragment;
import com.lanvaza.thoughts.databinding.AbstractFavoriteBinding;
import com.lanvaza.thoughts.document.DocumentDetailActivity;
import com.lanvaza.thoughts.document.cache.DocumentCache;
import com.lanvaza.thoughts.event.OrganizationEvent;
import com.lanvaza.thoughts.event.TitleEvent;
import com.lanvaza.thoughts.file.FileActivity;
import com.lanvaza.thoughts.folder.FolderActivity;
import com.lanvaza.thoughts.image.ImageLoader2;
import com.lanvaza.thoughts.model.Favorite;
import com.lanvaza.thoughts.util.RecyclerViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavoriteFragment extends BaseFragment<AbstractFavoriteBinding, FavoriteViewModel> {

    /**
     * The instance bound to the layout. Every load in this fragment goes through it, so the rows
     * shown and the paging state live in one object.
     */
    private FavoriteViewModel viewModel6;
    /**
     * Starts from the fragment arguments and is replaced when an OrganizationEvent arrives, so
     * later refreshes and page loads target the new organization.
     */
    private String organizationId;
    private FavoriteAdapter adapter;

    public static FavoriteFragment newInstance(String organizationId) {
        final FavoriteFragment fragment = new FavoriteFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("organizationId", organizationId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_favorite;
    }


    @Override
    protected Class<FavoriteViewModel> getViewModelClass() {
        return FavoriteViewModel.class;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView, so the subscriber methods below only run
        // while the binding they touch exists.
        EventBus.getDefault().register(this);

        // Throws NullPointerException if the fragment was created without arguments, for example
        // not through newInstance.
        organizationId = getArguments().getString("organizationId");

        viewModel6 = new FavoriteViewModel();
        binding.setViewModel(viewModel6);
        setupViews();
        setupListeners();

        // true clears the page token, so the first page is requested.
        viewModel6.loadFavorites(organizationId, true);
    }

    private void setupViews() {
        String avatarUrl = AccountAgent.get().getAvatarUrl();
        ImageLoader2.getInstance().loadAvatar(binding.avatarIv, avatarUrl);
        binding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.colorAccent));

        // Nothing in this fragment puts rows into the adapter. FavoriteListBinder.bindFavorites is
        // the code that copies a list into a FavoriteAdapter.
        adapter = new FavoriteAdapter(this::onFavoriteClick);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.a.a_2(requireContext())
                .d(R.dimen.divider_height)
                .b(R.color.color_divider)
                .e(R.dimen.space24)
                .c());
    }

    /**
     * A type other than the three strings falls through every branch, so the tap does nothing.
     * Documents and folders clear the shared DocumentCache before opening; files do not.
     */
    private void onFavoriteClick(View view, int position, Favorite favorite) {
        String type = favorite.type;
        if ("document".equals(type)) {
            DocumentCache.getInstance().clear();
            DocumentDetailActivity.start(getActivity(), favorite.workspaceId, favorite.nodeId);
        } else if ("file".equals(type)) {
            FileActivity.start(getActivity(), favorite.workspaceId, favorite.nodeId);
        } else if ("folder".equals(type)) {
            DocumentCache.getInstance().clear();
            FolderActivity.start(getActivity(), favorite.workspaceId, favorite.nodeId);
        }
    }

    private void setupListeners() {
        binding.swipeRefresh.setOnRefreshListener(this::refresh);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reaching the bottom asks for the next page. Once the last short page has
                // arrived, the view model's endReached check returns without a request, so further
                // scrolling sends nothing.
                if (RecyclerViewUtils.isAtBottom(recyclerView, newState)) {
                    viewModel6.loadFavorites(organizationId, false);
                }
            }
        });
        binding.avatarIv.setOnClickListener(this::openSettings);
    }

    private void refresh() {
        viewModel6.loadFavorites(organizationId, true);
    }

    private void openSettings(View view) {
        SettingActivity.start(requireActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrganizationSwitched(OrganizationEvent event) {
        // Restarts paging with refresh true, so the old organization's rows are replaced when the
        // new first page arrives.
        organizationId = event.organization.id;
        viewModel6.loadFavorites(organizationId, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAvatarUpdated(TitleEvent event) {
        // The event's title field is used as the avatar URL and is loaded into the same view that
        // setupViews filled.
        String title = event.title;
        ImageLoader2.getInstance().loadAvatar(binding.avatarIv, title);
    }
}
