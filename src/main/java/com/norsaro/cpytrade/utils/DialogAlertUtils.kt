/*
 * Builds and shows app dialogs: two kinds of plain message dialogs made with AlertDialog.Builder,
 * plus an input dialog and a clickable-content dialog made from inflated layouts. Each method
 * shows the dialog first and only then resizes its window to a fixed dp width and styles its
 * views, because an AlertDialog's window and buttons are ready only once it is shown. Results go
 * back to the caller only through the listeners it passes in, and the input dialog passes its text
 * through onSureListener.
 */
package com.norsaro.cpytrade.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.norsaro.cpytrade.R

object DialogAlertUtils {


    /**
     * 带取消按钮的提示弹窗
     */
    fun showTwoBtnDialog(
        context: Context,
        title: String = "提示",
        content: CharSequence,
        cancelText: String? = "取消",
        sureText: String = "确定",
        listener: DialogInterface.OnClickListener,
        cancellistener: DialogInterface.OnClickListener? = null
    ) {
        // The positive button runs listener. The negative button runs cancellistener, and when
        // that is null the button simply closes the dialog.
        val dialog = AlertDialog.Builder(context).setTitle(title).setMessage(content)
            .setPositiveButton(sureText, listener).setNegativeButton(cancelText, cancellistener)
            .create()
        dialog.show()
        // The window attributes are copied, changed and set back. SizeUtils turns 300 dp into
        // pixels for the device, so a screen with density 3.0 gets 900 px.
        val datas = dialog.window.attributes
        datas.width = SizeUtils.dp2px(300f)
        dialog.window.attributes = datas
        // The buttons exist only after show(), so their colours must be set after that call.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FF4F11"))
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#999999"))
    }


    /**
     * 仅有一个按钮的提示弹窗
     */
    fun showSingleDialog(
        context: Context,
        title: String,
        content: CharSequence,
        sureText: String,
        listener: DialogInterface.OnClickListener
    ) {
        // This is the same as showTwoBtnDialog without a negative button, and every argument must
        // be given.
        val dialog = AlertDialog.Builder(context).setTitle(title).setMessage(content)
            .setPositiveButton(sureText, listener).create()
        dialog.show()
        val datas = dialog.window.attributes
        datas.width = SizeUtils.dp2px(300f)
        dialog.window.attributes = datas
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FF4F11"))
    }


    /**
     * 输入弹窗
     */
    fun inputDialog(context: Activity, title: String, sureText: String, listener: onSureListener) {
        KeyboardUtils.showSoftInput(context)
        val view = View.inflate(context, R.layout.layout_input, null)
        // The dialog has no title, message or buttons of its own, so the inflated layout supplies
        // all of its content, including the confirm view wg_sure.
        val dialog = AlertDialog.Builder(context).create()
        dialog.setView(view)
        dialog.show()
        val datas = dialog.window.attributes
        datas.width = SizeUtils.dp2px(300f)
        // Touching outside the dialog does not close it, so the user must tap wg_sure or go back.
        dialog.setCanceledOnTouchOutside(false)
        dialog.window.attributes = datas
        dialog.setOnShowListener {
            view.findViewById<EditText>(R.id.wg_content).isFocusable = true
            view.findViewById<EditText>(R.id.wg_content).isFocusableInTouchMode = true
            view.findViewById<EditText>(R.id.wg_content).requestFocus()
        }
        view.findViewById<TextView>(R.id.wg_title).text = title
        view.findViewById<TextView>(R.id.wg_sure).text = sureText
        view.findViewById<TextView>(R.id.wg_sure)
            .setOnClickListener {
                // Empty input skips the callback, but the dialog still closes. Text made only of
                // spaces counts as non-empty and is passed on unchanged.
                val info = view.findViewById<EditText>(R.id.wg_content).text.toString()
                if (info.isNotEmpty()) {
                    listener.onResult(info)
                }
                dialog.dismiss()
                // This hides the keyboard that was opened at the start of this method.
                KeyboardUtils.hideSoftInput(context)
            }
    }


    /**
     * 点击内容的提示弹窗
     */
    fun clickContentDialog(
        context: Activity,
        title: String,
        content: CharSequence,
        cancelText: String,
        listener: View.OnClickListener
    ) {
        // The layout supplies the title, the content and one button, and the width is 260 dp
        // instead of 300.
        val view = View.inflate(context, R.layout.layout_dialog, null)
        val dialog = AlertDialog.Builder(context).create()
        dialog.setView(view)
        dialog.show()
        val datas = dialog.window.attributes
        datas.width = SizeUtils.dp2px(260f)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window.attributes = datas
        view.findViewById<TextView>(R.id.wg_title).text = title
        view.findViewById<TextView>(R.id.wg_content).text = content
        view.findViewById<TextView>(R.id.wg_sure).text = cancelText
        // The only button just closes the dialog, and cancelText is its label.
        view.findViewById<TextView>(R.id.wg_sure)
            .setOnClickListener {
                dialog.dismiss()
            }
        // A tap on the content text goes to the caller's listener and leaves the dialog open, so
        // the caller decides whether to close it.
        view.findViewById<TextView>(R.id.wg_content).setOnClickListener(listener)
    }


    /**
     * The input dialog calls this with the entered text, and only when that text is non-empty.
     */
    interface onSureListener {
        fun onResult(info: String)
    }

}
