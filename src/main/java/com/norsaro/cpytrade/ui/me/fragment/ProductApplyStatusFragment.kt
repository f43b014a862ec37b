/*
 * Loads the sub-categories of the parent category given in the arguments and builds a tabbed
 * ViewPager of ProductApplyListFragment pages from them. With sub-categories, each tab is a list
 * filtered by the parent id and one sub-category id. With none, the tabs are hidden and a single
 * list for the parent is shown. Pages are created through childFragmentManager, so they live
 * inside this fragment.
 */
package com.norsaro.cpytrade.ui.me.fragment

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.Category
import com.norsaro.cpytrade.model.impl.ProperRecordModel
import com.selnora.common.base.BaseFragment
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.BaseObserver

class ProductApplyStatusFragment :
    BaseFragment<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {


    companion object {
        @JvmStatic
        fun newInstance(categoryParent: Int) =
            ProductApplyStatusFragment().apply {
                arguments = Bundle().apply {
                    putInt(PARENTCATEGORY, categoryParent)
                }
            }

        const val PARENTCATEGORY = "category"
    }


    override fun getContentLayout(): Int = R.layout.fragment_product_record_status

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? = null

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initSetContentBefore() {
    }

    override fun initWidget() {
    }

    override fun bindEvent() {
    }

    override fun lazyFetchData() {
        // The request starts only in lazyFetchData; if there is no argument bundle, the parent
        // category is -1.
        val parentCategory = arguments?.getInt(PARENTCATEGORY)?:-1
        getTwoCategoryData(parentCategory)
    }

    private fun getTwoCategoryData(categoty: Int) {
        ProperRecordModel.getInstance().getTwoCategoty(this.context!!, categoty, object :
            BaseObserver<ArrayList<Category>>(context!!){
            override fun onSuccess(result: ArrayList<Category>?) {
                if (result == null || result.size == 0){
                    // No sub-categories: hide the tabs and show a single list for the parent category
                    view?.findViewById<TabLayout>(R.id.wg_tablayout)?.visibility = View.GONE
                    view?.findViewById<ViewPager>(R.id.wg_viewpager)?.adapter = ProductRecordAdapter02(this@ProductApplyStatusFragment.childFragmentManager, arrayListOf(categoty))
                }else{
                    view?.findViewById<ViewPager>(R.id.wg_viewpager)?.adapter = ProductRecordAdapter(this@ProductApplyStatusFragment.childFragmentManager,categoty,result)
                    view?.findViewById<TabLayout>(R.id.wg_tablayout)?.setupWithViewPager(view?.findViewById<ViewPager>(R.id.wg_viewpager))
                    // Keeps every tab's fragment alive; 4 sub-categories give a limit of 3, and
                    // ViewPager raises values below 1 to 1.
                    view?.findViewById<ViewPager>(R.id.wg_viewpager)?.offscreenPageLimit = result!!.size - 1
                }
            }

            // Failures are ignored, so the pager is left without an adapter.
            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
            }

        })
    }



    /**
     * Single-page adapter: each entry is a first-level category, passed with -1 as the second
     * filter.
     */
    inner class ProductRecordAdapter02(fm: FragmentManager, var tabDat: ArrayList<Int>) : FragmentPagerAdapter(fm) {
        override fun getItem(p0: Int): Fragment {
            return ProductApplyListFragment.newInstance(tabDat[p0],-1)
        }

        override fun getCount(): Int = tabDat.size
    }

    /**
     * Gives one page per sub-category. Each page uses parentId as the first filter and its
     * sub-category's propertyCategoryId as the second, or -1 when the entry is missing.
     */
    inner class ProductRecordAdapter(fm: FragmentManager, var parentId: Int, var tabDatas: ArrayList<Category>?) :
        FragmentPagerAdapter(fm) {
        override fun getItem(p0: Int): Fragment {
            return ProductApplyListFragment.newInstance(parentId,tabDatas?.get(p0)?.propertyCategoryId ?: -1)
        }

        override fun getCount(): Int = tabDatas!!.size

        /**
         * Tab titles come from the category names, which setupWithViewPager reads for the tabs.
         */
        override fun getPageTitle(position: Int): CharSequence? = tabDatas?.get(position)?.propertyCategoryName
    }
}
