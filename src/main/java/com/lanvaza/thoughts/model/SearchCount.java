/*
 * Search hit counts, split into documents, folders and files.
 */
package com.lanvaza.thoughts.model;

public class SearchCount {
    public int document;
    public int folder;
    public int file;
}
