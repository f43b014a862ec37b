/*
 * Shows a paged list of the user's works and returns the one tapped to the calling screen as a
 * Serializable "work" extra with RESULT_OK. Page 1 is fetched on every onResume and on
 * pull-to-refresh, and it replaces the adapter's contents. Load-more asks for currentPager + 1 and
 * appends the rows. currentPager is the state these paths share: both take it from the page number
 * the observer reports.
 */
package com.norsaro.cpytrade.ui.me.works

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.widget.ImageView

import com.blankj.utilcode.util.SizeUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.WorkItemBean
import com.norsaro.cpytrade.model.impl.WorkDepModel
import com.norsaro.cpytrade.utils.help.AdapterUtis
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.help.LinearItemDecoration
import com.selnora.common.utils.http.BasePagerObserver
import com.selnora.common.utils.loadimg.ImageLoadUtil
import com.selnora.common.widget.MultipleStatusView
import kotlinx.android.synthetic.main.activity_select_works.*

import java.io.Serializable

class SelectWorksActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {
    override fun getContentId(): Int = R.layout.activity_select_works

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? = null


    override fun getStatusView(): MultipleStatusView = wg_status

    override fun initWidget() {
        getTopLayout().setTitle("选择作品")
        // The loading state stays up until the first fetch calls showContent or showError on
        // wg_status.
        showLoading("")
        AdapterUtis.initHeadRefresh(wg_refresh, this)
        AdapterUtis.initRecyAdapter(mAdapter, this)
        wg_recycle.layoutManager = LinearLayoutManager(this)
        wg_recycle.addItemDecoration(LinearItemDecoration(SizeUtils.dp2px(12f).toInt(), true))
        wg_recycle.adapter = mAdapter
    }

    override fun bindEvent() {
        // The caller gets the chosen item in onActivityResult under the key "work", for the
        // request code 4 used by launcher.
        mAdapter.setOnItemClickListener { _, _, i ->
            var intent = Intent()
            intent.putExtra("work",mAdapter.data[i] as Serializable)
            setResult(Activity.RESULT_OK,intent)
            finish()
        }
        wg_refresh.setOnRefreshListener {
            getWorksData()
        }
        mAdapter.setOnLoadMoreListener({
            getMoreWorkListt()
        }, wg_recycle)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
    }

    /**
     * Reloading here means the list is fetched again whenever the screen comes back into view, not
     * only when it is first created.
     */
    override fun onResume() {
        super.onResume()
        getWorksData()
    }

    private fun getWorksData() {
        WorkDepModel.getInstance().getWorksList(this, -1, 1, object : BasePagerObserver<ArrayList<WorkItemBean>>(this) {
            override fun onSuccess(result: ArrayList<WorkItemBean>?, pager: Int) {
                // The page comes from the server response rather than being assumed to be 1, so
                // the next load-more asks for that value plus one.
                currentPager = pager
                mAdapter.setNewData(result)
                showContent()
                wg_refresh.finishRefresh()
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                showError()
                wg_refresh.finishRefresh(false)
            }
        })
    }

    private fun getMoreWorkListt() {
        WorkDepModel.getInstance().getWorksList(this, -1, currentPager + 1, object : BasePagerObserver<ArrayList<WorkItemBean>>(this) {
            override fun onSuccess(result: ArrayList<WorkItemBean>?, pager: Int) {
                currentPager = pager
                // An empty page ends paging, and loadMoreEnd stops further load-more callbacks.
                // Any other page is appended, and the adapter can ask for more.
                if (result?.size == 0) {
                    mAdapter.loadMoreEnd()
                } else {
                    mAdapter.addData(result!!)
                    mAdapter.loadMoreComplete()
                }
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                // currentPager is left unchanged here, so a retry asks for the same page again.
                mAdapter.loadMoreFail()
            }
        })
    }

    companion object {
        fun launcher(fromActivity: Activity) {
            // Callers must match request code 4 in onActivityResult to read the "work" extra.
            fromActivity.startActivityForResult(Intent(fromActivity, SelectWorksActivity::class.java), 4)
        }
    }

    /**
     * For example, after page 1 loads, load-more asks for 2. If the response reports 2, the next
     * request asks for 3.
     */
    var currentPager = 1
    val mAdapter = Adapter(null)

    class Adapter(data: MutableList<WorkItemBean>?) : BaseQuickAdapter<WorkItemBean, BaseViewHolder>(R.layout.item_select_work, data) {
        override fun convert(helper: BaseViewHolder?, item: WorkItemBean?) {
            // Each row shows the work's cover with 2dp rounded corners and its name.
            ImageLoadUtil.getInstance().loadRoundImg(mContext, helper?.getView<ImageView>(R.id.wg_cover)!!, item?.workCover, SizeUtils.dp2px(2f))
            helper?.setText(R.id.wg_work_name, item?.workName)
        }
    }
}
