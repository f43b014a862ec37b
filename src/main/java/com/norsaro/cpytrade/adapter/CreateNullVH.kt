/*
 * Holder built from the parent alone, with no layout id, and typed for a View item.
 */
package com.norsaro.cpytrade.adapter

import android.view.View
import android.view.ViewGroup
import com.selnora.common.utils.help.GroupHolder

class CreateNullVH(parent: ViewGroup) : GroupHolder<View>(parent) {
    override fun bindVH(item: View) {
    }
}
