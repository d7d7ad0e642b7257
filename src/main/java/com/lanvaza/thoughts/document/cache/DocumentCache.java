/*
 * Keeps one process-wide map of documents keyed by node id, reached through getInstance. clear
 * empties the map and remove drops a single entry.
 */
package com.lanvaza.thoughts.document.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Documents kept while the app runs, keyed by node id. Opening another document clears it; a
 * document or folder that is deleted or left is removed from it.
 */
public final class DocumentCache {

    private static final DocumentCache INSTANCE = new DocumentCache();

    /**
     * ConcurrentHashMap lets several threads clear and remove without an outer lock.
     */
    private final Map<String, Object> documents = new ConcurrentHashMap<>();

    private DocumentCache() {
    }

    public static DocumentCache getInstance() {
        return INSTANCE;
    }

    public void clear() {
        documents.clear();
    }

    public void remove(String nodeId) {
        // ConcurrentHashMap.remove throws NullPointerException for a null key, so a null id is
        // ignored instead.
        if (nodeId != null) {
            documents.remove(nodeId);
        }
    }
}
