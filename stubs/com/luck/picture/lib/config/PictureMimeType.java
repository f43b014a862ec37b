// Stand-in for PictureSelector's PictureMimeType: which kind of media a picker offers.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private static final int ALL = 0;
    private static final int IMAGE = 1;
    private static final int VIDEO = 2;

    private PictureMimeType() {
    }

    public static int ofAll() {
        return ALL;
    }

    public static int ofImage() {
        return IMAGE;
    }

    public static int ofVideo() {
        return VIDEO;
    }

    /** The intent type for a kind of media. */
    public static String toIntentType(int mimeType) {
        if (mimeType == IMAGE) return "image/*";
        if (mimeType == VIDEO) return "video/*";
        return "*/*";
    }
}
