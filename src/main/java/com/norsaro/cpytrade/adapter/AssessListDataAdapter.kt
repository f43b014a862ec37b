/*
 * Binds each AsseItem to an item_right_list row with its name, time and a fixed status label
 * chosen by status. It also keeps its own reference to the list it was given.
 */
package com.norsaro.cpytrade.adapter

import android.support.v4.content.ContextCompat
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.AsseItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class AssessListDataAdapter(private val data: ArrayList<AsseItem>?):BaseQuickAdapter<AsseItem, BaseViewHolder>(R.layout.item_right_list, data){
    override fun convert(helper: BaseViewHolder?, item: AsseItem?) {
        helper?.run {
            setText(R.id.rl_item_name,item?.workName)
            setText(R.id.rl_item_time,item?.createTime)
            // Status 2 is the only green case. Statuses 0 and 1 have their own yellow labels, and
            // any other value or a null item falls to the else label.
            when(item?.status){
                0->{
                    setTextColor(R.id.rl_item_status, ContextCompat.getColor(mContext,R.color.text_yellow))
                   setText(R.id.rl_item_status,"待受理")
                }
                1->{
                    setTextColor(R.id.rl_item_status, ContextCompat.getColor(mContext,R.color.text_yellow))
                   setText(R.id.rl_item_status,"受理中")
                }
                2->{
                    setTextColor(R.id.rl_item_status, ContextCompat.getColor(mContext,R.color.text_green))
                   setText(R.id.rl_item_status,"受理成功")
                }
                else->{
                    setTextColor(R.id.rl_item_status, ContextCompat.getColor(mContext,R.color.text_yellow))
                   setText(R.id.rl_item_status,"处理中")

                }

            }
        }

    }

    /**
     * Returns the list passed to the constructor, which is null if null was given.
     */
    fun getData_2(): ArrayList<AsseItem>? {
   return data
}
}
