/*
 * Inflates a message header in which three text views share one click listener. The listener is
 * wired only when setOnClick is called, and the caller tells the views apart by id.
 */
package com.norsaro.cpytrade.widget.head

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import com.norsaro.cpytrade.R

class MsgListHead(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Assigning this property directly does not reach the views. Only setOnClick rewires them.
     */
    var lins: OnClickListener? = null


    init {
        LayoutInflater.from(context).inflate(R.layout.head_msg, this)

        initWedget()
    }

    fun setOnClick(listener: OnClickListener) {
        lins = listener
        bingEvent()
    }

    private fun bingEvent() {
        findViewById<TextView>(R.id.wg_btn_parse).setOnClickListener(lins)

        findViewById<TextView>(R.id.wg_name).setOnClickListener(lins)
        findViewById<TextView>(R.id.wg_send_comment).setOnClickListener(lins)


    }

    private fun initWedget() {


    }


}
