// Stand-in for tsy SocialSDK's ShareWebMedia: a web page to share.
package com.tsy.sdk.social.share_media;

import android.graphics.Bitmap;

/**
 * No getters here, unlike the library's class.
 */
public class ShareWebMedia implements IShareMedia {

    private final String webPageUrl;
    private final String title;
    private final String description;
    private final Bitmap thumb;

    public ShareWebMedia(String webPageUrl, String title, String description, Bitmap thumb) {
        this.webPageUrl = webPageUrl;
        this.title = title;
        this.description = description;
        this.thumb = thumb;
    }
}
