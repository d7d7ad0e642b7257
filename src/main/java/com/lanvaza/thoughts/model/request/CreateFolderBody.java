/*
 * Request body for creating a folder with a title and summary under a parent.
 */
package com.lanvaza.thoughts.model.request;

public class CreateFolderBody {

    public String title;
    public String summary;
    public String _parentId;
    public boolean isPrepend;

    public CreateFolderBody(String title, String summary, String parentId, boolean isPrepend) {
        this.title = title;
        this.summary = summary;
        // The parentId argument is stored in _parentId, whose name is itself the JSON key.
        this._parentId = parentId;
        this.isPrepend = isPrepend;
    }
}
