/*
 * Offers the customer service phone number in a two-button dialog, after the click passes through
 * AspectSingleClick. onClick links a new join point with MeFragmentBindEvent27AjcClosure1. When
 * the aspect proceeds, the closure calls onClickAroundBody0. That method shows the dialog, and its
 * Call button starts a dial intent for the number and then closes the dialog.
 */
package com.norsaro.cpytrade.ui.me.fragment

import android.content.DialogInterface
import android.view.View
import com.blankj.utilcode.util.IntentUtils
import com.norsaro.cpytrade.utils.DialogAlertUtils
import com.selnora.common.utils.AspectSingleClick
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class MeFragmentBindEvent27(private val fragment: MeFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        val point = Factory.makeJP(onClickStaticPart, this, this, view)
        // the click body runs through the single-click aspect
        AspectSingleClick.aspectOf().onClickLitener(
            MeFragmentBindEvent27AjcClosure1(arrayOf<Any?>(this, view, point)).linkClosureAndJoinPoint(69648)
        )
    }

    companion object {
        private val onClickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("MeFragment.kt", MeFragmentBindEvent27::class.java)
            onClickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick", "com.norsaro.cpytrade.ui.me.fragment.MeFragmentBindEvent27",
                    "android.view.View", "it", "", "void"
                ), 219
            )
        }

        @JvmStatic
        fun onClickAroundBody0(o: MeFragmentBindEvent27, view: View?, point: JoinPoint) {
            // Requires the fragment to be attached, since the context is asserted non-null. The
            // number shown in the dialog and the number given to the dial intent are separate
            // literals, so both must be changed together.
            DialogAlertUtils.showTwoBtnDialog(o.fragment.context!!,
                "客服电话",
                "0000-0000000",
                null,
                "呼叫",
                DialogInterface.OnClickListener { dialogInterface, i ->
                    o.fragment.startActivity(
                        IntentUtils.getDialIntent(
                            "0000-0000000",
                        )
                    )
                    // Closes the dialog after the dial intent has been handed to startActivity, so
                    // the dialog does not stay open behind the dialer.
                    dialogInterface.dismiss()
                }
            )
        }
    }
}
