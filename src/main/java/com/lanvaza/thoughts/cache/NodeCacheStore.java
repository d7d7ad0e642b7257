package com.lanvaza.thoughts.cache;

import com.lanvaza.thoughts.model.HttpResult;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.RecentNode;

import io.reactivex.a_2;
import io.reactivex.q;

import java.util.List;

/**
 * The read methods take the same arguments as their ThoughtsApi counterparts, so cache and network
 * can be queried alike. The save methods store data under those same ids.
 */
public interface NodeCacheStore {
  q<List<RecentNode>> getRecentWrittenNodes(String projectId, boolean withShared);
  q<List<RecentNode>> getRecentReadNodes(String projectId, boolean withShared);
  q<HttpResult<List<Node>>> getDirNodes(String parentId, boolean recycled, boolean asc,
                                        int limit, String project);
  q<List<String>> getSearchList();
  void updateDirNode(String parentId, Node node);
  void saveRecentWrittenNodes(String parentId, List<RecentNode> nodes);
  void saveRecentReadNodes(String parentId, List<RecentNode> nodes);
  void saveDirNodes(String parentId, HttpResult<List<Node>> result, String filter);
  q<List<String>> saveSearchList(List<String> keywords);
  a_2 clearSearchList();
}
