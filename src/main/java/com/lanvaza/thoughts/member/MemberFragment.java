/*
 * Member screen with a search bar over two child fragments, a member list and a member search,
 * swapped by showTab. Empty search text shows the list (mode 1000); any text shows search (mode
 * 1001) and passes the text to MemberSearchFragment.search. Both children share one
 * MemberListViewModel built from the workspace id argument, and their scrolls call back here to
 * hide the keyboard. While isUpdating is true, each child implementing MemberCallback is
 * dismissed.
 */
package com.lanvaza.thoughts.member;

import android.databinding.Observable;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.BaseFragment;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.databinding.AbstractSearchBarBinding;
import com.lanvaza.thoughts.member.callback.MemberCallback;
import com.lanvaza.thoughts.member.fragment.MemberListFragment;
import com.lanvaza.thoughts.member.fragment.MemberSearchFragment;
import com.lanvaza.thoughts.member.list.MemberListViewModel;
import com.lanvaza.thoughts.util2.KeyboardUtils;
import com.lanvaza.thoughts.util2.ViewUtil;
import com.lanvaza.thoughts.listener2.ScrollListener;

import java.util.HashMap;
import java.util.Map;

public class MemberFragment extends BaseFragment<AbstractSearchBarBinding> implements
    ScrollListener {

  private MemberListViewModel memberViewModel;
  /**
   * Starts at 0 even though onViewCreated shows mode 1000, so the first text change always calls
   * showTab once.
   */
  private int searchMode;
  /**
   * Keyed by the tags "MemberListFragment" and "MemberSearchFragment"; showTab fills it on first
   * use of each mode.
   */
  private Map<String, Fragment> fragments = new HashMap<>();

  private RoleChangeCallback roleChangeCallback = new RoleChangeCallback();

  public static MemberFragment newInstance(String workSpaceId) {
    Bundle bundle = new Bundle();
    bundle.putString("workSpaceId", workSpaceId);
    MemberFragment fragment = new MemberFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ViewCompat.setElevation(binding.topRl, getResources().getDimension(R.dimen.space_small_3));
    // 选择器
    ViewUtil.setSelectableBackground(binding.backIv);
    // The arguments come from newInstance, which always stores this key.
    String workSpaceId = getArguments().getString("workSpaceId");
    memberViewModel = new MemberListViewModel(workSpaceId);
    // 1000: member list, 1001: member search
    showTab(1000);
    // Registered after memberViewModel is built, and removed in onDestroyView.
    memberViewModel.isUpdating.addOnPropertyChangedCallback(roleChangeCallback);
    bindListeners();
  }


  // Wires up the search bar, its cancel/clear buttons and the back button
  private void bindListeners() {

    binding.searchEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        String key = s.toString();
        // visible is true when the text is empty; the clear icon is then hidden and the cancel
        // text greyed.
        boolean visible = TextUtils.isEmpty(key);
        binding.cancelIv.setVisibility(visible ? View.GONE : View.VISIBLE);
        int textColor = Color.parseColor(visible ? "#FF808080" : "#FF383838");
        binding.cancelTv.setTextColor(textColor);

        // Typing "a" into an empty box gives 1001, which differs from 1000, so the search tab is
        // shown once; typing "ab" next keeps 1001 and only calls search.
        int mode = visible ? 1000 : 1001;
        // 让界面只重转一次
        if (mode != searchMode) {
          searchMode = mode;
          showTab(searchMode);
        }

        if (!visible) {
          // The search fragment is already in the map here, because any non-empty text has run
          // showTab(1001) at least once.
          Fragment fragment = fragments.get("MemberSearchFragment");
          if (fragment instanceof MemberSearchFragment) {
            ((MemberSearchFragment) fragment).search(key);
          }
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    binding.searchEt.setOnFocusChangeListener(this::onFocusChanged);
    binding.searchEt.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSafeClick(View v) {
        // Tapping re-enables focus, which cancelTv's handler turns off.
        binding.searchEt.setFocusable(true);
        binding.searchEt.requestFocus();
        Fragment fragment = fragments.get("MemberListFragment");
        if (fragment instanceof MemberListFragment) {
          ((MemberListFragment) fragment).setLoadingMore(false);
        }
      }
    });
    binding.cancelTv.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSafeClick(View v) {
        // Clearing the text first lets the watcher switch back to the list tab.
        binding.searchEt.setText("");
        binding.searchEt.setFocusable(false);
        binding.searchEt.setFocusableInTouchMode(true);
        binding.cancelTv.setVisibility(View.GONE);
        binding.cancelIv.setVisibility(View.VISIBLE);
        KeyboardUtils.hideKeyboard(getActivity(), binding.searchEt);
      }
    });
    binding.cancelIv.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSafeClick(View v) {
        // Only clears the text; the watcher then shows the list tab, while focus and the cancel
        // text stay as they are.
        binding.searchEt.setText("");
      }
    });
    binding.backIv.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSafeClick(View v) {
        getActivity().finish();
      }
    });
  }

  /**
   * Only gaining focus swaps the cancel text in for the clear icon; losing focus changes nothing,
   * and cancelTv's click swaps them back.
   */
  private void onFocusChanged(View v, boolean hasFocus) {
    if (hasFocus) {
      binding.cancelTv.setVisibility(View.VISIBLE);
      binding.cancelIv.setVisibility(View.GONE);
    }
  }

  /**
   * Hides every cached child, then shows the one for mode, creating it or picking up a restored
   * one by tag. The presenter and load-more listener are set only when a fragment first enters the
   * map.
   */
  private void showTab(int mode) {
    FragmentManager fragmentManager = getChildFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();

    // 先隐藏所有 fragment
    for (Fragment fragment : fragments.values()) {
      if (fragment != null) {
        transaction.hide(fragment);
      }
    }

    String key = null;
    Fragment fragment = null;
    // 成员的展示界面
    if (mode == 1000) {
      key = "MemberListFragment";
      fragment = fragments.get(key);
      if (fragment == null) {
        // After recreation the child manager may already hold a fragment under this tag, so it is
        // reused instead of adding a second one.
        fragment = fragmentManager.findFragmentByTag(key);
        if (fragment == null) {
          fragment = MemberListFragment.newInstance();
          transaction.add(R.id.container_fl, fragment, key);
        }
        ((MemberListFragment) fragment).setPresenter(memberViewModel);
        ((MemberListFragment) fragment).setLoadMoreListener(this);
      }
      transaction.show(fragment);
      ((MemberListFragment) fragment).setLoadingMore(false);
    }
    // 成员的搜索界面
    else if (mode == 1001) {
      key = "MemberSearchFragment";
      fragment = fragments.get(key);
      if (fragment == null) {
        fragment = fragmentManager.findFragmentByTag(key);
        if (fragment == null) {
          fragment = MemberSearchFragment.newInstance();
          transaction.add(R.id.container_fl, fragment, key);
        }
        ((MemberSearchFragment) fragment).setPresenter(memberViewModel);
        ((MemberSearchFragment) fragment).setLoadMoreListener(this);
      }
      transaction.show(fragment);
      ((MemberSearchFragment) fragment).setLoadingMore(false);
    }
    fragments.put(key, fragment);

    // Skips the commit once the child manager is destroyed; commitAllowingStateLoss lets it run
    // even after state has been saved.
    if (!fragmentManager.isDestroyed()) {
      transaction.commitAllowingStateLoss();
    }
  }

  @Override
  public void onDestroyView() {
    // Removes the observer added in onViewCreated, whose callback touches the children and
    // getActivity.
    memberViewModel.isUpdating.removeOnPropertyChangedCallback(roleChangeCallback);
    KeyboardUtils.hideKeyboard(getActivity(), binding.searchEt);
    super.onDestroyView();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.frag_member;
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    // Called by either child while its list scrolls, so scrolling hides the keyboard.
    KeyboardUtils.hideKeyboard(getActivity(), binding.searchEt);
  }

  private class RoleChangeCallback extends Observable.OnPropertyChangedCallback {

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
      // Acts only when isUpdating turns true; the change back to false does nothing.
      if (memberViewModel.isUpdating.get()) {
        for (Fragment fragment1 : fragments.values()) {
          if (fragment1 instanceof MemberCallback) {
            ((MemberCallback) fragment1).onDismiss();
          }
        }
        Toast.makeText(getActivity(), R.string.update_role, Toast.LENGTH_SHORT).show();
      }
    }
  }
}
