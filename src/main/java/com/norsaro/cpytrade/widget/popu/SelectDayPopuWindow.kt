/*
 * Offers a full-screen year-and-month picker. Its BothFilterBarLayout is filled with the last six
 * years, each holding its months, and selections reach the FilterSelectListener passed through
 * setListenter. The data is built once, in init, so the current year's months reflect the date the
 * window was created. Tapping the content view closes the window.
 */
package com.norsaro.cpytrade.widget.popu

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.blankj.utilcode.util.TimeUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.IpSelect
import com.norsaro.cpytrade.widget.droppanel.BothFilterBarLayout
import com.norsaro.cpytrade.widget.droppanel.FilterSelectListener

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class SelectDayPopuWindow(context: Context?) : PopupWindow(context) {
    var context: Context? = null

    var menu: BothFilterBarLayout

    init {
        this.context = context
        height = ViewGroup.LayoutParams.MATCH_PARENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = false
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(0))
        contentView = LayoutInflater.from(this.context).inflate(R.layout.pupo_select_day, null)
        menu = contentView.findViewById(R.id.wg_filterMenu)
        menu.translationY = 1f
        menu.isOpenAllParmas(true)
        createData()
        bindEvent()
    }

    private fun bindEvent() {
        contentView.setOnClickListener {dismiss()}
    }

    /**
     * Years run from five years ago to the current year. Calendar.MONTH counts from 0, so the
     * current year lists months 1 to month + 1. In March the value is 2, so the year lists 1, 2
     * and 3. Earlier years list 1 to 12.
     */
    private fun createData() {
        var date: Date = TimeUtils.getNowDate()
        val toDate = date.time
        val ipData: ArrayList<IpSelect> = java.util.ArrayList<IpSelect>()
        val year = TimeUtils.getValueByCalendarField(toDate, Calendar.YEAR)
        val month = TimeUtils.getValueByCalendarField(toDate, Calendar.MONTH)

        for (i in year-5..year){
            if (i==year){
                //今年
                val smallAllDays: java.util.ArrayList<IpSelect> = java.util.ArrayList<IpSelect>()
                for (mon in 1 .. month + 1){
                    smallAllDays.add(IpSelect(i,mon.toString(),null,false))
                }
                ipData.add(IpSelect(i,i.toString(),smallAllDays,false))
            }else {
                val smallAllDays: java.util.ArrayList<IpSelect> = java.util.ArrayList<IpSelect>()
                for (m in 1 .. 12){
                    smallAllDays.add(IpSelect(i,m.toString(),null,false))
                }
                ipData.add(IpSelect(i,i.toString(),smallAllDays,false))
            }
        }
        menu.setFilterData(ipData)
    }

    fun setListenter(linstener: FilterSelectListener?) {
        menu.setFilterListener(linstener)
    }

    /**
     * On API 24 and above, the height is reset to the screen height minus the anchor's bottom edge
     * in screen coordinates, so the window covers only the area below the anchor. On a 1920-pixel
     * screen with an anchor ending at 300, the height becomes 1620.
     */
    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        //这里适配7.0
        if (Build.VERSION.SDK_INT >= 24) {
            val rect = Rect()
            anchor?.getGlobalVisibleRect(rect)
            height = (anchor?.resources?.displayMetrics?.heightPixels ?: height) - rect.bottom
        }

        super.showAsDropDown(anchor, xoff, yoff)

    }

}
