/*
 * Describes one relation target read from JSON: a type string plus a Node and a Task object, each
 * holding its own identifiers.
 */
package com.lanvaza.thoughts.webview.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RelationNode implements Serializable {

    private static final long serialVersionUID = -3919058776257972264L;
    public final static String TYPE_THOUGHTS_NODE = "thoughts-node";
    public final static String TYPE_LANVAZA_NODE = "lanvaza-node";
    public final static String TYPE_LANVAZA_TASK = "lanvaza-task";
    @SerializedName("node")
    public Node node;

    @SerializedName("task")
    public Task task;

    /**
     * Relation type string, comparable with the TYPE_ constants above.
     */
    @SerializedName("type")
    public String type;


    /**
     * Task identifiers by project, task list and task; static so Gson can instantiate it on its
     * own.
     */
    public static class Task implements Serializable {

        private static final long serialVersionUID = 6149132980829697672L;
        @SerializedName("projectId")
        public String projectId;

        @SerializedName("tasklistId")
        public String tasklistId;

        @SerializedName("taskId")
        public String taskId;

    }
}
