/*
 * Holds an image path and a mutable type, which getItemType returns as the adapter's view type.
 */
package com.norsaro.cpytrade.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class UploadImg(var type: Int, var imgPath: String) : MultiItemEntity {
    override fun getItemType(): Int {
        return type
    }

}
