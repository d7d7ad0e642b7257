/*
 * Supplies three search pages, for documents, folders and files in that order, to a ViewPager and
 * keeps a reference to each so the host can push a new query or organization to all of them.
 * getItem builds a fresh page with the starting keyword, while instantiateItem records whichever
 * fragment the FragmentManager actually returns and attaches the listener to it. The page count
 * follows the current title list, which setTitles and resetTitles swap before notifying.
 */
package com.lanvaza.thoughts.search.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.model.Organization;
import com.lanvaza.thoughts.search.SearchContainerFragment;
import com.lanvaza.thoughts.listener2.RecyclerEventListener;
import com.lanvaza.thoughts.util2.ResourceUtil;

import java.util.Arrays;
import java.util.List;

public class SearchPagerAdapter extends FragmentPagerAdapter {

    /**
     * Default titles read from string resources when the adapter is built; resetTitles restores
     * them.
     */
    public List<String> titles = Arrays.asList(ResourceUtil.getString3(R.string.doc), ResourceUtil.getString3(R.string.folder), ResourceUtil.getString3(R.string.file));

    /**
     * Drives getCount, so a list of two titles shows only the first two pages, and null yields no
     * pages.
     */
    private List<String> currentTitles;
    private String keyword;

    private RecyclerEventListener listener;

    private SearchContainerFragment documentPage;
    private SearchContainerFragment folderPage;
    private SearchContainerFragment filePage;

    public SearchPagerAdapter(FragmentManager fm, String keyword) {
        super(fm);
        this.keyword = keyword;
        currentTitles = titles;
    }

    public void setListener(RecyclerEventListener listener) {
        this.listener = listener;
    }

    public void setTitles(List<String> titles) {
        this.currentTitles = titles;
        notifyDataSetChanged();
    }

    public void resetTitles() {
        this.currentTitles = titles;
        notifyDataSetChanged();
    }

    /**
     * The page fields are assigned in instantiateItem. Until all three pages exist, this call throws
     * NullPointerException.
     */
    public void searchAll(String searchInput) {
        documentPage.updateQuery(searchInput);
        folderPage.updateQuery(searchInput);
        filePage.updateQuery(searchInput);
    }

    /**
     * Each page receives the same organization, in document, folder, file order.
     */
    public void setOrganization(Organization organization) {
        documentPage.switchOrganization(organization);
        folderPage.switchOrganization(organization);
        filePage.switchOrganization(organization);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // Each case stores the new page before returning it, so the field matches the
                // fragment just created.
                documentPage = SearchContainerFragment.newInstance(keyword);
                documentPage.setSearchCallback(listener);
                return documentPage;
            case 1:
                folderPage = SearchContainerFragment.newInstance(keyword);
                folderPage.setSearchCallback(listener);
                return folderPage;
            case 2:
                filePage = SearchContainerFragment.newInstance(keyword);
                filePage.setSearchCallback(listener);
                return filePage;
        }
        // Positions outside 0 to 2 fall back to a new document page, which replaces the stored
        // document page.
        documentPage = SearchContainerFragment.newInstance(keyword);
        documentPage.setSearchCallback(listener);
        return documentPage;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter reuses a fragment the FragmentManager already holds, for example
        // after the activity is recreated, without calling getItem, so the page fields and the
        // listener are set again here from the returned fragment.
        Object item = super.instantiateItem(container, position);
        if (item instanceof SearchContainerFragment) {
            SearchContainerFragment page = (SearchContainerFragment) item;
            page.setSearchCallback(listener);
            switch (position) {
                case 1:
                    folderPage = page;
                    break;
                case 2:
                    filePage = page;
                    break;
                default:
                    documentPage = page;
                    break;
            }
        }
        return item;
    }

    @Override
    public int getCount() {
        return currentTitles == null ? 0 : currentTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position must be below the size of the current title list, which getCount keeps true for
        // pager calls.
        return currentTitles.get(position);
    }

    /**
     * Returns null until that page has been created or instantiated.
     */
    public SearchContainerFragment getDocumentPage() {
        return documentPage;
    }

    public SearchContainerFragment getFolderPage() {
        return folderPage;
    }

    public SearchContainerFragment getFilePage() {
        return filePage;
    }

}
