/*
 * Lets the user drill down a tree of Nodes across up to three list pages, then returns the chosen
 * path to the caller. launcher starts it with a data type and a title. initData then fills the
 * first page from a network request or a bundled JSON asset, picked by that type. Each item tap in
 * a page calls goLevelFragment, which records the tapped node in selectNodes. It then either opens
 * that node's children on the next page or, for a leaf, finishes with the path as the result. The
 * top bar's click steps back one page, or closes the screen from the first page.
 */
package com.norsaro.cpytrade.ui.other

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.blankj.utilcode.util.GsonUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.Nodes
import com.norsaro.cpytrade.model.impl.IPDataModel
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.utils.constant.SelectListDataType
import com.norsaro.cpytrade.widget.top.TopLayout
import com.google.gson.reflect.TypeToken
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.Utils
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.HttpResultCode
import com.selnora.common.widget.MultipleStatusView
import kotlinx.android.synthetic.main.activity_select_list.*

class SelectListActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {
    // The pager's pages, fixed at three; each page's level argument equals its position, which
    // goLevelFragment relies on when it indexes this list by level.
    val fragmentData = arrayListOf<Fragment>(
        SelectListFragment.newInstance(0),
        SelectListFragment.newInstance(1),
        SelectListFragment.newInstance(2)
    )
    // The path of tapped nodes, one per level, with index 0 holding the first page's choice; it is
    // returned as the "data" extra.
    var selectNodes = ArrayList<Nodes>()
    override fun initWidget() {
        // The title comes from the launch extra, and the top bar's click acts as a back step
        // through the pages rather than a plain close.
        getTopLayout().setTitle(intent.getStringExtra(INTENT_TITLE))
            .setClickListener(object : TopLayout.TopClickListener {
                override fun click(type: Int) {
                    if (wg_viewpager.currentItem == 0) {
                        finish()
                    } else {
                        wg_viewpager.setCurrentItem(wg_viewpager.currentItem - 1, true)
                    }
                }

            })
        // The adapter pages the fragmentData instances, so the page at position n is the fragment
        // that goLevelFragment fills for level n.
        wg_viewpager.adapter = FragmentAdapter(supportFragmentManager, fragmentData)
    }

    override fun getContentId(): Int
        = R.layout.activity_select_list

    override fun bindEvent() {
    }

