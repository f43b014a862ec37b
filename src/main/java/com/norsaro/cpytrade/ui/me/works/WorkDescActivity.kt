/*
 * Shows the details of one work. It is started with a work id extra, fetches that work through
 * WorkDepModel, and fills a horizontally paging image carousel, a three-column file grid, and the
 * title, description and type labels. initWidget must run before bindEvent, because the page
 * listener built there needs the snapHelper that initWidget creates. Tapping an image opens a
 * browser over every carousel image address. No presenter is used, so the network callback writes
 * straight into the views.
 */
package com.norsaro.cpytrade.ui.me.works

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.widget.ImageView

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.adapter.UploadImgAdapter
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.bean.Img
import com.norsaro.cpytrade.bean.WorkDesc
import com.norsaro.cpytrade.model.impl.WorkDepModel
import com.norsaro.cpytrade.ui.other.BrowseImgActivity
import com.norsaro.cpytrade.utils.help.RecyclerViewPageChangeListenerHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ruffian.library.widget.RTextView
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.http.DialogObserver
import com.selnora.common.utils.loadimg.ImageLoadUtil
import kotlinx.android.synthetic.main.activity_work_desc.*

class WorkDescActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {

    // Set in initWidget; reading it before then throws.
    lateinit var  snapHelper:PagerSnapHelper
    companion object {
        /**
         * Stores the id under "workId", the same key initData reads back.
         */
        fun launcher(fromActivity: Context, workId: Int) {
            val intent = Intent(fromActivity, WorkDescActivity::class.java)
            intent.putExtra("workId", workId)
            fromActivity.startActivity(intent)
        }
    }



    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // If the extra is absent, the default 0 is still passed to the fetch.
        getWorkDescById(intent.getIntExtra("workId", 0))
    }

    override fun initWidget() {
        topLayout.setTitle("作品详情")
        snapHelper= PagerSnapHelper()

        // Snapping makes each fling settle on exactly one image, so the carousel behaves like a
        // pager and page changes can be reported.
        snapHelper.attachToRecyclerView(wg_recycle)

        wg_recycle.layoutManager=LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        wg_recycle.adapter=mAdapter

        wg_recycle_file.layoutManager=GridLayoutManager(this,3)
        // The file grid is read-only here, so delete buttons are turned off.
        mFileAdapter.setEnableDel(false)
        wg_recycle_file.adapter=mFileAdapter

    }




    override fun bindEvent() {


        val  onScrolledChangedListener =  RecyclerViewPageChangeListenerHelper(
                snapHelper,object : RecyclerViewPageChangeListenerHelper.OnPageChangeListener{
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
            }
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {

            }
            override fun onPageSelected(position: Int) {
                // The position is zero-based, so position 2 of 5 images shows "3/5".
                wg_index.text="${position.plus(1)}/${mAdapter.data.size}"
            }
        }
        )

        wg_recycle.addOnScrollListener(onScrolledChangedListener)


        mAdapter.setOnItemClickListener { adapter, view, i ->
            val list= ArrayList<String>()
            // The address list is rebuilt on every tap, so it matches the current carousel data
            // and index i points at the tapped image.
            mAdapter.data.forEach {
                list.add(it.imageAddr)
            }
            BrowseImgActivity.launcher(this,list,i, false)
        }

    }

    override fun getContentId(): Int {
        return R.layout.activity_work_desc
    }


    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        // Returning null means no presenter; loading goes through WorkDepModel directly.
        return null
    }


    private fun getWorkDescById(workID: Int) {
        WorkDepModel.getInstance().getWorksDescById(this, workID, object : DialogObserver<WorkDesc>(this) {
            override fun onSuccess(result: WorkDesc?) {
                // Replacing the data resets the carousel, which is why the counter below is reset
                // to page 1.
                mAdapter.setNewData(result?.imgList)
                val list=ArrayList<String>()
                result?.fileList?.forEach {
                    list.add(it.imageAddr)
                }
                mFileAdapter.setNewData(list)
                wg_index.text="1/${mAdapter.data.size}"
                wg_title.text=result?.workName
                wg_tv_address.text=result?.workDesc
                // Joins the first- and second-level type names, for example "A" and "B" give
                // "A/B".
                wg_type.text="${result?.firstWorkTypeName}/${result?.secondWorkTypeName}"

            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                // Only the error message is shown; the views keep their previous contents.
                showInfo(errorMsg)
            }
        })
    }




    // Created at construction, so the adapters exist before initWidget attaches them.
    val mAdapter= Adapter(null)



    val mFileAdapter= UploadImgAdapter(null)

  class   Adapter(data: MutableList<Img>?) : BaseQuickAdapter<Img, BaseViewHolder>(R.layout.item_img, data) {


        override fun convert(helper: BaseViewHolder?, item: Img?) {

            ImageLoadUtil.getInstance().loadRoundImg(mContext, helper?.getView(R.id.wg_img) as ImageView, item?.imageAddr,4)

        }

    }
}
