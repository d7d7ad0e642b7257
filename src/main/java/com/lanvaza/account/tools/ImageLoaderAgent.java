/*
 * Holds display options for avatars and attachments and lazily builds the shared image loader
 * singleton with the authenticating downloader. Callers fetch the loader through getImageLoader,
 * which configures it from the application context on first use.
 */
package com.lanvaza.account.tools;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.lanvaza.app.AppContextHolder;
import com.lanvaza.account.R;

public class ImageLoaderAgent {
    /**
     * One placeholder drawable covers loading, empty address and failure; the pre-processor crops
     * to a centered square before caching, and the displayer then draws it with a 360 corner
     * radius.
     */
    public static final DisplayImageOptions AVATAR_OPTIONS = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.account_ic_workspace)
            .showImageForEmptyUri(R.drawable.account_ic_workspace)
            .showImageOnFail(R.drawable.account_ic_workspace)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .cacheInMemory(true)
            .preProcessor(new RoundBitmapPreProcessor())
            .displayer(new RoundedBitmapDisplayer(360))
            .build();

    /**
     * This is like AVATAR_OPTIONS but has no square crop and no rounded display.
     */
    public static final DisplayImageOptions ATTACHMENT_OPTIONS = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.account_ic_workspace)
            .showImageForEmptyUri(R.drawable.account_ic_workspace)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .cacheInMemory(true)
            .build();

    public static ImageLoader getImageLoader() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The singleton is configured only once; later calls return it as is, so changing this
        // configuration affects only a process that has not yet initialized it.
        if (!imageLoader.isInited()) {
            Context context = AppContextHolder.getInstance().getContext();
            // Five loader threads, a 2 MiB in-memory LRU (2097152 = 2 * 1024 * 1024), a 20 MiB
            // disk cache capped at 50 files, and 1000 ms connect and read timeouts.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).denyCacheImageMultipleSizesInMemory().threadPoolSize(5)
                    .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(2097152))
                    .diskCacheSize(20 * 1024 * 1024).diskCacheFileCount(50)
                    .imageDownloader(new AuthImageDownloader(context, 1000, 1000))
                    .build();
            imageLoader.init(config);
        }
        return imageLoader;
    }
}
