/*
 * Glide transformation that redraws a bitmap with a separate rounded radius for each corner, given
 * in dp and converted to pixels once at construction. transform paints the source through a shader
 * into a path of that shape on a pooled bitmap. equals, hashCode and updateDiskCacheKey describe
 * the radii so Glide can tell transformations apart in its caches.
 */
package com.norsaro.cpytrade.utils.help

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

class RoundCorner(context: Context, leftTop: Float = 0f, rightTop: Float = 0f, rightBottom: Float = 0f, leftBottom: Float = 0f) : BitmapTransformation() {
    /**
     * Built from the raw dp arguments, not the pixel fields below, in the order left top, right
     * top, left bottom, right bottom. Corners of 8, 8, 0 and 0 give the tag followed by
     * 8.08.00.00.0.
     */
    private val ID = "com.jadynai.kotlindiary.RoundCorner" + leftTop.toString() + rightTop.toString() + leftBottom.toString() + rightBottom.toString()

    private val leftTop = dip2px(context, leftTop).toFloat()
    private val rightTop = dip2px(context, rightTop).toFloat()
    private val leftBottom = dip2px(context, leftBottom).toFloat()
    private val rightBottom = dip2px(context, rightBottom).toFloat()
    /**
     * Declared after ID because properties initialize in order; placed earlier, it would read ID
     * before ID is set.
     */
    private val ID_BYTES = ID.toByteArray(Key.CHARSET)

    fun dip2px(context: Context, dp: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, so
        // 5px.
        return (dp * scale + 0.5f).toInt()
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // The output keeps the source size; outWidth and outHeight are not used here.
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setHasAlpha(true)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.isAntiAlias = true
        // Both bitmaps share one size, so the shader maps source pixels 1:1 and drawing the path
        // copies only the image inside the rounded outline.
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
        //依次是左上角xy半径，右上角，右下角，左下角
        val radius = floatArrayOf(leftTop.toFloat(), leftTop.toFloat(),
                rightTop.toFloat(), rightTop.toFloat(),
                rightBottom.toFloat(), rightBottom.toFloat(),
                leftBottom.toFloat(), leftBottom.toFloat())
        val path = Path()
        path.addRoundRect(rectF, radius, Path.Direction.CW)
        canvas.drawPath(path, paint)
        return bitmap
    }

    override fun equals(other: Any?): Boolean {
        return other is RoundCorner && this.leftTop == other.leftTop && this.rightTop == other.rightTop && this.leftBottom == other.leftBottom && this.rightBottom == other.rightBottom
    }

    override fun hashCode(): Int {
        return ID.hashCode() + leftTop.hashCode() + rightTop.hashCode() + leftBottom.hashCode() + rightBottom.hashCode()
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }
}
