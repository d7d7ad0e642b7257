/*
 * Pairs a text value with optional attached file data.
 */
package com.lanvaza.thoughts.model.other;

public class DocumentRaw {
    public String text;
    public DocumentData data;
}
