/*
 * Single shared entry point for image loading. Every call is forwarded to the IImageLoad passed to
 * initApp, so initApp must run before any other method because the loader field is unset until
 * then.
 */
package com.selnora.common.utils.loadimg;

import android.content.Context;
import android.widget.ImageView;

/**
 * Facade over the image loader set in initApp. A null url loads as an empty one, so the loader
 * shows its error image.
 */
public class ImageLoadUtil {

    public static final ImageLoadUtil instance = new ImageLoadUtil();

    private IImageLoad loader;

    private ImageLoadUtil() {
    }

    public static ImageLoadUtil getInstance() {
        return instance;
    }

    public void initApp(ImageConfig config, IImageLoad loader) {
        this.loader = loader;
        loader.init(config);
    }

    /**
     * Forwarded unchanged to the loader; this class keeps no image state of its own.
     */
    public void lowMemory(Context context) {
        loader.lowMemory(context);
    }

    public void onTerminate(Context context) {
        loader.onTerminate(context);
    }

    public void loadImg(Context context, ImageView imageView, String url) {
        loader.loadImg(context, imageView, url == null ? "" : url);
    }

    public void loadCircleImg(Context context, ImageView imageView, String url) {
        loader.loadCircleImg(context, imageView, url == null ? "" : url);
    }

    public void loadRoundImg(Context context, ImageView imageView, String url, int radius) {
        loader.loadRoundImg(context, imageView, url == null ? "" : url, radius);
    }

    /**
     * The four corner radii are passed on in the same order: left top, right top, left bottom,
     * right bottom.
     */
    public void loadRoundImg(Context context, ImageView imageView, String url, int leftTop, int rightTop, int leftBot, int rightBot) {
        loader.loadRoundImg(context, imageView, url == null ? "" : url, leftTop, rightTop, leftBot, rightBot);
    }
}
