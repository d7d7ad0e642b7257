/*
 * Describes a file attached to document content: its type string, key, download address, original
 * dimensions and size.
 */
package com.lanvaza.thoughts.model.other;

public class DocumentData {

    public static final String IMAGE = "image";

    public String type;
    public String fileKey;
    public String downloadUrl;
    public int originWith;
    public int originHeight;
    public int fileSize;
    public String fileName;
}
