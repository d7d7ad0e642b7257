/*
 * Event carrying a title string.
 */
package com.lanvaza.thoughts.event;

public class TitleEvent {
    public String title;

    public TitleEvent(String title) {
        this.title = title;
    }
}
