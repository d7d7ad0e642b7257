/*
 * Serializable file and folder details for a node: file identity and size, MIME type, child counts
 * per kind, download URL and image dimensions. Field names match the JSON keys as written.
 */
package com.lanvaza.thoughts.model;

import java.io.Serializable;

public class NodeInfo implements Serializable {

    private static final long serialVersionUID = -4614184547212867677L;
    public String _id;
    public String _nodeId;

    public String fileType;
    public String fileCategory;
    public String fileKey;
    public int fileSize;
    public String fileName;

    public String mimeType;

    public int subFolderCount;
    public int subDocumentCount;
    public int subFileCount;

    public String downloadUrl;
    public String updated;
    public String created;

    public int imageWidth;
    public int imageHeight;

    public String source;

}
