package com.selnora.common.utils.help

import android.support.v7.widget.RecyclerView

/**
 * A list made of groups, one slot per view type (slot index = viewType). initGroup sets the number
 * of slots, setEntity fills a slot, and only filled slots are shown, in slot order.
 */
abstract class GroupAdapter : RecyclerView.Adapter<GroupHolder<out Any>>() {

    private val entities = ArrayList<GroupEntity?>()

    fun initGroup(count: Int) {
        entities.clear()
        repeat(count) { entities.add(null) }
        notifyDataSetChanged()
    }

    fun setEntity(entity: GroupEntity) {
        entities[entity.viewType] = entity
        notifyDataSetChanged()
    }

    fun clearAllEntity() {
        for (i in entities.indices) {
            entities[i] = null
        }
        notifyDataSetChanged()
    }

    private fun shown(): List<GroupEntity> = entities.filterNotNull()

    override fun getItemCount(): Int = shown().size

    override fun getItemViewType(position: Int): Int = shown()[position].viewType

    override fun onBindViewHolder(holder: GroupHolder<out Any>, position: Int) {
        @Suppress("UNCHECKED_CAST")
        (holder as GroupHolder<Any>).bindVH(shown()[position].data)
    }
}
