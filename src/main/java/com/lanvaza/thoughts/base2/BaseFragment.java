/*
 * Fragment counterpart of the activity base. onCreateView inflates the subclass's data-binding
 * layout without attaching it to the container. It then fetches the ViewModel when
 * getViewModelClass is non-null and returns the binding root as the fragment's view.
 */
package com.lanvaza.thoughts.base2;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment<VB extends ViewDataBinding, VM extends BaseViewModel>
        extends Fragment {

    protected VB binding;
    protected VM viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        if (getViewModelClass() != null) {
            viewModel = createViewModel();
        }
        return binding.getRoot();
    }

    protected VM createViewModel() {
        // Scoped to the host activity, so fragments of one activity that ask for the same class
        // share a single instance. Subclasses may override this for a different scope.
        return ViewModelProviders.of(getActivity()).get(getViewModelClass());
    }

    protected abstract int getLayoutId();

    protected abstract Class<VM> getViewModelClass();
}
