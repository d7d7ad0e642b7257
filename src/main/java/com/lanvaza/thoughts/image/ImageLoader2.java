/*
 * Wraps the universal image loader from ImageLoaderAgent behind one shared instance and picks
 * display options per call. Two option sets, plain and circle-cropped, are built once with memory
 * and disk caching and EXIF rotation. The placeholder and rounded-corner calls build fresh options
 * each time. The many load, loadImage and display methods are aliases that all end in the same few
 * displayImage calls, so caching changes belong in baseOptions.
 */
package com.lanvaza.thoughts.image;

import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.lanvaza.account.tools.ImageLoaderAgent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Loads images from urls into image views through the shared image loader: plain, with
 * placeholders, round (avatars) or with rounded corners (logos).
 */
public class ImageLoader2 {

    private static volatile ImageLoader2 instance;

    /**
     * Built once per instance and reused for every plain load, instead of being rebuilt per view.
     */
    private final DisplayImageOptions plainOptions = baseOptions().build();
    private final DisplayImageOptions circleOptions = baseOptions()
            .displayer(new CircleBitmapDisplayer())
            .build();

    private ImageLoader2() {
    }

    public static ImageLoader2 getInstance() {
        if (instance == null) {
            synchronized (ImageLoader2.class) {
                if (instance == null) {
                    instance = new ImageLoader2();
                }
            }
        }
        return instance;
    }

    /**
     * Same as getInstance.
     */
    public static ImageLoader2 get() {
        return getInstance();
    }

    /**
     * Every option set starts here; considerExifParams turns photos upright by their EXIF
     * orientation.
     */
    private static DisplayImageOptions.Builder baseOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true);
    }

    public void load(ImageView imageView, String url) {
        ImageLoaderAgent.getImageLoader().displayImage(url, imageView, plainOptions);
    }

    /**
     * The listener also receives the loader's start, complete, fail and cancel callbacks for this
     * view.
     */
    public void load(ImageView imageView, String url, ImageLoadingListener listener) {
        ImageLoaderAgent.getImageLoader().displayImage(url, imageView, plainOptions, listener);
    }

    public void load(ImageView imageView, String url, @DrawableRes int placeholder,
                     @DrawableRes int error) {
        // New options are built on each call because the drawables vary. The error drawable covers
        // both an empty url and a failed load.
        DisplayImageOptions options = baseOptions()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(error)
                .showImageOnFail(error)
                .build();
        ImageLoaderAgent.getImageLoader().displayImage(url, imageView, options);
    }

    public void loadImage(ImageView imageView, String url) {
        load(imageView, url);
    }

    public void loadImage(ImageView imageView, String url, @DrawableRes int placeholder,
                          @DrawableRes int error) {
        load(imageView, url, placeholder, error);
    }

    public void displayImage(ImageView imageView, String url) {
        load(imageView, url);
    }

    public void displayImage(ImageView imageView, String url, @DrawableRes int placeholder) {
        // The single drawable is used for loading, for an empty url and for failure.
        load(imageView, url, placeholder, placeholder);
    }

    public void displayThumbnail(ImageView imageView, String url) {
        load(imageView, url);
    }

    public void loadLogo(ImageView imageView, String url) {
        load(imageView, url);
    }

    public void loadAvatar(ImageView imageView, String url) {
        // The shared circle options crop the bitmap to a circle.
        ImageLoaderAgent.getImageLoader().displayImage(url, imageView, circleOptions);
    }

    public void displayCircleImage(ImageView imageView, String url) {
        loadAvatar(imageView, url);
    }

    /**
     * The radius is in pixels, so callers working in dp must convert first. A new options object
     * is built on each call.
     */
    public void loadRoundedImage(ImageView imageView, String url, int cornerRadiusPixels) {
        DisplayImageOptions options = baseOptions()
                .displayer(new RoundedBitmapDisplayer(cornerRadiusPixels))
                .build();
        ImageLoaderAgent.getImageLoader().displayImage(url, imageView, options);
    }
}
