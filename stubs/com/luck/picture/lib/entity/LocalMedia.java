// Stand-in for PictureSelector's LocalMedia: one picked file.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String mPath;

    public LocalMedia(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    /** Always null: this stand-in does not compress, so callers fall back to getPath(). */
    public String getCompressPath() {
        return null;
    }
}
