/*
 * Loads one workspace node from the API and publishes either the node or the error through
 * LiveData that FileActivity observes. Both values are set after observeOn moves delivery to the
 * main thread, which is where setValue must be called. Each loadFile call starts its own
 * independent request.
 */
package com.lanvaza.thoughts.file;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.NonNull;

import com.lanvaza.reactivex.LoggingSubscriber;
import com.lanvaza.thoughts.api.AppServiceProvider;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.utils.AppLogger;

import io.reactivex.functions.Consumer;

public class FileViewModel extends ViewModel {

    public MutableLiveData<Node> nodeData = new MutableLiveData<>();
    public MutableLiveData<Throwable> errorData = new MutableLiveData<>();

    private static final String TAG = FileViewModel.class.getSimpleName();

    public void loadFile(String workspaceId, String fileId) {
        AppServiceProvider.getInstance().getNode(workspaceId, fileId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError((Consumer<Throwable>) throwable -> setError(throwable))
                .doOnNext((Consumer<Node>) node -> postNode(node))
                .subscribe(LoggingSubscriber.<Node>create());
    }

    private void setError(@NonNull Throwable e) {
        // The error is logged and then published. FileActivity's observer shows a message for it
        // and closes the screen.
        AppLogger.error(TAG, e, e);
        errorData.setValue(e);
    }

    private void postNode(@NonNull Node fileNode) {
        nodeData.setValue(fileNode);
    }
}
