/*
 * Opens the VIP center page in H5WebViewActivity for the logged-in account, after the click passes
 * through AspectSingleClick. onClick links a new join point with MeFragmentBindEvent28AjcClosure1.
 * When the aspect proceeds, the closure calls onClickAroundBody0, which builds the page address
 * from StaticConst.vip_html and the current access token.
 */
package com.norsaro.cpytrade.ui.me.fragment

import android.view.View
import com.norsaro.cpytrade.model.impl.AccountModel
import com.norsaro.cpytrade.ui.other.H5WebViewActivity
import com.norsaro.cpytrade.utils.constant.StaticConst
import com.selnora.common.utils.AspectSingleClick
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class MeFragmentBindEvent28(private val fragment: MeFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        val point = Factory.makeJP(onClickStaticPart, this, this, view)
        // the click body runs through the single-click aspect
        AspectSingleClick.aspectOf().onClickLitener(
            MeFragmentBindEvent28AjcClosure1(arrayOf<Any?>(this, view, point)).linkClosureAndJoinPoint(69648)
        )
    }

    companion object {
        private val onClickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("MeFragment.kt", MeFragmentBindEvent28::class.java)
            onClickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick", "com.norsaro.cpytrade.ui.me.fragment.MeFragmentBindEvent28",
                    "android.view.View", "it", "", "void"
                ), 229
            )
        }

        /**
         * Requires an attached fragment. The address is the base plus "?access_token=" plus the
         * token. For example, token abc gives vip_html + "?access_token=abc". This assumes the
         * base has no query string of its own. The token is read at click time, so it reflects the
         * latest login.
         */
        @JvmStatic
        fun onClickAroundBody0(o: MeFragmentBindEvent28, view: View?, point: JoinPoint) {
            /*
                            * vip管理
                            * */
            H5WebViewActivity.launcher(
                o.fragment.context!!,
                "VIP中心",
                StaticConst.vip_html + "?access_token=" + AccountModel.getInstance().loginData?.access_token
            )
        }
    }
}
