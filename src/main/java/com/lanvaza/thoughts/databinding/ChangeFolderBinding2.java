/*
 * Two-way binds the change-folder screen to a ChangeFolderViewModel. The name and search edit
 * texts mirror the view model's name and path LiveData, the hint view's background switches
 * between grey and purple depending on whether the name is empty, and the hint gets a click
 * listener that leads to onPositionClick, which asks the view model to move a node. Text the user
 * types flows back through two InverseBindingListeners into the LiveData. LiveData changes,
 * setViewModel and invalidateAll each set dirty bits in pendingFlags, and executeBindings re-reads
 * only the parts those bits select.
 */
package com.lanvaza.thoughts.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.folder.viewmodel.ChangeFolderViewModel;
import com.lanvaza.thoughts.listener.PositionClickListener;

public class ChangeFolderBinding2 extends ChangeFolderBinding implements PositionClickListener.OnPositionClickListener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Built once in the constructor from this binding and the id 1, and attached to hintText only
     * during a full bind.
     */
    @Nullable
    private final View.OnClickListener clickListener;
    /**
     * Root of the layout, taken from slot 0 of the mapBindings result; it is kept here only so its
     * tag can be cleared.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Runs when nameInput's text changes and copies that text into the view model's name LiveData;
     * it does nothing while the view model or its name data is null.
     */
    private InverseBindingListener nameTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String nameData = TextViewBindingAdapter.getTextString(ChangeFolderBinding2.this.nameInput);
            ChangeFolderViewModel viewModel = ChangeFolderBinding2.this.viewModel;
            if ((viewModel != null ? 1 : 0) != 0) {
                MutableLiveData<String> data = viewModel.getNameData();
                if ((data != null ? 1 : 0) != 0) {
                    data.setValue(nameData);
                }
            }
        }
    };
    /**
     * Works like nameTextWatcher but copies searchInput's text into the path LiveData.
     */
    private InverseBindingListener searchTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String pathData = TextViewBindingAdapter.getTextString(ChangeFolderBinding2.this.searchInput);
            ChangeFolderViewModel viewModel = ChangeFolderBinding2.this.viewModel;
            if ((viewModel != null ? 1 : 0) != 0) {
                MutableLiveData<String> data = viewModel.getPathData();
                if ((data != null ? 1 : 0) != 0) {
                    data.setValue(pathData);
                }
            }
        }
    };
    /**
     * Dirty bits, always read and written while synchronized on this; executeBindings explains
     * what each bit means.
     */
    private long pendingFlags;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public ChangeFolderBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, ChangeFolderBinding2.includes, ChangeFolderBinding2.sViewsWithIds));
    }

    private ChangeFolderBinding2(DataBindingComponent bindingComponent, View view, Object[] os) {
        // The 2 is the number of observed fields: slot 0 holds the name LiveData and slot 1 the
        // path LiveData, matching the ids passed to updateLiveDataRegistration.
        super(bindingComponent, view, 2, (TextView) os[3], (LinearLayout) os[6], (View) os[7], (EditText) os[1], (EditText) os[2], (TextView) os[5], (Toolbar) os[4]);
        this.pendingFlags = -1;
        this.hintText.setTag(null);
        this.nameInput.setTag(null);
        this.searchInput.setTag(null);
        this.rootLayout = (RelativeLayout) os[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Created before invalidateAll so that the first bind has a listener to attach.
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone passes every mask in executeBindings, so both LiveData values are
            // re-read. It is also the only bit that attaches the click listener and the text
            // watchers.
            this.pendingFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells ViewDataBinding that a rebind is needed; unknown field ids return
        // false.
        switch (localFieldId) {
            case 0:
                return onTitleChanged((MutableLiveData) object, fieldId);
            case 1:
                return onDescChanged((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Receives changes from the LiveData registered in slot 0 and sets bit 1, so only the name
     * half of executeBindings reruns.
     */
    private boolean onTitleChanged(MutableLiveData<String> titleData, int fieldId) {
        // Only BR._all marks the field dirty; any other id is ignored.
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized (this) {
                this.pendingFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Counterpart of onTitleChanged for slot 1: it sets bit 2, which selects only the path half of
     * executeBindings.
     */
    private boolean onDescChanged(MutableLiveData<String> descData, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized (this) {
                this.pendingFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ChangeFolderViewModel viewModel) {
        // Bit 4 makes the next bind fetch both LiveData objects from the new view model and
        // re-register them, so the previous ones are no longer observed.
        this.viewModel = viewModel;
        synchronized (this) {
            this.pendingFlags |= 4;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long pendingFlags;
        String nameValue;
        String pathValue;
        synchronized (this) {
            pendingFlags = this.pendingFlags;
            this.pendingFlags = 0L;
        }
        ChangeFolderViewModel viewModel = this.viewModel;
        Drawable drawable;
        // Dirty bits: 0x1 name data, 0x2 path data, 0x4 view model, 0x8 full rebind
        if ((0xFL & pendingFlags) != 0L) {
            MutableLiveData<String> titleData;
            // 0xD covers bits 1, 4 and 8, so the name section reruns on a name, view model or full
            // change but not on a path-only change. For example, onDescChanged sets only 2, and 2
            // & 0xD is 0.
            if ((0xDL & pendingFlags) != 0L) {
                if (viewModel != null) {
                    titleData = viewModel.getNameData();
                } else {
                    titleData = null;
                }
                // Registering slot 0 with the current LiveData, or with null, sends later value
                // changes to onTitleChanged.
                updateLiveDataRegistration(0, titleData);
                if (titleData != null) {
                    nameValue = titleData.getValue();
                } else {
                    nameValue = null;
                }
                // A null name counts as not empty. For example, null gives the purple background
                // and "" gives grey.
                boolean isEmpty = (nameValue != null ? nameValue.isEmpty() : false);
                if ((0xDL & pendingFlags) != 0L) {
                    if (isEmpty) {
                        pendingFlags |= 32;
                    } else {
                        pendingFlags |= 16;
                    }
                }
                drawable = isEmpty ? getDrawableFromResource(this.hintText, R.drawable.bg_round_grey) : getDrawableFromResource(this.hintText, R.drawable.bg_round_purple);
            } else {
                drawable = null;
                nameValue = null;
            }
            // 0xE covers bits 2, 4 and 8, so a name-only change (bit 1) skips re-reading the path.
            if ((0xEL & pendingFlags) != 0L) {
                if (viewModel != null) {
                    titleData = viewModel.getPathData();
                } else {
                    titleData = null;
                }
                // Reuses the titleData variable for the path LiveData; slot 1 routes its changes
                // to onDescChanged.
                updateLiveDataRegistration(1, titleData);
                if (titleData != null) {
                    pathValue = titleData.getValue();
                } else {
                    pathValue = null;
                }
            } else {
                pathValue = null;
            }
        } else {
            drawable = null;
            nameValue = null;
            pathValue = null;
        }
        // Uses the same 0xD mask as above, so the background and name text are applied only when
        // they were just recomputed.
        if ((0xDL & pendingFlags) != 0L) {
            ViewBindingAdapter.setBackground(this.hintText, drawable);
            TextViewBindingAdapter.setText(this.nameInput, nameValue);
        }
        // Bit 8 is set only by invalidateAll, so listeners and watchers are attached on full binds
        // and not on every data change.
        if ((8L & pendingFlags) != 0L) {
            this.hintText.setOnClickListener(this.clickListener);
            TextViewBindingAdapter.setTextWatcher(this.nameInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, nameTextWatcher);
            TextViewBindingAdapter.setTextWatcher(this.searchInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, searchTextWatcher);
        }
        // nameInput is untouched here; only searchInput is refreshed when the path section ran.
        if ((pendingFlags & 0xEL) != 0L) {
            TextViewBindingAdapter.setText(this.searchInput, pathValue);
        }
    }

    @Override
    public final void onPositionClick(int position, View view) {
        // Passes the current name and path values to moveNode. It returns without calling it if
        // the view model, name data or path data is null, yet the values inside may still be null.
        ChangeFolderViewModel viewModel = this.viewModel;
        if ((viewModel != null ? 1 : 0) != 0) {
            MutableLiveData<String> nameData = viewModel.getNameData();
            if ((nameData != null ? 1 : 0) != 0) {
                String nameValue = nameData.getValue();
                MutableLiveData<String> pathData = viewModel.getPathData();
                if ((pathData != null ? 1 : 0) != 0) {
                    viewModel.moveNode(nameValue, pathData.getValue());
                }
            }
        }
    }

    static {
        // Slots 4 to 7 are found by id; slots 1 to 3 hold the edit texts and the hint view and are
        // not listed here.
        sViewsWithIds.put(R.id.tool_bar, 4);
        sViewsWithIds.put(R.id.title_tv, 5);
        sViewsWithIds.put(R.id.content, 6);
        sViewsWithIds.put(R.id.divider, 7);
    }
}
