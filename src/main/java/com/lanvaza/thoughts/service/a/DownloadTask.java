/*
 * Plain holder of the identifiers, name, local path and description of one download.
 */
package com.lanvaza.thoughts.service.a;

public class DownloadTask {

    public String fileKey;
    public String fileId;
    public String fileName;
    public String filePath;
    public String description;

}
