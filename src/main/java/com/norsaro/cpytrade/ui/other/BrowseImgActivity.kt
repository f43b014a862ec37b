/*
 * Shows a list of image strings as a horizontally swiped, one-page-at-a-time gallery with an
 * "n/total" position label and an optional delete button. The launcher packs the start position,
 * the list and the delete flag into the Intent, and onCreate reads them back under the same keys.
 * The index field is the shared state: it is set from the Intent, updated by the page-change
 * helper on each selected page, and read by the delete handler to choose which item to remove.
 * Deleting posts an EventBus event carrying that item's string, so another screen can act on the
 * removal.
 */
package com.norsaro.cpytrade.ui.other

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.view.View

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.event.Event
import com.norsaro.cpytrade.bean.event.EventCode
import com.norsaro.cpytrade.utils.help.RecyclerViewPageChangeListenerHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.luck.picture.lib.photoview.PhotoView
import com.selnora.common.utils.loadimg.ImageLoadUtil

import kotlinx.android.synthetic.main.activity_browse_img.*

import org.greenrobot.eventbus.EventBus

/**
 * 浏览图片页面
 * */
class BrowseImgActivity : AppCompatActivity() {

    lateinit var snapHelper: PagerSnapHelper
    var mAdapter = Adapter(null)
    var index = 0

    companion object {

        /**
         * postion is the zero-based start page and isShowDel shows the delete button; the list is
         * wrapped in an ArrayList because putStringArrayListExtra requires one.
         */
        fun launcher(fromActivity: Activity, arrayList: List<String>, postion: Int, isShowDel: Boolean = false) {
            val intent = Intent(fromActivity, BrowseImgActivity::class.java)
            intent.putExtra("index", postion)
            intent.putStringArrayListExtra("data", ArrayList(arrayList))
            intent.putExtra("isShow", isShowDel)
            fromActivity.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browse_img)
        index = intent.getIntExtra("index", 0)
        val isShowDel = intent.getBooleanExtra("isShow", false)
        wg_delete.visibility = if (isShowDel) View.VISIBLE else View.GONE
        val data = intent.getStringArrayListExtra("data")
        mAdapter.setNewData(data)

        // The label is one-based, so opening at index 0 of 3 images shows "1/3".
        wg_tv_cuindex.text = "${index + 1}/${data.size}"
        snapHelper = PagerSnapHelper()
        // The snap helper settles each fling on exactly one item, so the horizontal list behaves
        // like pages.
        snapHelper.attachToRecyclerView(wg_pager)


        val lm = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        wg_pager.layoutManager = lm
        wg_pager.adapter = mAdapter
        // This jumps straight to the requested start page before the first layout.
        wg_pager.scrollToPosition(index)
        initEvent(data)

    }

    fun initEvent(data: ArrayList<String>) {
        wg_back.setOnClickListener { finish() }
        wg_delete.setOnClickListener {
            //删除 如果当前页数小于0 则关闭当前页面
            if (data.size <= 0) {
                finish()
                return@setOnClickListener
            }
            // The event is posted before the removal so that data[index] is still the image on
            // screen.
            EventBus.getDefault().post(Event(EventCode.DELETE_ACTION, data[index]))
            mAdapter.remove(index)
            if (data.size <= 0)
                finish()
            else {
                // When the last page was deleted, the view falls back to the new last item. For
                // example, with 3 images at index 2, removing one leaves a size of 2, the label
                // reads "2/2", and index becomes 1.
                if (index == data.size) {
                    wg_tv_cuindex.text = "$index/${data.size}"
                    index--
                } else {
                    wg_tv_cuindex.text = "${index + 1}/${data.size}"
                }
            }
        }

        val listener = RecyclerViewPageChangeListenerHelper(
                snapHelper, object : RecyclerViewPageChangeListenerHelper.OnPageChangeListener {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }

            override fun onPageSelected(position: Int) {
                // This keeps index in step with the snapped page, which the delete handler depends
                // on.
                index = position
                wg_tv_cuindex.text = "${position + 1}/${data.size}"
            }
        })
        wg_pager.addOnScrollListener(listener)
    }

    class Adapter(data: List<String>?) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_braow_img, data) {
        override fun convert(helper: BaseViewHolder?, item: String?) {
            val img = helper?.getView<PhotoView>(R.id.wg_photoview)
            // This lets the RecyclerView take over a horizontal swipe once the photo is panned to
            // its edge, so a zoomed image can still change page.
            img!!.setAllowParentInterceptOnEdge(true)
            ImageLoadUtil.getInstance().loadImg(mContext, img, item)
        }

    }
}
