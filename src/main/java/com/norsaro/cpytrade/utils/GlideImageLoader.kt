/*
 * Connects the banner library's image loading to the shared ImageLoadUtil, so banner images use
 * the same loader as the rest of the app.
 */
package com.norsaro.cpytrade.utils

import android.content.Context
import android.widget.ImageView
import com.selnora.common.utils.loadimg.ImageLoadUtil
import com.youth.banner.loader.ImageLoader

class GlideImageLoader : ImageLoader() {

    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        ImageLoadUtil.getInstance().loadImg(context, imageView, path.toString());
    }
}
