/*
 * Declares the cache side of node data: reactive reads for recent-node lists, directory listings
 * and search terms, plain void writes for node lists, and reactive save and clear for search
 * terms. NodeCache implements it.
 */
package com.lanvaza.thoughts.cache;

import com.lanvaza.thoughts.model.HttpResult;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.RecentNode;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

public interface NodeCacheStore {
  Observable<List<RecentNode>> getRecentWrittenNodes(String projectId, boolean withShared);
  Observable<List<RecentNode>> getRecentReadNodes(String projectId, boolean withShared);
  Observable<HttpResult<List<Node>>> getDirNodes(String parentId, boolean recycled, boolean asc,
                                        int limit, String project);
  Observable<List<String>> getSearchList();
  void updateDirNode(String parentId, Node node);
  void saveRecentWrittenNodes(String parentId, List<RecentNode> nodes);
  void saveRecentReadNodes(String parentId, List<RecentNode> nodes);
  /**
   * filter decides whether a listing is stored; NodeCache stores it only when filter is null.
   */
  void saveDirNodes(String parentId, HttpResult<List<Node>> result, String filter);
  Observable<List<String>> saveSearchList(List<String> keywords);
  Completable clearSearchList();
}
