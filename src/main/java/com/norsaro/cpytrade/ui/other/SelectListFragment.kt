/*
 * Shows one level of a Nodes tree as a list and reports each tap to the hosting
 * SelectListActivity. The level comes from the arguments set by newInstance. The activity pushes
 * each level's items in through setData, and a tap stores the item in currentNodes before asking
 * the activity to open the next level.
 */
package com.norsaro.cpytrade.ui.other

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.Nodes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnora.common.base.BaseFragment
import com.selnora.common.base.IBaseContract
import kotlinx.android.synthetic.main.fragment_select_list.*
import kotlin.jvm.JvmStatic

class SelectListFragment : BaseFragment<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {
    /**
     * Last tapped item of this page; the activity reads it to build the selected path, so it must
     * be set before goLevelFragment is called.
     */
    var currentNodes: Nodes? = null
    override fun initSetContentBefore() {
    }

    override fun getContentLayout(): Int
        = R.layout.fragment_select_list

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }

    override fun initWidget() {
        wg_recycle.layoutManager = LinearLayoutManager(context)
        wg_recycle.adapter = mAdapter
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun bindEvent() {
        // The next page's index is this page's level plus one, and a missing level argument counts
        // as level 0.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            currentNodes = (adapter.data[position] as Nodes)
            // 去下一层级Fragment
            (activity as SelectListActivity).goLevelFragment(currentNodes!!, (arguments?.getInt(CURRENT_LEVEL, 0) ?: 0) + 1)
        }
    }

    override fun lazyFetchData() {
    }

    /**
     * 重置数据
     */
    fun setData(nodes: ArrayList<Nodes>? = null) {
        mAdapter.setNewData(nodes)
    }

    val mAdapter = SelectAdapter(null)

    class SelectAdapter(data: MutableList<Nodes>?) : BaseQuickAdapter<Nodes, BaseViewHolder>(R.layout.item_select_bank, data) {
        override fun convert(helper: BaseViewHolder?, item: Nodes?) {
            helper?.setText(R.id.wg_name, item?.name)
            // The wg_go indicator's visibility follows whether the item has a child list, the same
            // null test the activity uses to choose between opening the next page and finishing.
            helper?.setGone(R.id.wg_go, (item?.nodes ?: null) != null)
        }

    }

    companion object {
        const val CURRENT_LEVEL = "level"

        @JvmStatic
        fun newInstance(level: Int): SelectListFragment {
            val fragment = SelectListFragment()
            val bundle = Bundle()
            bundle.putInt(CURRENT_LEVEL, level)
            fragment.arguments = bundle
            return fragment
        }
    }

}
