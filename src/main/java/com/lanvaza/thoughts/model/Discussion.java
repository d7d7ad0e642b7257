/*
 * Gson-mapped discussion on a document, carrying its comments (each with an embedded creator
 * profile) and the document title. SerializedName maps underscore-prefixed JSON keys such as _id
 * and _documentId onto plain Java names; unannotated fields take their JSON keys from the field
 * names as written.
 */
package com.lanvaza.thoughts.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Discussion {

    @SerializedName("_id")
    public String id;
    @SerializedName("_documentId")
    public String documentId;
    @SerializedName("_creatorId")
    public String creatorId;
    public String subjectAbbr;
    public String updated;
    public String created;
    public List<Comment> comments;

    /**
     * Holds only the document title, not a full document record.
     */
    public Document document;

    public boolean isArchived;

    public static class Comment {

        @SerializedName("_id")
        public String id;
        @SerializedName("_discussionId")
        public String discussionId;
        @SerializedName("_creatorId")
        public String creatorId;
        public Creator creator;

        public boolean isRecalled;
        public String localId;

        public String content;
        public String updated;
        public String created;

        public static class Creator {
            @SerializedName("_id")
            public String id;
            public String name;
            public String email;
            public String avatarUrl;
            public String pinyin;
            public String region;
            public String lang;
            public String openId;
            /**
             * Like every primitive field here, this stays false when the key is absent from the
             * JSON.
             */
            public boolean isRobot;
        }
    }

    public static class Document {
        public String title;
    }
}
