/*
 * Abstract base for a draggable list whose rows show a delete button and sort handle only in edit
 * mode. switchEditStatus flips that mode and rebinds every row so that convert applies it.
 */
package com.norsaro.cpytrade.adapter

import android.widget.EditText

import com.norsaro.cpytrade.R
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 可拖拽适配器基类
 *
 */
abstract class ItemDrawAdapter<T>(data: MutableList<T>) : BaseItemDraggableAdapter<T, BaseViewHolder>(R.layout.item_dync_ip, data) {
  var showEditModel = false // 编辑模式默认关闭


  override fun convert(helper: BaseViewHolder?, item: T) {
    helper?.run {
      addOnClickListener(R.id.wg_dync_del)
      setGone(R.id.wg_dync_del, showEditModel)
      setGone(R.id.wg_sort, showEditModel)
    }
  }

  open fun getValueView(helper: BaseViewHolder): EditText {
    return helper.getView(R.id.wg_dync_url) as EditText
  }

  open fun getTitleView(helper: BaseViewHolder): EditText {
    return helper.getView(R.id.wg_dync_title) as EditText
  }


  /**
   * 开关编辑模式
   * 编辑模式下操作按钮显示
   *
   */
  open fun switchEditStatus(force: Boolean = false): Boolean {
    // Example: with one row and force false it returns false and nothing changes, but with force
    // true even an empty list toggles.
    if (data.size <=1 && !force) return false// 数据不多于一条时不切换，除非强制
    showEditModel = !showEditModel
    notifyDataSetChanged()
    return true
  }
}
