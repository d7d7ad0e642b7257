/*
 * Stand-in for the Baidu OCR SDK (com.baidu.ocr), shipped by its vendor as a local archive and
 * served by no registry. Only the members the app calls, and those OCR needs itself. Recognition
 * runs on this machine with the Tesseract engine (Debian's tesseract-ocr with its English data,
 * called as the `tesseract` command) instead of the vendor's web service; see OCR.
 */
package com.baidu.ocr.sdk.model;

import java.util.ArrayList;
import java.util.List;

public class GeneralResult {

    private final List<WordSimple> wordList = new ArrayList<>();

    public List<WordSimple> getWordList() {
        return wordList;
    }
}
