/*
 * Expands part of the fragment's layout on a click by passing three things to the fragment's
 * openExItem: the wg_elec_bar item's right image, the wg_elec_content layout and a derived height.
 * AspectSingleClick decides whether the click body runs.
 */
package com.norsaro.cpytrade.ui.me.fragment

import android.view.View
import android.widget.LinearLayout
import com.norsaro.cpytrade.R
import com.selnora.common.utils.AspectSingleClick
import com.selnora.common.widget.ItemView
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class MeFragmentBindEvent19(val fragment: MeFragment) : View.OnClickListener {

    // the click body runs through the single-click aspect
    override fun onClick(v: View?) {
        val point = Factory.makeJP(staticPart, this, this, v)
        AspectSingleClick.aspectOf().onClickLitener(MeFragmentBindEvent19AjcClosure1(arrayOf<Any?>(this, v, point)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /** AspectJ Field   */
        private val staticPart: JoinPoint.StaticPart = Factory("MeFragment.kt", MeFragmentBindEvent19::class.java).let { factory ->
            factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                    "com.norsaro.cpytrade.ui.me.fragment.MeFragment\$bindEvent\$19", "android.view.View", "it", "", "void"), 175)
        }

        fun onClickAroundBody0(listener: MeFragmentBindEvent19, view: View?, point: JoinPoint?) {
            val fragment = listener.fragment
            // Every lookup dereferences fragment.view with !!, so the click must arrive while the
            // fragment's view exists.
            val img = fragment.view!!.findViewById<ItemView>(R.id.wg_elec_bar).rightImg
            val layout = fragment.view!!.findViewById<LinearLayout>(R.id.wg_elec_content)
            // The last argument is 3.2 times the wg_my_join item's height, truncated by toInt: a
            // height of 48 gives 153.6, and 153 is passed.
            fragment.openExItem(img, layout, 0, (fragment.view!!.findViewById<ItemView>(R.id.wg_my_join)!!.height * 3.2).toInt())
        }
    }

}
