/*
 * Describes one segment of an in-app path. It records the node kind, as a NODE_ code from 1000 to
 * 1005, and the workspace, node and discussion ids it points at.
 */
package com.lanvaza.thoughts.model.other;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PathSegmentModel {

    public static final int NODE_NONE = 1000;
    public static final int NODE_DOC = 1001;
    public static final int NODE_FOLDER = 1002;
    public static final int NODE_FILE = 1003;
    public static final int NODE_WORKSPACE = 1004;
    public static final int NODE_DISCUSSION = 1005;

    /**
     * Source-only marker with no members; it is dropped at compile time and enforces nothing on
     * the int it marks.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PathSegmentType {
    }

    @PathSegmentType
    public int pathSegmentType = NODE_NONE;
    public String workspaceId;
    public String nodeId;
    public String discussionId;
}
