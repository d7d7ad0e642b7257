/*
 * Stores search terms, recent-node lists and directory listings in ACache under keys built from a
 * fixed prefix plus an id. Getters wrap each read in an Observable on the io scheduler that emits
 * the stored value only if present and then completes, so a miss is an empty stream. The
 * recent-node and directory savers write synchronously on the caller's thread, and updateDirNode
 * rewrites one node inside a stored listing. Clearing the search list goes through
 * deleteCacheEntry, which removes the entry in the background and logs the result on the Android
 * main thread.
 */
package com.lanvaza.thoughts.cache;

import com.lanvaza.reactivex.LoggingSubscriber;
import com.lanvaza.thoughts.model.HttpResult;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.RecentNode;
import com.lanvaza.thoughts.util2.ACache;
import com.lanvaza.utils.AppLogger;

import io.reactivex.CompletableEmitter;
import io.reactivex.functions.Consumer;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.Serializable;
import java.util.List;

public final class NodeCache implements NodeCacheStore {
  private static final String TAG = "a";
  /**
   * ACache.getDefault() is taken once per NodeCache instance, and every key below lives in that
   * one store.
   */
  private ACache storage = ACache.getDefault();

  @Override
  public Observable<List<String>> getSearchList() {
    return Observable.create((ObservableOnSubscribe<List<String>>) emitter -> loadSearchList(emitter)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
  }

  private void loadSearchList(ObservableEmitter<List<String>> emitter) {
    // The unchecked cast assumes whatever sits under searchList is a List of String;
    // storeSearchList is the writer for this key.
    List<String> list = (List<String>) storage.getObject("searchList");
    if (list != null) {
      emitter.onNext(list);
    }
    emitter.onComplete();
  }

  @Override
  public Observable<List<String>> saveSearchList(final List<String> list) {
    // A null list is not stored and yields an empty stream, so subscribers see completion with no
    // item.
    if (list != null) {
      return Observable.create((ObservableOnSubscribe<List<String>>) emitter -> storeSearchList(list, emitter)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }
    return Observable.empty();
  }

  private void storeSearchList(List<String> list, ObservableEmitter<List<String>> emitter) {
    // The cast throws ClassCastException if the list implementation is not Serializable.
    storage.put("searchList", (Serializable) list);
    emitter.onNext(list);
    emitter.onComplete();
  }

  @Override
  public io.reactivex.Completable clearSearchList() {
    return io.reactivex.Completable.create((CompletableOnSubscribe) emitter -> emitClearSearchList(emitter)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
  }

  private void emitClearSearchList(CompletableEmitter emitter) {
    // Completion is signalled without waiting for the removal, which runs on its own subscription.
    deleteCacheEntry("searchList");
    emitter.onComplete();
  }

  @Override
  public void saveRecentWrittenNodes(String teamId, List<RecentNode> list) {
    if (list != null) {
      // Written synchronously. With teamId t1 the key is recentWrittenNodest1, the same key
      // getRecentWrittenNodes builds from projectId t1. A null teamId gives
      // recentWrittenNodesnull, which the getter never reads because it returns empty for a null
      // id.
      String key = "recentWrittenNodes" + teamId;
      storage.put(key, (Serializable) list);
    }
  }

  @Override
  public void saveRecentReadNodes(String teamId, List<RecentNode> list) {
    if (list != null) {
      String key = "recentReadNodes" + teamId;
      storage.put(key, (Serializable) list);
    }
  }

  @Override
  public Observable<List<RecentNode>> getRecentWrittenNodes(String projectId
      , boolean withShared) {
    if (projectId != null) {
      // withShared is not part of the key, so both values read the same entry.
      final String key = "recentWrittenNodes" + projectId;
      return Observable.create((ObservableOnSubscribe<List<RecentNode>>) emitter -> loadRecentWrittenNodes(key, emitter))
          .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    } else {
      return Observable.empty();
    }
  }

  private void loadRecentWrittenNodes(String key, ObservableEmitter<List<RecentNode>> emitter) {
    List<RecentNode> list = (List<RecentNode>) storage.getObject(key);
    if (list != null) {
      emitter.onNext(list);
    }
    emitter.onComplete();
  }

  @Override
  public Observable<List<RecentNode>> getRecentReadNodes(String projectId, boolean withShared) {
    if (projectId != null) {
      final String key = "recentReadNodes" + projectId;
      return Observable.create((ObservableOnSubscribe<List<RecentNode>>) emitter -> loadRecentReadNodes(key, emitter))
          .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    } else {
      return Observable.empty();
    }
  }

  private void loadRecentReadNodes(String key, ObservableEmitter<List<RecentNode>> emitter) {
    List<RecentNode> list = (List<RecentNode>) storage.getObject(key);
    if (list != null) {
      emitter.onNext(list);
    }
    emitter.onComplete();
  }

  @Override
  public Observable<HttpResult<List<Node>>> getDirNodes(String parentId
      , boolean recycled, boolean asc, int limit, String project) {
    // recycled, asc and limit are left out of the key, so every combination for one parentId
    // shares a single entry, and a non-null project skips the cache.
    if (parentId != null && project == null) {
      final String key = "dirNodes" + parentId;
      return Observable.create((ObservableOnSubscribe<HttpResult<List<Node>>>) emitter -> loadDirNodes(key, emitter))
          .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    } else {
      return Observable.empty();
    }
  }
  private void loadDirNodes(String key, ObservableEmitter<HttpResult<List<Node>>> emitter) {
    HttpResult<List<Node>> result = (HttpResult<List<Node>>) storage.getObject(key);
    if (result != null) {
      emitter.onNext(result);
    }
    emitter.onComplete();
  }

  @Override
  public void saveDirNodes(String parentId, HttpResult<List<Node>> result, String filter) {
    // Only unfiltered listings are stored, keyed by parentId alone. A null parentId produces the
    // key dirNodesnull, which getDirNodes never reads.
    if (result != null && filter == null) {
      String key = "dirNodes" + parentId;
      storage.put(key, result);
    }
  }

  @Override
  public void updateDirNode(String parentId, Node node) {
    // Read-modify-write of the whole listing; the entry is written back even when no node matched.
    if (parentId != null && node != null) {
      String key = "dirNodes" + parentId;
      HttpResult<List<Node>> list = (HttpResult<List<Node>>) storage.getObject(key);
      if (list != null) {
        // Replace the cached node with the same id in place
        int position = -1;
        for (Node UNode : list.getResult()) {
          // Each cached node needs a non-null _id, since equals is called on it.
          if (UNode._id.equals(node._id)) {
            position = list.getResult().indexOf(UNode);
          }
        }
        // position ends as the indexOf result for the last matching node. For cached [a, b, c]
        // with a node carrying b's id, remove(1) and then add(1, node) give [a, node, c], keeping
        // order and size.
        if (position != -1) {
          list.getResult().remove(position);
          list.getResult().add(position, node);
        }
        storage.put(key, list);
      }
    }
  }

  // Removes the entry in the background and logs the outcome
  private void deleteCacheEntry(final String key) {
    // Fire-and-forget: the subscription is made here and nothing is returned, so callers cannot
    // wait for the removal or cancel it.
    Observable.create((ObservableOnSubscribe<Boolean>) emitter -> readCacheEntry(key, emitter))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .doOnError((Consumer<Throwable>) throwable -> logDeleteError(throwable))
        .doOnNext((Consumer<Boolean>) result -> logDeleteResult(key, result))
        .subscribe(LoggingSubscriber.create());
  }

  private void readCacheEntry(String key, ObservableEmitter<Boolean> emitter) {
    // Emits whatever storage.remove returns for the key; that value is what logDeleteResult
    // prints.
    emitter.onNext(storage.remove(key));
  }

  private static void logDeleteError(Throwable throwable) {
    AppLogger.error(TAG, throwable, throwable);
  }

  private static void logDeleteResult(String key, Boolean result) {
    AppLogger.debug(TAG, key + " delete finish, result: " + result);
  }
}
