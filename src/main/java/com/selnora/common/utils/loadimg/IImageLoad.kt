/*
 * Declares the image-loading contract: setup from an ImageConfig, cache and memory hooks, pause
 * and resume of loading, and loading a URL into an ImageView as a plain, circular or rounded
 * image.
 */
package com.selnora.common.utils.loadimg

import android.content.Context
import android.widget.ImageView

interface IImageLoad {
    fun deleteCache(context: Context)

    fun init(config: ImageConfig)

    fun lowMemory(context: Context)

    fun onTerminate(context: Context)

    fun pauseLoading(context: Context)

    fun resumeLoading(context: Context)

    fun loadCircleImg(
            context: Context,
            imageView: ImageView,
            url: String
    )

    fun loadRoundImg(
            context: Context,
            imageView: ImageView,
            url: String,
            round: Int = 0
    )

    /**
     * Per-corner overload. A call giving only context, view and url resolves to the single-radius
     * overload, because that one leaves fewer defaults unfilled.
     */
    fun loadRoundImg(
            context: Context,
            imageView: ImageView,
            url: String,
            leftTop: Int = 0,
            rightTop: Int = 0,
            leftBot: Int = 0,
            rightBot: Int = 0
    )

    fun loadImg(
            context: Context,
            imageView: ImageView,
            url: String
    )
}
