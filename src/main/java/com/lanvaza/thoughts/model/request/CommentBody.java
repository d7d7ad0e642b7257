/*
 * Request body for posting a comment: its text, mentioned entries, mentioned teams and a locally
 * made id.
 */
package com.lanvaza.thoughts.model.request;

import java.util.List;

public class CommentBody {
    public String commentContent;
    public List<String> commentMentioned;
    public List<String> mentionedTeams;
    /**
     * None of these fields carries SerializedName, so each field name is its JSON key; renaming
     * one changes the request.
     */
    public String localId;

    public CommentBody(String commentContent, List<String> commentMentioned, List<String> mentionedTeams, String localId) {
        this.commentContent = commentContent;
        this.commentMentioned = commentMentioned;
        this.mentionedTeams = mentionedTeams;
        this.localId = localId;
    }
}
