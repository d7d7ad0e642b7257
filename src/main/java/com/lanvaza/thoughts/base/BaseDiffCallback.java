/*
 * Adapts DiffUtil.Callback to a pair of lists stored by setLists, which must be called before a
 * diff is computed. Subclasses compare entries by position in isSameItem and isSameContent.
 */
package com.lanvaza.thoughts.base;

import android.support.v7.util.DiffUtil;

import java.util.List;

public abstract class BaseDiffCallback<T> extends DiffUtil.Callback {

    protected List<T> oldList;
    protected List<T> newList;

    public void setLists(List<T> oldList, List<T> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, so a diff from a null old list to a new list of 3 items
        // reports three insertions.
        return this.oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return this.newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return isSameItem(oldItemPosition, newItemPosition);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil asks this only for positions where areItemsTheSame returned true.
        return isSameContent(oldItemPosition, newItemPosition);
    }

    public abstract boolean isSameItem(int oldItemPosition, int newItemPosition);

    public abstract boolean isSameContent(int oldItemPosition, int newItemPosition);
}
