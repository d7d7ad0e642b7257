/*
 * Shows the organization's recent nodes on two pages, read and written, that share one node-type
 * filter kept in this fragment's three flags. The view creation builds the pager adapter, and
 * every later action, whether filter choices or organization switches, goes through that adapter.
 * Bus events are received only between onViewCreated and onDestroyView, so the handlers always
 * find a binding and an adapter.
 */
package com.lanvaza.thoughts.recent;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.SettingActivity;
import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.databinding.HomeTabsBaseBinding;
import com.lanvaza.thoughts.event.OrganizationEvent;
import com.lanvaza.thoughts.event.TitleEvent;
import com.lanvaza.thoughts.image.ImageLoader2;
import com.lanvaza.thoughts.recent.adapter.RecentPagerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Arrays;
import java.util.List;

/**
 * The recent tab: a pager with the nodes read lately and the nodes written lately. The header
 * shows the avatar (opens the settings) and a filter by node type for both pages.
 */
public class RecentPagerFragment extends Fragment {

    private HomeTabsBaseBinding binding;
    private RecentPagerAdapter pagerAdapter;
    private boolean showDoc = true;
    private boolean showFolder = true;
    private boolean showFile = true;

    /**
     * The organization id is stored under the key "organizationId", which onViewCreated reads
     * back, so create the fragment through this factory.
     */
    public static RecentPagerFragment newInstance(String organizationId) {
        Bundle bundle = new Bundle();
        bundle.putString("organizationId", organizationId);
        RecentPagerFragment fragment = new RecentPagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_recent, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here and unregistering in onDestroyView ties the subscriptions to the view's
        // lifetime; a second register without an unregister would fail on the bus.
        EventBus.getDefault().register(this);

        String organizationId = getArguments().getString("organizationId");
        // The page titles are passed in the order read, then written.
        List<String> titles = Arrays.asList(getString(R.string.recent_read),
                getString(R.string.recent_written));
        pagerAdapter = new RecentPagerAdapter(getChildFragmentManager(), organizationId, titles);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        ImageLoader2.getInstance().loadAvatar(binding.avatarImage, AccountAgent.get().getAvatarUrl());
        binding.avatarImage.setOnClickListener(v -> SettingActivity.start(requireActivity()));
        binding.moreImage.setOnClickListener(v -> showFilter());
    }

    /**
     * Lets the user pick the node types both pages list; cancelling reloads the pages as they were.
     */
    private void showFilter() {
        // The dialog opens with the current flags already ticked.
        Integer[] selected = selectedTypes();
        new MaterialDialog.Builder(requireContext())
                .items(getString(R.string.doc), getString(R.string.folder), getString(R.string.file))
                .itemsCallbackMultiChoice(selected, (dialog, which, text) -> true)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .onPositive((dialog, action) -> applyFilter(dialog.getSelectedIndices()))
                .onNegative((dialog, action) -> cancelFilter())
                .show();
    }

    /**
     * Index 0 is doc, 1 is folder and 2 is file, matching the order of the dialog items. For
     * example, doc and file on with folder off gives [0, 2].
     */
    private Integer[] selectedTypes() {
        List<Integer> selected = new java.util.ArrayList<>();
        if (showDoc) selected.add(0);
        if (showFolder) selected.add(1);
        if (showFile) selected.add(2);
        return selected.toArray(new Integer[0]);
    }

    /**
     * A null selection counts as nothing ticked, which clears all three flags. For example, [1]
     * leaves only folders shown.
     */
    private void applyFilter(Integer[] indices) {
        List<Integer> selected = indices == null ? java.util.Collections.emptyList() : Arrays.asList(indices);
        showDoc = selected.contains(0);
        showFolder = selected.contains(1);
        showFile = selected.contains(2);
        pagerAdapter.applyFilter(showDoc, showFolder, showFile);
        pagerAdapter.finishEdits();
    }

    /**
     * The flags stay untouched here, so the next dialog shows the last confirmed choice.
     */
    private void cancelFilter() {
        pagerAdapter.cancelRecentEdit();
        pagerAdapter.cancelPageEdit();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Runs on the main thread because it touches the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrganizationSwitched(OrganizationEvent event) {
        pagerAdapter.onOrganizationChanged(event.organization);
    }

    /**
     * The event's title string is used as the avatar url.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAvatarUpdated(TitleEvent event) {
        ImageLoader2.getInstance().loadAvatar(binding.avatarImage, event.title);
    }
}
