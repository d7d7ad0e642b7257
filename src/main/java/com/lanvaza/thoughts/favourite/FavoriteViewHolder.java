/*
 * Renders one favorite row and reports taps on it. The constructor installs a debounced click
 * listener on the root layout. That listener reads the favorite field at click time, so a recycled
 * holder reports whichever favorite bind stored last. bind sets the type icon, the saved date and
 * up to three thumbnails, rebuilds the thumbnail row each time, and then flushes pending bindings.
 */
package com.lanvaza.thoughts.favourite;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.databinding.FavoriteItemBinding;
import com.lanvaza.thoughts.image.ImageLoader2;
import com.lanvaza.thoughts.model.Favorite;
import com.lanvaza.thoughts.util.FileTypeUtils;
import com.lanvaza.thoughts.util2.DateUtil;
import com.lanvaza.thoughts.util2.ViewUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FavoriteViewHolder extends RecyclerView.ViewHolder {

    private FavoriteItemBinding binding;
    /**
     * Replaced on every bind. It is null before the first bind, and the click listener passes it
     * on as it is.
     */
    private Favorite favorite;

    public FavoriteViewHolder(FavoriteItemBinding binding, final ItemClickListener<Favorite> listener) {
        super(binding.getRoot());
        this.binding = binding;

        this.binding.rootLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                // With a null listener, taps do nothing. getAdapterPosition can be
                // RecyclerView.NO_POSITION (-1) while the item is being removed or the data is
                // changing.
                if (listener != null) {
                    listener.onItemClick(v, getAdapterPosition(), favorite);
                }
            }
        });
    }

    public void bind(Favorite favorite) {
        this.favorite = favorite;
        binding.setFavorite(favorite);

        // Any other type leaves whatever icon the recycled view last showed. A null type throws
        // NullPointerException in the string switch.
        switch (favorite.type) {
            case "document":
                binding.nodeIv.setImageResource(R.drawable.icon_doc);
                break;
            case "folder":
                binding.nodeIv.setImageResource(R.drawable.icon_folder_small);
                break;
            case "file":
                // File icons are chosen from the suffix of the title, not from a stored file type.
                String extension = FileTypeUtils.getFileSuffix(favorite.title);
                int iconId = FileTypeUtils.getFileIcon(extension);
                binding.nodeIv.setImageResource(iconId);
                break;
        }

        // created is parsed with a pattern that ends in milliseconds and a literal Z, then shown
        // only as year.month.day.
        Date favoriteTime = DateUtil.parseDate(favorite.created, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", true);
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy.MM.dd");
        String timeStr = String.format("· 收藏于 %s", timeFormat.format(favoriteTime));
        binding.timeTagTv.setText(timeStr);
        // Cleared first because holders are reused; without this, thumbnails from an earlier row
        // would accumulate.
        binding.thumbnailContainer.removeAllViews();
        int maxItemNum = 3;
        // Caps thumbnails at maxItemNum: 5 pictures give 3, 2 give 2, and null gives 0. summary
        // itself must be non-null or this throws.
        int pictureNum = favorite.summary.pics == null ? 0 :
                favorite.summary.pics.size() <= maxItemNum ? favorite.summary.pics.size() : maxItemNum;
        for (int i = 0; i < pictureNum; i++) {
            ImageView imageView = new ImageView(binding.getRoot().getContext());
            int imageSize = ViewUtil.dpToPx(72);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
            params.setMargins(0, ViewUtil.dpToPx(12), ViewUtil.dpToPx(4), 0);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String url = favorite.summary.pics.get(i);
            ImageLoader2.getInstance().load(imageView, url);
            binding.thumbnailContainer.addView(imageView);
        }
        // Applies the values set through setFavorite now instead of on the next frame, so the row
        // is measured with its final content.
        binding.executePendingBindings();
    }
}
