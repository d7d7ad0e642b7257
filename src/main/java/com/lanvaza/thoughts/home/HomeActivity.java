/*
 * Hosts the app's five main tabs in a bottom navigation bar and keeps a badge on it that shows the
 * unread notification count. Tab fragments are cached in a map by tag. Each switch hides every
 * cached fragment and then shows or adds the chosen one in a single transaction. The count reaches
 * the badge through the view model's unreadCount LiveData. Loads start in onCreate, run again on
 * ReloadEvent and SyncEvent, and SnapperAgent push messages set the count directly. An
 * OrganizationEvent moves the screen back to the recent tab, and a true noOrganization flag sends
 * the user to SelectOrgActivity. Every registration made in onCreate is undone in onDestroy.
 */
package com.lanvaza.thoughts.home;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvaza.messaging.PushMessage;
import com.lanvaza.reactivex.LoggingSubscriber;
import com.lanvaza.thoughts.MainApp;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.base.BaseActivity;
import com.lanvaza.thoughts.databinding.MainNavigationBinding;
import com.lanvaza.thoughts.event.OrganizationEvent;
import com.lanvaza.thoughts.event.ReloadEvent;
import com.lanvaza.thoughts.event.SyncEvent;
import com.lanvaza.thoughts.favourite.FavoriteFragment;
import com.lanvaza.thoughts.home.viewmodel.HomeViewModel;
import com.lanvaza.thoughts.login.SelectOrgActivity;
import com.lanvaza.thoughts.model.NotificationCount;
import com.lanvaza.thoughts.notification.NotificationFragment;
import com.lanvaza.thoughts.recent.RecentPagerFragment;
import com.lanvaza.thoughts.search.SearchFragment;
import com.lanvaza.thoughts.snapper.SnapperAgent;
import com.lanvaza.thoughts.snapper.SnapperMessageParser;
import com.lanvaza.thoughts.messaging.listener.MessageListener;
import com.lanvaza.thoughts.util.UpdateHelper;
import com.lanvaza.thoughts.workspace.index.WorkspaceListFragment;
import com.lanvaza.utils.AppLogger;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity<MainNavigationBinding> {

    /**
     * Tab fragments keyed by the tag they were added with. An entry is written each time a tab is
     * shown, so the next showTab for that tab shows the existing fragment instead of adding
     * another.
     */
    private Map<String, Fragment> fragments = new HashMap<>();

    /**
     * Passed to tab fragments when they are created, and replaced when an OrganizationEvent
     * arrives.
     */
    private String organizationId;
    private HomeViewModel viewModel = new HomeViewModel();
    private WorkspaceDeletedCallback deletedCallback = new WorkspaceDeletedCallback();
    private NotificationCountCallback notificationListener = new NotificationCountCallback();

    /**
     * The id travels under the "organizationId" extra, which onCreate reads back.
     */
    public static void start(Context context, String organizationId) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("organizationId", organizationId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        organizationId = getIntent().getStringExtra("organizationId");
        // A missing or empty organization id ends the activity.
        if (TextUtils.isEmpty(organizationId)) {
            finish();
        }

        // The callback and the observer are attached before the loads below start, so a result
        // that arrives quickly still reaches the badge and the deleted-organization check.
        viewModel.noOrganization.addOnPropertyChangedCallback(deletedCallback);

        // The observer is tied to this activity's lifecycle, so badge updates arrive only while it
        // is started.
        viewModel.unreadCount.observe(this, unreadCount -> updateNotificationBadge(unreadCount));

        setupNavigation();

        viewModel.loadOrganizations();
        viewModel.loadNotificationCount();
        AccountAgent.get().init();

        checkAppUpdate();

        // Pairs with the unregister call in onDestroy. The three @Subscribe methods receive their
        // events on the main thread.
        EventBus.getDefault().register(this);
        SnapperAgent.getInstance().addListener(notificationListener);
        viewModel.registerPush(this);

        // Recent is the first tab shown. After recreation, showTab picks up the restored fragments
        // instead of adding new ones.
        showTab(R.id.tab_recent);
    }

    /**
     * Finds the fourth item view in the navigation's menu view and attaches a badge view to it if
     * none is there yet.
     */
    private void updateNotificationBadge(int unreadCount) {
        // The badge sits on the fourth bottom navigation item
        BottomNavigationItemView navigationItemView = (BottomNavigationItemView) ((BottomNavigationMenuView) binding.navigation.getChildAt(0)).getChildAt(3);
        TextView badgeTv = navigationItemView.findViewById(R.id.badge_tv);
        // The badge is inflated and added only once. Later calls find it by id and change only its
        // text and visibility.
        if (null == badgeTv) {
            View badgeView = LayoutInflater.from(this).inflate(R.layout.navigation_badge, navigationItemView, false);
            badgeTv = badgeView.findViewById(R.id.badge_tv);
            navigationItemView.addView(badgeView);
        }

        // Counts above 99 are capped: 150 shows "99+" and 7 shows "7", while zero or a negative
        // count hides the badge.
        if (unreadCount > 0) {
            badgeTv.setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
            badgeTv.setVisibility(View.VISIBLE);
        } else {
            badgeTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        SnapperAgent.getInstance().close();
        viewModel.noOrganization.removeOnPropertyChangedCallback(deletedCallback);
        SnapperAgent.getInstance().removeListener(notificationListener);
        super.onDestroy();
    }

    private void setupNavigation() {
        binding.navigation.setOnNavigationItemSelectedListener(item -> onNavigationItemSelected(item));
    }

    private boolean onNavigationItemSelected(MenuItem item) {
        showTab(item.getItemId());
        return true;
    }

    /**
     * Builds one transaction that hides every cached fragment and then shows or adds the fragment
     * for itemId. The map update after the switch is what lets the next call reuse that fragment.
     */
    private void showTab(int itemId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tr = fm.beginTransaction();

        // Fragments restored by the fragment manager after recreation are taken into the cache.
        for (String tag : new String[]{"WorkspaceFragment", "SearchFragment", "RecentFragment", "FavoriteFragment", "NotificationFragment"}) {
            // After recreation the map starts out empty while the fragment manager has already
            // re-added the fragments. Without this lookup, a tab would add a second fragment with
            // the same tag on top of the restored one.
            if (null == fragments.get(tag)) {
                Fragment restored = fm.findFragmentByTag(tag);
                if (null != restored) {
                    fragments.put(tag, restored);
                }
            }
        }

        // All fragments are hidden first, so once the transaction commits only the one picked
        // below is visible.
        for (Fragment fragment : fragments.values()) {
            if (null != fragment) {
                tr.hide(fragment);
            }
        }

        String fragmentTag;
        Fragment fragment;
        // Each branch reuses the cached fragment when there is one. Otherwise it creates the
        // fragment with the current organizationId and adds it to container_fl under the tab's
        // tag.
        switch (itemId) {
            case R.id.tab_workspace:
                fragmentTag = "WorkspaceFragment";
                fragment = fragments.get(fragmentTag);
                if (null == fragment) {
                    fragment = WorkspaceListFragment.newInstance(organizationId);
                    tr.add(R.id.container_fl, fragment, fragmentTag);
                } else {
                    tr.show(fragment);
                }

                break;
            case R.id.tab_search:
                fragmentTag = "SearchFragment";
                fragment = fragments.get(fragmentTag);
                if (null == fragment) {
                    fragment = SearchFragment.newInstance(organizationId);
                    tr.add(R.id.container_fl, fragment, fragmentTag);
                } else {
                    tr.show(fragment);
                }

                // Runs on every visit to the search tab, whether the fragment was just added or
                // already existed.
                SearchFragment searchFragment = (SearchFragment) fragment;
                searchFragment.showKeyboard();
                searchFragment.refreshScroll();

                break;
            case R.id.tab_recent:
                fragmentTag = "RecentFragment";
                fragment = fragments.get(fragmentTag);
                if (null == fragment) {
                    fragment = RecentPagerFragment.newInstance(organizationId);
                    tr.add(R.id.container_fl, fragment, fragmentTag);
                } else {
                    tr.show(fragment);
                }

                break;
            case R.id.tab_favorite:
                fragmentTag = "FavoriteFragment";
                fragment = fragments.get(fragmentTag);
                if (null == fragment) {
                    fragment = FavoriteFragment.newInstance(organizationId);
                    tr.add(R.id.container_fl, fragment, fragmentTag);
                } else {
                    tr.show(fragment);
                }

                break;
            case R.id.tab_notification:
                fragmentTag = "NotificationFragment";
                fragment = fragments.get(fragmentTag);
                if (null == fragment) {
                    fragment = NotificationFragment.newInstance();
                    tr.add(R.id.container_fl, fragment, fragmentTag);
                } else {
                    tr.show(fragment);
                }

                break;
            // Any id not matched above falls back to the recent tab.
            default:
                fragmentTag = "RecentFragment";
                fragment = fragments.get(fragmentTag);
                if (null == fragment) {
                    fragment = RecentPagerFragment.newInstance(organizationId);
                    tr.add(R.id.container_fl, fragment, fragmentTag);
                } else {
                    tr.show(fragment);
                }

                break;
        }

        fragments.put(fragmentTag, fragment);

        // commitAllowingStateLoss lets the change go through even after the activity state has
        // been saved. The commit is skipped once the fragment manager is destroyed.
        if (!fm.isDestroyed()) {
            tr.commitAllowingStateLoss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrganizationSwitched(OrganizationEvent event) {
        // Only tab fragments created after this point receive the new id. Cached ones keep the id
        // they were created with.
        organizationId = event.organization.id;
        // Selecting the item goes through the navigation listener set in setupNavigation, which is
        // how showTab is reached here.
        binding.navigation.setSelectedItemId(R.id.tab_recent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationCountRefresh(ReloadEvent event) {
        viewModel.loadNotificationCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXgNotificationReceived(SyncEvent event) {
        viewModel.loadNotificationCount();
    }

    /**
     * Receives push messages from SnapperAgent. Messages that parse to a null count are ignored.
     * Any other count is stored in the view model and reaches the badge through the unreadCount
     * observer.
     */
    private class NotificationCountCallback implements MessageListener {
        @Override
        public void onMessage(PushMessage message) {
            NotificationCount count = SnapperMessageParser.parseNotificationCount(message);
            if (null != count) {
                viewModel.setUnreadCount(count.badgeCount);
            }
        }
    }

    /**
     * Fires on every change of noOrganization but acts only when the value is true. The toast uses
     * the application context because this activity finishes right after opening
     * SelectOrgActivity.
     */
    private class WorkspaceDeletedCallback extends Observable.OnPropertyChangedCallback {

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            AppLogger.info("HomeActivity", "onPropertyChanged: " + viewModel.noOrganization.get());
            if (viewModel.noOrganization.get()) {
                Toast.makeText(MainApp.getInstance(), R.string.deleted_work_space, Toast.LENGTH_SHORT).show();
                SelectOrgActivity.start(HomeActivity.this);
                HomeActivity.this.finish();
            }
        }
    }

    private void checkAppUpdate() {
        AppLogger.info("HomeActivity", "checkUpdateApp called...");

        // The result is observed on the main thread because handleAppVersion hands this activity
        // to checkUpdate.
        UpdateHelper.fetchLatestVersion()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(latestVersion -> handleAppVersion(latestVersion))
                .subscribe(LoggingSubscriber.<Long>create());
    }

    private void handleAppVersion(Long latestVersion) {
        // The version is passed to checkUpdate as a string, and only when shouldNotifyUpdate
        // allows it.
        if (UpdateHelper.shouldNotifyUpdate(latestVersion)) {
            UpdateHelper.checkUpdate(this, String.valueOf(latestVersion));
        }
    }
}
