/*
 * Shows search results in a list under a four-tab drop-down filter menu. Lazy fetch asks the
 * presenter for categories, and loadCategoryData then builds the four filter panels and gives
 * them, with a RecyclerView created in code, to the menu. Search text arrives over EventBus and
 * goes to the presenter; the first page replaces the adapter data and later pages are appended by
 * load-more. EventBus registration in initWidget is paired with unregistration in onDestroy.
 */
package com.norsaro.cpytrade.ui.main.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.HotIpAdapter
import com.norsaro.cpytrade.bean.IPBean
import com.norsaro.cpytrade.bean.IpMarkCatogry
import com.norsaro.cpytrade.bean.Sort
import com.norsaro.cpytrade.bean.event.Event
import com.norsaro.cpytrade.bean.event.EventCode
import com.norsaro.cpytrade.ui.main.IPDescriptionActivity
import com.norsaro.cpytrade.ui.main.constract.SearchResultConstract
import com.norsaro.cpytrade.ui.main.presenter.SearchResultPresenter
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.norsaro.cpytrade.widget.droppanel.BothFilterBarLayout
import com.norsaro.cpytrade.widget.droppanel.FilterSelectListener
import com.norsaro.cpytrade.widget.droppanel.FilterType
import com.norsaro.cpytrade.widget.droppanel.PricesFilterBar
import com.norsaro.cpytrade.widget.droppanel.SingleSelectBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selnora.common.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_search_result.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchResultFragment : BaseFragment<SearchResultConstract.Presenter,SearchResultConstract.View>(),SearchResultConstract.View {

    /**
     * Tab titles in the same order as the panels built in initFileterBar; the filter listener uses
     * FilterType.ordinal as the tab index, so the enum order must match this order.
     */
    private val headers = arrayOf("类别","模式","综合排序","筛选")


    override fun getContentLayout(): Int {
       return R.layout.fragment_search_result
    }


    lateinit var filterListener: FilterSelectListener

    override fun initSetContentBefore() {

    }

    override fun lazyFetchData() {
        mPresenter?.getCategory()
    }
    companion object {

        fun newInstance() : SearchResultFragment {
            return  SearchResultFragment()
        }

    }
    override fun initPresenter(): SearchResultConstract.Presenter {
       return SearchResultPresenter(context!!)
    }
    lateinit var recyclerView : RecyclerView
    override fun initData(savedInstanceState: Bundle?) {
        // One listener is shared by all four panels; a selection writes resultString into the tab
        // at that type's ordinal and closes the menu, and reset restores that tab's default text.
        filterListener = object :FilterSelectListener{
            override fun selectReuslt(type: FilterType, resultIndex: Int, resultString: String,resultId : Int?) {
                wg_filterMenu.setTabText(type.ordinal ,resultString)
                wg_filterMenu.closeMenu()
            }

            override fun reset(type: FilterType) {
                wg_filterMenu.resetDefaultTab(type.ordinal)
            }
        }

    }

    override fun initWidget() {
        EventBus.getDefault().register(this)
        // Created here rather than inflated, and lateinit, so bindEvent (load-more) and
        // loadCategoryData (menu content) depend on initWidget having run first.
        recyclerView = RecyclerView(context!!)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = mAdapter
        mAdapter.setIshowAdd(false)
        AdapterUtis.initRecyAdapter(mAdapter,context!!)
    }

    override fun bindEvent() {
        mAdapter.setOnItemClickListener { adapter, view, i ->
            val datas = mAdapter.data
            // Adapter data is cast to IPBean, and landmarkId is converted to Int for the launcher.
            val item = datas.get(i) as IPBean
            IPDescriptionActivity.launcher(context!!,item.landmarkId.toInt(),true)
        }
        // Load-more calls the presenter with an empty string rather than the current search text.
        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { mPresenter?.getMoreSearchData("") }, recyclerView)

    }

    var singleSelectBar : SingleSelectBar? = null
     /**
      * Returns an empty list when the category data is null, so the menu gets no panels. Otherwise
      * each panel is wrapped in its own map under "type_value", in the order category, mode, sort,
      * price.
      */
     private fun initFileterBar(ipMarkcategory: IpMarkCatogry?): List<HashMap<String, Any>> {
        var popupViews = ArrayList<HashMap<String,Any>>();
        if(ipMarkcategory== null ) return  popupViews

         var categryList = BothFilterBarLayout(context!!,null)
         categryList.setFilterData(ipMarkcategory.category).setFilterListener(filterListener)
         var map = HashMap<String,Any>()
         map.put("type_value",categryList)
         popupViews.add(map)

         val modelBar = SingleSelectBar(context!!,null)
         // The as-cast throws ClassCastException if tranMode is not actually an ArrayList.
         modelBar.setDatas(ipMarkcategory.tranMode as ArrayList<Sort>)
         modelBar.setModel(FilterType.MODEL)
         modelBar.setListener(filterListener)
         // Only the mode panel is also kept in a field.
         singleSelectBar = modelBar
         var map2 = HashMap<String,Any>()
        map2.put("type_value",singleSelectBar!!)
         popupViews.add(map2)

         var sortBar = SingleSelectBar(context!!,null)
         sortBar.setDatas(ipMarkcategory.integratedSort as ArrayList<Sort>)
         sortBar.setModel(FilterType.SORT)
         sortBar.setListener(filterListener)
         var map3 = HashMap<String,Any>()
         map3.put("type_value",sortBar)
         popupViews.add(map3)

         var priceView = PricesFilterBar(context!!,null)
         priceView.setListener(filterListener)
         // The slider range runs from 0 to the maxPrice that came with the category data.
         priceView.setPriceRange(0f,ipMarkcategory.maxPrice)
         priceView.setPriceTabData(ipMarkcategory.price)
         var map4 = HashMap<String,Any>()
         map4.put("type_value",priceView)
         popupViews.add(map4)
        return popupViews
    }


    override fun loadCategoryData(ipMarkData: IpMarkCatogry?) {
        wg_filterMenu.setDropDownMenu(headers.toMutableList(),initFileterBar(ipMarkData),recyclerView)
    }

     val mAdapter = HotIpAdapter(null)

    /**
     * Replaces the whole list, so a new search discards earlier pages.
     */
    override fun loadResult(data: ArrayList<IPBean>?) {
        mAdapter.setNewData(data)
    }

    override fun loadMoreResult(data: ArrayList<IPBean>?) {
        // A null or empty page ends load-more; any other page is appended and the loading state is
        // cleared.
        if(data != null && data.size>0){
            mAdapter.addData(data!!)
            mAdapter.loadMoreComplete()

        }else {
            mAdapter.loadMoreEnd()

        }
    }

    override fun loadMoreFaile() {
        mAdapter.loadMoreFail()
    }


    /**
     * Runs on the main thread. Only SEARCH_ACTION events start a search, and a null payload
     * becomes an empty query.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventSearch(result: Event<String>){
        if(result.code== EventCode.SEARCH_ACTION){
            mPresenter?.getSearchData(result.data?:"");
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
