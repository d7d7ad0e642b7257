/*
 * Holds the observable error, empty and loading state of a view model. BaseFragment watches
 * loading, and clear is a no-op hook that BaseListFragment calls from onDestroyView.
 */
package com.lanvaza.thoughts.base;

import android.databinding.BaseObservable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

public class BaseViewModel2 extends BaseObservable {

    public ObservableField<Throwable> error = new ObservableField<>();
    public ObservableBoolean empty = new ObservableBoolean(false);
    public ObservableBoolean loading = new ObservableBoolean(false);

    public void clear(){}
}
