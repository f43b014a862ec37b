/*
 * Shows uploaded image paths as thumbnails and joins all paths into one comma-separated string.
 */
package com.norsaro.cpytrade.adapter

import android.widget.ImageView

import com.norsaro.cpytrade.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder

class UploadImgAdapter(data: MutableList<String>?) : UploadAdapter<String, BaseViewHolder>(R.layout.item_apply_save_img, data) {

    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.setGone(R.id.wg_btn_delete, isEnDelate())
        helper?.addOnClickListener(R.id.wg_btn_delete, R.id.wg_img)
        // The cover label needs isShow() and the path's first occurrence at index 0, so a
        // duplicate of the first path is labelled too.
        helper?.setGone(R.id.wg_tv_cover,isShow() && data.indexOf(item) == 0)

        val options = RequestOptions().error(R.drawable.file_icon)

        Glide.with(mContext).load(item).apply(options).into(helper?.getView<ImageView>(R.id.wg_img)!!)
    }

    /**
     * JvmName keeps this getter from clashing with getAllPathUrl on the JVM.
     */
    val allPathUrl @JvmName("allPathUrlValue") get() = getAllPathUrl()

    /**
     * Example: [a, b] gives "a,b"; an empty list gives an empty string.
     */
    fun getAllPathUrl() = if (data.size == 1) {
        data[0]
    } else {
        val builder = StringBuilder()
        data.forEachIndexed { i, item ->
            if (i == data.size - 1) {
                builder.append(data[i])
            } else {
                builder.append(data[i] + ",")
            }
        }
        builder.toString()
    }
}
