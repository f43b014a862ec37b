/*
 * Mutable settings for IImageLoad.init: context, memory-cache skip, error and placeholder ids,
 * fade.
 */
package com.selnora.common.utils.loadimg

import android.content.Context

class ImageConfig(var context: Context, var skipMemoryCache: Boolean,
                   var errorimg: Int, var placeImg: Int,
                   var isFade: Boolean)
