/*
 * Click handler that first selects tab index 1 on MainActivity, then posts an Event<Any> carrying
 * GO_MY_ZIXUAN on the default EventBus for its subscribers.
 */
package com.norsaro.cpytrade.ui.me.fragment

import android.view.View
import com.norsaro.cpytrade.MainActivity
import com.norsaro.cpytrade.bean.event.Event
import com.norsaro.cpytrade.bean.event.EventCode
import org.greenrobot.eventbus.EventBus

internal class MeFragmentBindEvent14(private val fragment: MeFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        (fragment.activity as MainActivity).selectTab(1)
         EventBus.getDefault().post(Event<Any>(EventCode.GO_MY_ZIXUAN))
    }
}
