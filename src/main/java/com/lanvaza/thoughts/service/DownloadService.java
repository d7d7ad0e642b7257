/*
 * Bound service that runs file downloads keyed by a path hash of each DownloadTask and broadcasts
 * their progress. startDownload2 skips a hash that is already running, resolves the target path
 * and subscribes to FileDownloader on the main thread. Each event becomes a DownloadProgress with
 * a status code (100 started, 101 in progress, 103 finished, 104 failed). That progress is pushed
 * into a per-hash subject and to every registered DownloadCallback. downloadTasks marks running
 * hashes, disposables holds subscriptions for cancellation, and onDestroy disposes them all and
 * drops every listener.
 */
package com.lanvaza.thoughts.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.util.LruCache;

import com.lanvaza.file.FileDownloader;
import com.lanvaza.file.model.FileDownloadModel;
import com.lanvaza.thoughts.service.a.DownloadCallback;
import com.lanvaza.thoughts.service.a.DownloadNotifier;
import com.lanvaza.thoughts.service.a.DownloadPaths;
import com.lanvaza.thoughts.service.a.DownloadProgress;
import com.lanvaza.thoughts.service.a.DownloadTask;
import com.lanvaza.utils.AppLogger;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadService extends Service {

    /**
     * Not synchronized. Download events call notifyListeners on the main thread through observeOn,
     * but the null-task path calls it on whatever thread invoked startDownload2.
     */
    private List<DownloadCallback> listeners = new ArrayList<>();
    /**
     * Holds at most ten subjects. When more hashes appear, the least recently used subject is
     * evicted, and getSubject later creates a fresh one for that hash.
     */
    private LruCache<Integer, Subject<DownloadProgress>> taskSubjects = new LruCache<>(10);
    /**
     * isRunning checks whether a hash is present here. Entries are removed when a download errors
     * or completes.
     */
    private Map<Integer, Observable<FileDownloadModel>> downloadTasks = new ConcurrentHashMap<>();
    /**
     * An entry is replaced when the same hash starts again and is cleared only by cancelAll.
     */
    private Map<Integer, Disposable> disposables = new ConcurrentHashMap<>();
    private DownloadNotifier defaultListener = new DownloadNotifier();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        AppLogger.info("DownloadService", "onBind called...");
        // Each bind returns a new binder, an inner class that calls straight into this service
        // instance.
        return new DownloadBinder();
    }

    public class DownloadBinder extends Binder {
        public void startDownload3(DownloadTask downloadTask) {
            startDownload2(downloadTask);
        }

        public void addListener(DownloadCallback callback) {
            DownloadService.this.addListener(callback);
        }

        public void removeListener(DownloadCallback callback) {
            DownloadService.this.removeListener(callback);
        }
    }

    public void startDownload2(DownloadTask downloadTask) {
        // getPathHash runs before the null check, so it receives a null task when one is passed.
        int pathHash = DownloadPaths.getPathHash(downloadTask);
        Subject<DownloadProgress> subject = getSubject(pathHash);
        // A null task is reported at once as failed, and listeners receive the null task with that
        // progress.
        if (downloadTask == null) {
            DownloadProgress progress = new DownloadProgress(pathHash);
            // failed
            progress.status = 104;
            subject.onNext(progress);
            notifyListeners(downloadTask, progress);
            return;
        }
        // A second request for a hash that is still running is dropped. Its caller still sees the
        // running download's events through the listeners and the shared subject.
        if (isRunning(pathHash)) {
            return;
        }
        // Writes the resolved destination into the caller's task object. Later listener calls see
        // this path.
        downloadTask.filePath = DownloadPaths.getDownloadPath(downloadTask);
        Observable<FileDownloadModel> downloadTask2;
        if (DownloadPaths.isImageFile(downloadTask)) {
            downloadTask2 = FileDownloader.getInstance().startDownload(downloadTask.description,
                    downloadTask.filePath);
        } else {
            downloadTask2 = FileDownloader.getInstance().startDownload(downloadTask.description,
                    downloadTask.filePath);
        }
        // The hash counts as running from this point until emitError or emitComplete removes it.
        downloadTasks.put(pathHash, downloadTask2);
        Disposable disposable = downloadTask2.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(model -> onProgress(pathHash, subject, downloadTask, model),
                        error -> onError(pathHash, subject, downloadTask, error),
                        () -> onComplete(pathHash, subject, downloadTask),
                        disp -> onSubscribe(pathHash, subject, downloadTask, disp));
        disposables.put(pathHash, disposable);
    }

    private void onProgress(int pathHash, Subject<DownloadProgress> subject,
                            DownloadTask downloadTask, FileDownloadModel model) {
        emitProgress(pathHash, model, subject, downloadTask);
    }

    private void onError(int pathHash, Subject<DownloadProgress> subject,
                         DownloadTask downloadTask, Throwable throwable) {
        emitError(throwable, pathHash, subject, downloadTask);
    }

    private void onComplete(int pathHash, Subject<DownloadProgress> subject,
                            DownloadTask downloadTask) {
        emitComplete(pathHash, subject, downloadTask);
    }

    private void onSubscribe(int pathHash, Subject<DownloadProgress> subject,
                             DownloadTask downloadTask, Disposable disposable) {
        emitStart(pathHash, subject, downloadTask);
    }

    private void emitProgress(int pathHash, FileDownloadModel model, Subject<DownloadProgress> subject,
                              DownloadTask downloadTask) {
        DownloadProgress progress = new DownloadProgress(pathHash);
        progress.progress = model.percent;
        progress.downloadedBytes = model.currentSize;
        progress.totalBytes = model.totalSize;
        // in progress
        progress.status = 101;
        subject.onNext(progress);
        notifyListeners(downloadTask, progress);
    }

    private void emitError(
            Throwable error,
            int pathHash, Subject<DownloadProgress> subject, DownloadTask downloadTask) {
        DownloadProgress progress = new DownloadProgress(pathHash);
        // failed
        progress.status = 104;
        subject.onNext(progress);
        // Removing the hash lets a later startDownload2 for the same task begin again. The subject
        // is kept, so the new run reuses it while it stays cached.
        downloadTasks.remove(pathHash);
        notifyListeners(downloadTask, progress);
    }

    private void emitComplete(
            int pathHash, Subject<DownloadProgress> subject, DownloadTask downloadTask) {
        DownloadProgress progress = new DownloadProgress(pathHash);
        // finished
        progress.status = 103;
        subject.onNext(progress);
        downloadTasks.remove(pathHash);
        notifyListeners(downloadTask, progress);
    }

    private void emitStart(
            int pathHash, Subject<DownloadProgress> subject, DownloadTask downloadTask) {
        DownloadProgress progress = new DownloadProgress(pathHash);
        // started
        progress.status = 100;
        subject.onNext(progress);
        notifyListeners(downloadTask, progress);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        addListener(defaultListener);
    }

    @Override
    public void onDestroy() {
        cancelAll();
        super.onDestroy();
    }

    private void cancelAll() {
        // Removing entries through the iterator while iterating is allowed on a ConcurrentHashMap.
        for (Iterator<Map.Entry<Integer, Disposable>> iterator = disposables.entrySet()
                .iterator(); iterator.hasNext(); ) {
            Map.Entry<Integer, Disposable> next = iterator.next();
            Disposable disposable = next.getValue();
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            iterator.remove();
        }
        downloadTasks.clear();
        // This also removes the defaultListener added in onCreate.
        clearListeners();
    }

    public void addListener(DownloadCallback callback) {
        // Duplicate registrations are ignored, with identity decided by the callback's equals.
        if (!listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

    public void removeListener(DownloadCallback callback) {
        if (listeners.contains(callback)) {
            listeners.remove(callback);
        }
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void notifyListeners(DownloadTask downloadTask, DownloadProgress progress) {
        for (DownloadCallback callback : listeners) {
            callback.onDownloadUpdate(downloadTask, progress);
        }
    }

    private Subject<DownloadProgress> getSubject(int pathHash) {
        Subject<DownloadProgress> subject = taskSubjects.get(pathHash);
        if (subject == null) {
            // toSerialized makes onNext calls from different threads arrive at subscribers one at
            // a time.
            subject = PublishSubject.<DownloadProgress>create().toSerialized();
            taskSubjects.put(pathHash, subject);
        }
        return subject;
    }

    private boolean isRunning(int pathHash) {
        return downloadTasks.get(pathHash) != null;
    }
}
