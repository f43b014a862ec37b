/*
 * Shows a dialog explaining how the available balance is made up, after the click has passed
 * through AspectSingleClick. onClick packs the listener, the view and a new join point into
 * MeFragmentBindEvent26AjcClosure1 and links it for the aspect. When the aspect proceeds, the
 * closure calls onClickAroundBody0, which builds the styled text and opens the dialog with
 * MeFragmentBindEvent26Sub1 as the button listener.
 */
package com.norsaro.cpytrade.ui.me.fragment

import android.text.Html
import android.view.View
import com.norsaro.cpytrade.MainActivity
import com.norsaro.cpytrade.utils.DialogAlertUtils
import com.selnora.common.utils.AspectSingleClick
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class MeFragmentBindEvent26(private val fragment: MeFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        val point = Factory.makeJP(onClickStaticPart, this, this, view)
        // the click body runs through the single-click aspect
        AspectSingleClick.aspectOf().onClickLitener(
            MeFragmentBindEvent26AjcClosure1(arrayOf<Any?>(this, view, point)).linkClosureAndJoinPoint(69648)
        )
    }

    companion object {
        private val onClickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("MeFragment.kt", MeFragmentBindEvent26::class.java)
            onClickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick", "com.norsaro.cpytrade.ui.me.fragment.MeFragmentBindEvent26",
                    "android.view.View", "it", "", "void"
                ), 209
            )
        }

        @JvmStatic
        fun onClickAroundBody0(o: MeFragmentBindEvent26, view: View?, point: JoinPoint) {
            /*
            * 账户余额
            * */
            val text = Html.fromHtml("可用余额 = 账户余额 - <font color='#0066FF'>冻结资金</font>")
            DialogAlertUtils.clickContentDialog(o.fragment.activity as MainActivity, "提示", text, "我知道了",
                MeFragmentBindEvent26Sub1
            )
        }
    }
}
