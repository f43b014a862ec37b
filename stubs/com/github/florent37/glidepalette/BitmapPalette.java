// Stand-in for glidepalette's BitmapPalette: the swatch profiles and the palette callback.
package com.github.florent37.glidepalette;

import android.support.v7.graphics.Palette;

public class BitmapPalette {

    /** Which swatch of the palette colours the target views. */
    public static final class Profile {
        public static final int VIBRANT = 0;
        public static final int VIBRANT_DARK = 1;
        public static final int VIBRANT_LIGHT = 2;
        public static final int MUTED = 3;
        public static final int MUTED_DARK = 4;
        public static final int MUTED_LIGHT = 5;

        private Profile() {
        }
    }

    /** Receives the palette of the loaded bitmap, or null when the image was not a bitmap. */
    public interface CallBack {
        void onPaletteLoaded(Palette palette);
    }
}
