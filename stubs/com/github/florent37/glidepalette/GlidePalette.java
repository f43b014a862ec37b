// Stand-in for glidepalette's GlidePalette: a Glide listener that takes the palette of the loaded image.
package com.github.florent37.glidepalette;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.graphics.Palette;
import android.util.LruCache;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * When the image is ready, generates its palette (cached by url), paints each intoBackground view
 * with the chosen profile's swatch colour, hands the palette to each callback, and returns false
 * so Glide still sets the image.
 */
public class GlidePalette implements RequestListener<Drawable> {
    private static final LruCache<String, Palette> CACHE = new LruCache<>(20);

    private final String mUrl;
    private int mProfile = BitmapPalette.Profile.VIBRANT;
    private final List<View> mBackgrounds = new ArrayList<>();
    private final List<BitmapPalette.CallBack> mCallBacks = new ArrayList<>();

    private GlidePalette(String url) {
        mUrl = url;
    }

    public static GlidePalette with(String url) {
        return new GlidePalette(url);
    }

    public GlidePalette use(int profile) {
        mProfile = profile;
        return this;
    }

    /**
     * Views added here are always painted with the swatch's RGB colour, while glidepalette's
     * intoBackground can also take which swatch colour to use, and the library also has
     * text-colour targets.
     */
    public GlidePalette intoBackground(View view) {
        mBackgrounds.add(view);
        return this;
    }

    public GlidePalette intoCallBack(BitmapPalette.CallBack callBack) {
        mCallBacks.add(callBack);
        return this;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Palette palette = mUrl == null ? null : CACHE.get(mUrl);
        if (palette == null) {
            Bitmap bitmap = toBitmap(resource);
            if (bitmap != null) {
                palette = Palette.from(bitmap).generate();
                if (mUrl != null) CACHE.put(mUrl, palette);
            }
        }
        Palette.Swatch swatch = palette == null ? null : swatch(palette);
        if (swatch != null) {
            for (View view : mBackgrounds) {
                if (view != null) view.setBackgroundColor(swatch.getRgb());
            }
        }
        for (BitmapPalette.CallBack callBack : mCallBacks) {
            callBack.onPaletteLoaded(palette);
        }
        return false;
    }

    private Palette.Swatch swatch(Palette palette) {
        switch (mProfile) {
            case BitmapPalette.Profile.VIBRANT_DARK: return palette.getDarkVibrantSwatch();
            case BitmapPalette.Profile.VIBRANT_LIGHT: return palette.getLightVibrantSwatch();
            case BitmapPalette.Profile.MUTED: return palette.getMutedSwatch();
            case BitmapPalette.Profile.MUTED_DARK: return palette.getDarkMutedSwatch();
            case BitmapPalette.Profile.MUTED_LIGHT: return palette.getLightMutedSwatch();
            default: return palette.getVibrantSwatch();
        }
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) return ((BitmapDrawable) drawable).getBitmap();
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(bounds);
        return bitmap;
    }
}
