/*
 * Binds the settings screen to a SettingViewModel: the organization name and the account's email,
 * avatar and user name come from two LiveData values. setViewModel and the LiveData listeners in
 * slots 0 and 1 set bits in dirtyFlags. executeBindings swaps the word to zero under the lock and
 * recomputes only the group whose bits are set. An account change therefore leaves the
 * organization name alone, and the reverse also holds.
 */
package com.lanvaza.thoughts.databinding;

import android.arch.lifecycle.LiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.model.Organization;
import com.lanvaza.thoughts.setting.SettingViewModel;

public class SettingBinding extends AbstractSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views referenced only by id take fixed slots 5 to 12 of the 13-entry bindings array.
        // Slots 0 to 4 are the views whose tags the constructor clears.
        sViewsWithIds.put(R.id.appbar, 5);
        sViewsWithIds.put(R.id.close, 6);
        sViewsWithIds.put(R.id.org_card_view, 7);
        sViewsWithIds.put(R.id.about_card_view, 8);
        sViewsWithIds.put(R.id.about_tv, 9);
        sViewsWithIds.put(R.id.feed_back_card_view, 10);
        sViewsWithIds.put(R.id.feed_back_tv, 11);
        sViewsWithIds.put(R.id.logout_btn, 12);
    }
    /**
     * Bits: 0x1 organization LiveData, 0x2 account LiveData, 0x4 view model replaced, 0x8 full
     * invalidation. The initial -1 keeps the binding pending until invalidateAll narrows it.
     */
    private long dirtyFlags = -1L;

    public SettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private SettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 provides the two slots used by updateLiveDataRegistration, 0
        // for organization and 1 for account.
        super(bindingComponent, root, 2
                , (CardView) bindings[8]
                , (TextView) bindings[9]
                , (AppBarLayout) bindings[5]
                , (ImageButton) bindings[6]
                , (CoordinatorLayout) bindings[0]
                , (CardView) bindings[10]
                , (TextView) bindings[11]
                , (AppCompatButton) bindings[12]
                , (CardView) bindings[7]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        this.coordinator.setTag(null);
        this.nameText.setTag(null);
        this.emailText.setTag(null);
        this.avatar.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies inside both the 0xd and 0xe masks, so a full invalidation refreshes the
            // organization group and the account group.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void setViewModel(@Nullable SettingViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x4 also lies in both masks, so a new view model causes both LiveData values to be
            // re-read and re-registered.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the first argument to updateLiveDataRegistration: 0 organization, 1
        // account. Only BR._all, the whole value, marks anything dirty.
        switch (localFieldId) {
            case 0:
                return onOrganizationChanged((LiveData<Organization>) object, fieldId);
            case 1:
                return onAccountChanged((LiveData<AccountAgent>) object, fieldId);
        }
        return false;
    }

    private boolean onOrganizationChanged(LiveData<Organization> Organization, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onAccountChanged(LiveData<AccountAgent> Account, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Locals start as null, so any missing link leaves null for the text setters and the image
        // loader. That includes no view model, no LiveData, or a LiveData with no current value.
        LiveData<Organization> organization2 = null;
        String userName2 = null;
        AccountAgent account2 = null;
        SettingViewModel viewModel22 = viewModel;
        LiveData<AccountAgent> account1 = null;
        Organization organization1 = null;
        String name1 = null;
        String avatar = null;
        String userEmail2 = null;

        if ((dirtyFlags & 0xf) != 0) {


            // 0xd means an organization change, a model change or a full invalidation. For
            // example, an account-only change (0x2) skips this block and leaves the name text
            // untouched.
            if ((dirtyFlags & 0xd) != 0) {
                if (viewModel22 != null) {
                    // read viewModel.organization
                    organization2 = viewModel22.getOrganization();
                }
                // Registration makes later value changes arrive through onFieldChange slot 0.
                // Passing null drops any earlier registration for that slot.
                updateLiveDataRegistration(0, organization2);


                if (organization2 != null) {
                    // read viewModel.organization.getValue()
                    organization1 = organization2.getValue();
                }


                if (organization1 != null) {
                    // read viewModel.organization.getValue().name
                    name1 = organization1.name;
                }
            }
            // 0xe means an account change, a model change or a full invalidation; an
            // organization-only change (0x1) skips this block.
            if ((dirtyFlags & 0xe) != 0) {
                if (viewModel22 != null) {
                    // read viewModel.account
                    account1 = viewModel22.getAccountAgent();
                }
                updateLiveDataRegistration(1, account1);


                if (account1 != null) {
                    // read viewModel.account.getValue()
                    account2 = account1.getValue();
                }


                if (account2 != null) {
                    // read viewModel.account.getValue().userEmail
                    userEmail2 = account2.getUserEmail();
                    // read viewModel.account.getValue().avatarUrl
                    avatar = account2.getAvatarUrl();
                    // read viewModel.account.getValue().userName
                    userName2 = account2.getUserName();
                }
            }
        }
        // This uses the same mask as the read above, so the name setter runs only in a pass that
        // recomputed name1.
        if ((dirtyFlags & 0xd) != 0) {

            TextViewBindingAdapter.setText(this.nameText, name1);
        }
        if ((dirtyFlags & 0xe) != 0) {

            TextViewBindingAdapter.setText(this.emailText, userEmail2);
            // The avatar URL goes to the project's circle-image adapter, and statusText is filled
            // with the account's user name.
            BindingAdapters.loadCircleImage(this.avatar, avatar);
            TextViewBindingAdapter.setText(this.statusText, userName2);
        }
    }
}