    override fun getStatusView(): MultipleStatusView
        = wg_status

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }


    // The loading view is shown once the base setup has added the layout, before the request; each
    // branch below replaces it with content, error or no-network. A type outside 0..6, including the
    // -1 default, matches no branch.
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        showLoading("加载中...")
        getData(intent.getIntExtra(INTENT_TYPE, -1))
    }

    // Every branch fills only the first page and then switches the status view. Types 0, 1, 2 and
    // 6 load asynchronously through a BaseObserver bound to this activity; types 1 and 2 make the
    // same profession request with that number as its argument. Types 3, 4 and 5 parse a bundled
    // JSON asset synchronously.
    private fun getData(type: Int) {
        when (type) {
            0 -> {
                IPDataModel.instance.getIpCaterotys(this, object : BaseObserver<ArrayList<Nodes>>(this) {
                    override fun onSuccess(model: ArrayList<Nodes>?) {
                        (fragmentData[0] as SelectListFragment).setData(model)
                        showContent()
                    }

                    // A no-network code shows the offline view; every other failure code shows the
                    // generic error view.
                    override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                        if (code == HttpResultCode.NET_NO_USE) {
                            showNotNet()
                        } else {
                            showError()
                        }
                    }
                })
            }
            1 -> {
                UserModel.instance.getProfession(this, 1, object : BaseObserver<ArrayList<Nodes>>(this) {
                    override fun onSuccess(model: ArrayList<Nodes>?) {
                        (fragmentData[0] as SelectListFragment).setData(model)
                        showContent()
                    }

                    override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                        if (code == HttpResultCode.NET_NO_USE) {
                            showNotNet()
                        } else {
                            showError()
                        }
                    }
                })
            }
            2 -> {
                UserModel.instance.getProfession(this, 2, object : BaseObserver<ArrayList<Nodes>>(this) {
                    override fun onSuccess(model: ArrayList<Nodes>?) {
                        (fragmentData[0] as SelectListFragment).setData(model)
                        showContent()
                    }

                    override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                        if (code == HttpResultCode.NET_NO_USE) {
                            showNotNet()
                        } else {
                            showError()
                        }
                    }
                })
            }
            3 -> {
                try {
                    // Reading or parsing the asset can throw; any exception, such as a missing
                    // file or malformed JSON, shows the error view instead of content.
                    val result = GsonUtils.fromJson<ArrayList<Nodes>>(Utils.getJson(this, "city.json"),
                        object : TypeToken<ArrayList<Nodes>>() {}.type
                    )
                    (fragmentData[0] as SelectListFragment).setData(result)
                    showContent()
                } catch (e: Exception) {
                    showError()
                }
            }
            4 -> {
                try {
                    val result = GsonUtils.fromJson<ArrayList<Nodes>>(Utils.getJson(this, "copyright_type.json"),
                        object : TypeToken<ArrayList<Nodes>>() {}.type
                    )
                    (fragmentData[0] as SelectListFragment).setData(result)
                    showContent()
                } catch (e: Exception) {
                    showError()
                }
            }
            5 -> {
                try {
                    val result = GsonUtils.fromJson<ArrayList<Nodes>>(Utils.getJson(this, "area.json"),
                        object : TypeToken<ArrayList<Nodes>>() {}.type
                    )
                    (fragmentData[0] as SelectListFragment).setData(result)
                    showContent()
                } catch (e: Exception) {
                    showError()
                }
            }
            6 -> {
                UserModel.instance.queryPurpose(this, object : BaseObserver<ArrayList<Nodes>>(this) {
                    override fun onSuccess(model: ArrayList<Nodes>?) {
                        (fragmentData[0] as SelectListFragment).setData(model)
                        showContent()
                    }

                    override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                        if (code == HttpResultCode.NET_NO_USE) {
                            showNotNet()
                        } else {
                            showError()
                        }
                    }
                })
            }
        }
    }

    // Keeps its fragments in the given list rather than creating them, so the instances that
    // getData and goLevelFragment fill are the ones that are paged.
    class FragmentAdapter(fm: FragmentManager, var tabDatas: ArrayList<Fragment>?) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return tabDatas!![position]
        }

        override fun getCount(): Int {
            // A null list gives zero pages.
            return tabDatas?.size ?: 0
        }
    }

    /**
     * 返回参数
     */
    private fun finishActivityFoResult() {
        // The path list goes back under the "data" key with RESULT_OK, and the caller matches it
        // by the request code chosen in launcher.
        val intent = Intent()
        intent.putExtra("data",selectNodes)
        setResult(Activity.RESULT_OK,intent)
        finish()
    }

    fun goLevelFragment(nodes: Nodes, index: Int) {
        // Drops any choices at or beyond this level, so a re-pick after going back replaces the
        // old branch. Example: index 2 with three stored nodes removes two, leaving one, and the
        // new node is then inserted at position 1.
        while (selectNodes.size > index - 1) selectNodes.removeAt(selectNodes.size - 1)
        // The node comes from the tapping page's currentNodes, which that page sets to the tapped
        // item just before calling here.
        selectNodes.add(index - 1, (fragmentData[index - 1] as SelectListFragment).currentNodes!!)
        // A node without a child list is a leaf and ends the selection; an empty but non-null list
        // still opens a new page.
        if (nodes.nodes == null) {
            /*完成，返回参数给fragment*/
            finishActivityFoResult()
        } else {
            // The title switches to the chosen parent's name; stepping back through the top bar
            // leaves the title as it is.
            getTopLayout().setTitle(nodes.name)
            (fragmentData[index] as SelectListFragment).setData(nodes.nodes)
            // Animates to the page for this level, which the back step in initWidget later
            // decrements.
            wg_viewpager.setCurrentItem(index, true)
        }
    }

    companion object {

        const val INTENT_TYPE = "type"
        const val INTENT_TITLE = "title"

        /**
         * The request code defaults to the data type, so a caller can tell several pickers apart
         * without passing reCode. When a fragment is given, the request is started from that
         * fragment; otherwise it is started from fromActivity.
         */
        fun launcher(fromActivity: Activity, fragment: Fragment? = null, @SelectListDataType.SelectListDataType type: Int, title: String, reCode: Int = -1) {
            val intent = Intent(fromActivity, SelectListActivity::class.java)
            intent.putExtra(INTENT_TYPE, type)
            intent.putExtra(INTENT_TITLE, title)
            fragment?.startActivityForResult(intent, if (reCode == -1) type else reCode)
                ?: fromActivity.startActivityForResult(intent, if (reCode == -1) type else reCode)
        }
    }

}
