/*
 * One shared instance is used throughout. init stores the ImageConfig, and each load method builds
 * its RequestOptions (circle, rounded, per-corner or plain) and passes them to load. load layers
 * the config's memory-cache, placeholder and error settings on top, adds the optional cross-fade,
 * and starts the Glide request. The cache and lifecycle methods forward straight to Glide or to
 * the request manager for the given context. CornersTransformation draws per-corner rounding and
 * keys Glide's caches on its radii.
 */
package com.selnora.anwserproject.utils.imgload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.selnora.common.utils.loadimg.IImageLoad;
import com.selnora.common.utils.loadimg.ImageConfig;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * IImageLoad over Glide, with the placeholder, error image, memory cache and fade of the
 * ImageConfig given to init.
 */
public class GlideImageLoad implements IImageLoad {

    private static final GlideImageLoad INSTANCE = new GlideImageLoad();

    /**
     * Null until init; until then load uses no placeholder, error image or fade.
     */
    private ImageConfig config;

    private GlideImageLoad() {
    }

    public static GlideImageLoad getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(@NonNull ImageConfig config) {
        this.config = config;
    }

    @Override
    public void deleteCache(@NonNull Context context) {
        final Glide glide = Glide.get(context);
        // Glide requires clearMemory on the main thread, so deleteCache must be called from it.
        glide.clearMemory();
        // The disk cache may only be cleared off the main thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(glide::clearDiskCache);
    }

    @Override
    public void lowMemory(@NonNull Context context) {
        Glide.get(context).onLowMemory();
    }

    @Override
    public void onTerminate(@NonNull Context context) {
        Glide.get(context).clearMemory();
    }

    @Override
    public void pauseLoading(@NonNull Context context) {
        // Requests of this context's request manager stay paused until resumeLoading is called.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeLoading(@NonNull Context context) {
        Glide.with(context).resumeRequests();
    }

    @Override
    public void loadCircleImg(@NonNull Context context, @NonNull ImageView imageView, @NonNull String url) {
        load(context, imageView, url, RequestOptions.circleCropTransform());
    }

    @Override
    public void loadRoundImg(@NonNull Context context, @NonNull ImageView imageView, @NonNull String url, int round) {
        // A round of 0 or less gives a plain centre crop with square corners; a round of 8 crops,
        // then rounds every corner by 8 px.
        load(context, imageView, url, round > 0
                ? new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(round))
                : RequestOptions.centerCropTransform());
    }

    @Override
    public void loadRoundImg(@NonNull Context context, @NonNull ImageView imageView, @NonNull String url,
                             int leftTop, int rightTop, int leftBot, int rightBot) {
        // CenterCrop runs first so the corners are cut on the cropped bitmap that fills the view.
        load(context, imageView, url, new RequestOptions().transforms(new CenterCrop(),
                new CornersTransformation(leftTop, rightTop, leftBot, rightBot)));
    }

    @Override
    public void loadImg(@NonNull Context context, @NonNull ImageView imageView, @NonNull String url) {
        load(context, imageView, url, new RequestOptions());
    }

    private void load(Context context, ImageView imageView, String url, RequestOptions options) {
        if (config != null) {
            options = options.skipMemoryCache(config.getSkipMemoryCache());
            // 0 counts as no resource, so the placeholder is left unset; the error image follows
            // the same rule.
            if (config.getPlaceImg() != 0) {
                options = options.placeholder(config.getPlaceImg());
            }
            if (config.getErrorimg() != 0) {
                options = options.error(config.getErrorimg());
            }
        }
        if (config != null && config.isFade()) {
            Glide.with(context).load(url).apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
        } else {
            Glide.with(context).load(url).apply(options).into(imageView);
        }
    }

    /**
     * Rounds each corner of the bitmap with its own radius (pixels; 0 keeps the corner square).
     */
    private static class CornersTransformation extends BitmapTransformation {
        /**
         * Part of both hashCode and the disk cache key, so results of this transformation are
         * cached apart from those of other transformations.
         */
        private static final String ID = "com.selnora.anwserproject.utils.imgload.GlideImageLoad.CornersTransformation";

        private final float[] radii;

        CornersTransformation(int leftTop, int rightTop, int leftBot, int rightBot) {
            // addRoundRect takes an x and y radius for each corner, clockwise from top-left, so
            // bottom-right comes before bottom-left; equal x and y make each corner circular.
            radii = new float[]{leftTop, leftTop, rightTop, rightTop, rightBot, rightBot, leftBot, leftBot};
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            // The result keeps the source size and ignores outWidth and outHeight; the pool may
            // return a reused bitmap instead of a new one.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            // Needed so the pixels outside the rounded path stay transparent.
            result.setHasAlpha(true);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            Path path = new Path();
            path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
            new Canvas(result).drawPath(path, paint);
            return result;
        }

        @Override
        public boolean equals(Object o) {
            // Equal radii mean equal transformations, which lets Glide's memory cache reuse a
            // result; this must agree with hashCode.
            return o instanceof CornersTransformation && Arrays.equals(radii, ((CornersTransformation) o).radii);
        }

        @Override
        public int hashCode() {
            return ID.hashCode() * 31 + Arrays.hashCode(radii);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
            // Each float takes 4 bytes, so the eight radii fill 32 bytes.
            ByteBuffer buffer = ByteBuffer.allocate(radii.length * 4);
            for (float radius : radii) {
                buffer.putFloat(radius);
            }
            messageDigest.update(buffer.array());
        }
    }
}
