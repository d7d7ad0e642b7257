package com.lanvaza.thoughts.image;

import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.lanvaza.account.tools.ImageLoaderAgent;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

/**
 * Shows drawable resources through the shared image loader, off the main thread.
 */
public class ImageLoader {

    /**
     * Volatile makes a thread that reads a non-null value also see the fully built object.
     */
    private static volatile ImageLoader instance;

    protected ImageLoader() {
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public void load(ImageView imageView, @DrawableRes int resId) {
        ImageLoaderAgent.getImageLoader().displayImage(
                ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(resId)), imageView);
    }
}
