/*
 * File details for a section preview as Gson reads them from JSON: key, name, size, download URL
 * and original dimensions.
 */
package com.lanvaza.thoughts.webview.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SectionPreviewData implements Serializable {

    private static final long serialVersionUID = -9176916330101870720L;
    @SerializedName("fileKey")
    public String fileKey;
    @SerializedName("fileName")
    public String fileName;
    /**
     * Stored as an int, so the size is limited to Integer.MAX_VALUE.
     */
    @SerializedName("fileSize")
    public int fileSize;
    @SerializedName("downloadUrl")
    public String downloadUrl;
    /**
     * Mapped from the JSON key originWith, which differs from the field name; Gson matches only
     * the annotated key.
     */
    @SerializedName("originWith")
    public double originWidth;
    @SerializedName("originHeight")
    public double originHeight;
}
