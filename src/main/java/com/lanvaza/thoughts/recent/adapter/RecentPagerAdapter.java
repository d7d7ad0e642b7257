/*
 * Pager adapter for the recent screen. Position 1 holds a RecentFragment2 and every other position
 * a RecentFragment, while titles supplies both the page count and the tab labels. It keeps a
 * reference to the live fragment of each kind, caught in getItem for new pages and in
 * instantiateItem for restored ones. Organization changes, filters, and edit cancel or finish
 * calls are forwarded to whichever references are set.
 */
package com.lanvaza.thoughts.recent.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.lanvaza.thoughts.base.BaseListFragment;
import com.lanvaza.thoughts.model.Organization;
import com.lanvaza.thoughts.recent.RecentFragment;
import com.lanvaza.thoughts.recent.RecentFragment2;

import java.util.List;

public class RecentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Passed to each page fragment this adapter creates through newInstance.
     */
    private String workspaceId;
    /**
     * Its size is the page count, so it needs at least two entries for the RecentFragment2 page at
     * position 1 to exist.
     */
    private List<String> titles;
    /**
     * Set when instantiateItem builds or restores that page. Until then it stays null, and every forwarding
     * method skips that page.
     */
    private RecentFragment2 recentFragment;
    /**
     * Holds only one RecentFragment; with more than two pages, the one instantiated last replaces
     * the earlier one and is the only one that receives forwarded calls.
     */
    private RecentFragment recentPageFragment;

    public RecentPagerAdapter(FragmentManager fm, String workspaceId, List<String> titles) {
        super(fm);
        this.workspaceId = workspaceId;
        this.titles = titles;
    }

    /**
     * Each fragment is told separately, and a page not yet instantiated is skipped without the
     * change being stored for later.
     */
    public void onOrganizationChanged(Organization organization){
        if (recentFragment != null) {
            this.recentFragment.onOrganizationChanged(organization);
        }
        if (recentPageFragment != null) {
            this.recentPageFragment.onOrganizationChanged(organization);
        }
    }

    public void applyFilter(boolean showDoc, boolean showFolder, boolean showFile) {
        if (recentFragment != null) {
            this.recentFragment.applyFilter(showDoc, showFolder, showFile);
        }
        if (recentPageFragment != null) {
            this.recentPageFragment.applyFilters(showDoc, showFolder, showFile);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // The position test matches the switch in getItem, so a restored fragment lands in the
        // same field a newly built one would.
        if (position == 1 && item instanceof RecentFragment2) {
            this.recentFragment = (RecentFragment2) item;
        } else if (position != 1 && item instanceof RecentFragment) {
            this.recentPageFragment = (RecentFragment) item;
        }
        return item;
    }

    /**
     * FragmentPagerAdapter calls this only for a page not already held by the FragmentManager. A
     * page restored from saved state is stored in these fields by instantiateItem instead.
     */
    @Override
    public Fragment getItem(int i) {
        BaseListFragment fragment;
        // Position 0 and every position from 2 upward build a RecentFragment; only position 1
        // builds a RecentFragment2.
        switch (i){
            case 0:
                this.recentPageFragment = RecentFragment.newInstance(workspaceId);
                fragment = recentPageFragment;
                break;
            case 1:
                this.recentFragment = RecentFragment2.newInstance(workspaceId);
                fragment = recentFragment;
                break;
            default:
                this.recentPageFragment =RecentFragment.newInstance(workspaceId);
                fragment = this.recentPageFragment;
                break;
        }
        return fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    @Override
    public int getCount() {
        return this.titles.size();
    }

    /**
     * The two kinds cancel differently: RecentFragment2 reloads through cancelEdit, RecentFragment
     * through loadData.
     */
    public void cancelRecentEdit() {
        if (recentFragment != null)
            recentFragment.cancelEdit();
    }

    public void cancelPageEdit(){
        if (recentPageFragment != null)
            recentPageFragment.loadData();
    }

    /**
     * Finishing calls finishEdit on RecentFragment2, which refreshes its filtered list, and
     * refreshData on RecentFragment.
     */
    public void finishEdits() {
        if (recentFragment != null)
            recentFragment.finishEdit();
        if (recentPageFragment != null)
            recentPageFragment.refreshData();
    }
}
