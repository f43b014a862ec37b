/*
 * Click handler that opens the works screen from the fragment's context.
 */
package com.norsaro.cpytrade.ui.me.fragment

import android.view.View
import com.norsaro.cpytrade.ui.me.works.WorksDepActivity

// 我的作品
internal class MeFragmentBindEvent11(private val fragment: MeFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Requires an attached fragment, since context is non-null only then.
        WorksDepActivity.launcher(fragment.context!!)
    }
}
