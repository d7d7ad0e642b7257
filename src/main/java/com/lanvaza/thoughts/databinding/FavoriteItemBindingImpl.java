/*
 * Fills a favourite row from a Favorite. setFavorite stores it, sets bit 0x1, notifies listeners
 * and asks for a rebind. executeBindings then reads the title, the workspace name and the
 * summary's description and writes them to three text views. The node icon, time tag and thumbnail
 * container are mapped but never written here. No observables are registered, so edits to a
 * Favorite that is already set appear only after setFavorite or invalidateAll is called.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.model.Favorite;

/**
 * Binding for item_favourite. Dirty bits: 0x1 favorite, 0x2 full rebind. Shows the title, the workspace name and
 * the summary; the holder sets the icon, the time and the thumbnails.
 */
public class FavoriteItemBindingImpl extends FavoriteItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots in layout order: icon 1, title 2, summary 3, workspace 4, time 5, thumbnails 6.
        // The root takes slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.node_iv, 1);
        sViewsWithIds.put(R.id.title_tv, 2);
        sViewsWithIds.put(R.id.desc_tv, 3);
        sViewsWithIds.put(R.id.workspace_name_tv, 4);
        sViewsWithIds.put(R.id.time_tag_tv, 5);
        sViewsWithIds.put(R.id.thumbnail_container, 6);
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    public FavoriteItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the root plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FavoriteItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root, bindings[0], is passed as rootLayout, so this class keeps no separate root
        // field.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            );
        // The layout tag is cleared on rootLayout because that view is the root here.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit. It is tested together with the favourite bit through
                // the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id leaves the binding unchanged and returns false.
        if (12 == variableId) {
            setFavorite((Favorite) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFavorite(@Nullable Favorite favorite) {
        // The field is assigned before the dirty bit is set, so the next pass reads the new
        // favourite.
        this.mFavorite = favorite;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so a concurrent setFavorite cannot mix two favourites in one pass.
        Favorite favorite = mFavorite;
        com.lanvaza.thoughts.model.SummaryModel favoriteSummary = null;
        java.lang.String favoriteTitle = null;
        java.lang.String favoriteWorkspaceName = null;
        java.lang.String favoriteSummaryDesc = null;

        // For example, a fresh binding (0x2) or a new favourite (0x1) both give a non-zero result
        // for 0x3, so the fields are read.
        if ((dirtyFlags & 0x3L) != 0) {
                if (favorite != null) {
                    // read favorite.title
                    favoriteTitle = favorite.title;
                    // read favorite.workspaceName
                    favoriteWorkspaceName = favorite.workspaceName;
                    // read favorite.summary
                    favoriteSummary = favorite.summary;
                }
                // A favourite without a summary leaves the description null, while its title and
                // workspace name are still shown.
                if (favoriteSummary != null) {
                    // read favorite.summary.desc
                    favoriteSummaryDesc = favoriteSummary.desc;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Nulls are written too, so a recycled row is cleared instead of keeping the previous
            // favourite's text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.descTv, favoriteSummaryDesc);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, favoriteTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.workspaceNameTv, favoriteWorkspaceName);
        }
    }
}
