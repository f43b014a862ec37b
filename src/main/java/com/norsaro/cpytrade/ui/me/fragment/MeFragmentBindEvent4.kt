/*
 * Handles clicks on the "my participation" row of the Me screen by asking the fragment's
 * openExItem to toggle its content area. The click is first passed through AspectSingleClick.
 * MeFragmentBindEvent4AjcClosure1 calls onClickAroundBody0 when the aspect proceeds. That method
 * looks up the row's views in the fragment's layout each time rather than caching them.
 */
package com.norsaro.cpytrade.ui.me.fragment

import android.view.View
import android.widget.LinearLayout
import com.norsaro.cpytrade.R
import com.selnora.common.utils.AspectSingleClick
import com.selnora.common.widget.ItemView
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class MeFragmentBindEvent4(private val fragment: MeFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        val point = Factory.makeJP(onClickStaticPart, this, this, view)
        // the click body runs through the single-click aspect
        AspectSingleClick.aspectOf().onClickLitener(
            MeFragmentBindEvent4AjcClosure1(arrayOf<Any?>(this, view, point)).linkClosureAndJoinPoint(69648)
        )
    }

    companion object {
        private val onClickStaticPart: JoinPoint.StaticPart

        init {
            val factory = Factory("MeFragment.kt", MeFragmentBindEvent4::class.java)
            onClickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick", "com.norsaro.cpytrade.ui.me.fragment.MeFragmentBindEvent4",
                    "android.view.View", "it", "", "void"
                ), 102
            )
        }

        @JvmStatic
        fun onClickAroundBody0(o: MeFragmentBindEvent4, view: View?, point: JoinPoint) {
            // Requires the fragment's view to exist, since it is asserted non-null. Besides the
            // row's right image and the content LinearLayout, it passes 0 and 2.5 times the row's
            // current height, truncated by toInt. For example, a height of 45 gives 112.5, so 112
            // is passed. A row that has not been laid out yet has height 0, which gives 0.
            val fragment = o.fragment
            /**
            * 我的参与
            */
            fragment.openExItem(
                fragment.view!!.findViewById<ItemView>(R.id.wg_my_join).rightImg,
                fragment.view!!.findViewById<LinearLayout>(R.id.wg_join_content), 0,
                (fragment.view!!.findViewById<ItemView>(R.id.wg_my_join).height * 2.5).toInt()
            )
        }
    }
}
