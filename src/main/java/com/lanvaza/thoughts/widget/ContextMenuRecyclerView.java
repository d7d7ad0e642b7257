package com.lanvaza.thoughts.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ContextMenu;

/**
 * RecyclerView supplies no per-item context-menu info itself. Callers use
 * showContextMenuForPosition, and menu callbacks then receive a RecyclerContextMenuInfo.
 */
public class ContextMenuRecyclerView extends RecyclerView {

    /**
     * Kept after the menu closes and replaced only by a non-negative position.
     */
    private ContextMenu.ContextMenuInfo menuInfo = null;

    /**
     * Constructor used when instantiating Views programmatically.
     */
    public ContextMenuRecyclerView(Context context) {
        super(context);
    }

    /**
     * Need to implement this constructor for the LayoutInflater to work properly.
     */
    public ContextMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Need to implement this constructor for the LayoutInflater to work properly.
     */
    public ContextMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Override here to return the saved information in the showContextMenuForPosition method.
     */
    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return menuInfo;
    }

    /**
     * Saves the menu info for the given position (when it is not negative) and shows the
     * context menu.
     *
     * @param position The position of the item in the Adapter dataset that the user
     *                 pressed to bring up the context menu.
     */
    public void showContextMenuForPosition(int position) {
        // A negative position keeps the last stored info (null before any valid call) but still
        // shows the menu.
        if (position >= 0) {
            // getAdapter() must be non-null here and position within the adapter's range.
            menuInfo = createContextMenuInfo(position, getAdapter().getItemId(position));
        }
        showContextMenu();
    }

    /**
     * @param position The position of the item that brought up the context menu.
     * @param id The item id reported by the adapter.
     * @return The context menu object we create internally.
     */
    private ContextMenu.ContextMenuInfo createContextMenuInfo(int position, long id) {
        return new RecyclerContextMenuInfo(position, id);
    }

    public static class RecyclerContextMenuInfo implements ContextMenu.ContextMenuInfo {

        /**
         * Public constructor.
         *
         * @param position The position of the item that brought up the context menu.
         * @param id The row id of the item for which we are creating the context menu.
         */
        public RecyclerContextMenuInfo(int position, long id) {
            this.position = position;
            this.id = id;
        }

        /**
         * The position in the RecyclerView of the item for which the context menu was created.
         */
        public int position;

        /**
         * The id of the item, provided by the RecyclerView adapter.
         */
        public long id;
    }
}
