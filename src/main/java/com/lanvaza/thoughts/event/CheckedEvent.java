/*
 * Event object carrying a single checked flag.
 */
package com.lanvaza.thoughts.event;

public class CheckedEvent {

    public boolean checked;

    public CheckedEvent(boolean checked) {
        this.checked = checked;
    }
}
