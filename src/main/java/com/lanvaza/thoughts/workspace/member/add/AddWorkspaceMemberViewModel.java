/*
 * Holds one bindable flag that is true while the search query is empty; it starts true and the
 * activity sets it on each debounced query.
 */
package com.lanvaza.thoughts.workspace.member.add;

import android.databinding.ObservableBoolean;

import com.lanvaza.thoughts.base2.BaseViewModel;

public class AddWorkspaceMemberViewModel extends BaseViewModel {

    public ObservableBoolean empty = new ObservableBoolean(true);

    public void setEmpty(final boolean value) {
        empty.set(value);
    }
}
