/*
 * Callback a picker uses to report a selected or removed item by its index.
 */
package com.lanvaza.thoughts.common.update;

public interface PickerListener {
    void onItemSelected(int index);
    void onItemRemoved(int index);
}
