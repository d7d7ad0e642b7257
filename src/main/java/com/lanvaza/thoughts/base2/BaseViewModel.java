/*
 * ViewModel base exposing one LiveData to which subclasses post errors for observers.
 */
package com.lanvaza.thoughts.base2;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {

    public MutableLiveData<Throwable> error = new MutableLiveData<>();
}
