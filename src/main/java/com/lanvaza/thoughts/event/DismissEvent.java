/*
 * Marker event with no data; its type alone is the signal.
 */
package com.lanvaza.thoughts.event;

public class DismissEvent {
}
