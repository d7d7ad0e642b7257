/*
 * Stand-in for the Baidu OCR SDK (com.baidu.ocr), shipped by its vendor as a local archive and
 * served by no registry. Only the members the app calls, and those OCR needs itself. Recognition
 * runs on this machine with the Tesseract engine (Debian's tesseract-ocr with its English data,
 * called as the `tesseract` command) instead of the vendor's web service; see OCR.
 */
package com.baidu.ocr.sdk.model;

import java.io.File;

public class GeneralParams {

    private File imageFile;

    /**
     * These three setters ignore their arguments, so only the image file reaches recognition; the
     * SDK sends them as request options.
     */
    public void setDetectDirection(boolean detectDirection) {
    }

    public void setVertexesLocation(boolean vertexesLocation) {
    }

    public void setRecognizeGranularity(String recognizeGranularity) {
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }
}
