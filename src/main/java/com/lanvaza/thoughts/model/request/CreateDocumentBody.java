/*
 * Request body for creating a document under a parent, optionally placed first.
 */
package com.lanvaza.thoughts.model.request;

public class CreateDocumentBody {

    public String title;
    public String _parentId;
    public boolean isPrepend;
}
