package com.lanvaza.account.tools;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.b.b;
import com.lanvaza.app.AppContextHolder;
import com.lanvaza.account.R;

public class ImageLoaderAgent {
    /**
     * Avatars pass through RoundBitmapPreProcessor, which crops them to a centred square before
     * the rest of the display options apply.
     */
    public static final DisplayImageOptions AVATAR_OPTIONS = new DisplayImageOptions.Builder()
            .a(R.drawable.account_ic_workspace)
            .b(R.drawable.account_ic_workspace)
            .c(R.drawable.account_ic_workspace)
            .b(true)
            .c(true)
            .a(true)
            .a(new RoundBitmapPreProcessor())
            .a(new b(360))
            .a();

    /**
     * This is like AVATAR_OPTIONS but has no square crop and no b(360).
     */
    public static final DisplayImageOptions ATTACHMENT_OPTIONS = new DisplayImageOptions.Builder()
            .a(R.drawable.account_ic_workspace)
            .b(R.drawable.account_ic_workspace)
            .b(true)
            .c(true)
            .a(true)
            .a();

    /**
     * This initializes the shared ImageLoader singleton on first use; if it was already
     * initialized, this config is never applied.
     */
    public static ImageLoader getImageLoader() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            Context context = AppContextHolder.getInstance().getContext();
            // 2097152 is 2 × 1024 × 1024 (2 MiB), and 20 * 1024 * 1024 is 20 MiB.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).a().a(5)
                    .a(new com.nostra13.universalimageloader.a.b.a.b(2097152))
                    .b(20 * 1024 * 1024).c(50)
                    .a(new AuthImageDownloader(context, 1000, 1000))
                    .b();
            imageLoader.init(config);
        }
        return imageLoader;
    }
}
