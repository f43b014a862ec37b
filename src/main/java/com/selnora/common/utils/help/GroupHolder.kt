/*
 * Base ViewHolder for grouped RecyclerView rows; subclasses bind one item of type T through
 * bindVH.
 */
package com.selnora.common.utils.help

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * @desc  分组的holder,分组的功能是基于RecycleVIew的多类型item实现的
 */
abstract class GroupHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Inflates without attaching, since RecyclerView attaches item views itself.
     */
    constructor(layoutRes: Int, parent: ViewGroup) : this(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))

    abstract fun bindVH(item: T)
}
