/*
 * Stand-in for the Baidu OCR SDK (com.baidu.ocr), shipped by its vendor as a local archive and
 * served by no registry. Only the members the app calls; there is no recognition service behind
 * it, so every request ends in onError.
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
