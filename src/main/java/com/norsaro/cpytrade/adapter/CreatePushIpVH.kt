/*
 * Holder that inflates item_main_hot_ip for a home-page row whose data is a list of IPBean
 * records, built on the shared GroupHolder base.
 */
package com.norsaro.cpytrade.adapter

import android.support.v4.app.Fragment
import android.view.ViewGroup

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.IPBean
import com.selnora.common.utils.help.GroupHolder

import java.util.ArrayList

/**
 * 首页的直导Ip item Item
 */
class CreatePushIpVH(parent: ViewGroup, context: Fragment) :
        GroupHolder<ArrayList<IPBean>>(R.layout.item_main_hot_ip, parent){


    override fun bindVH(item: ArrayList<IPBean>) {
    }
}
