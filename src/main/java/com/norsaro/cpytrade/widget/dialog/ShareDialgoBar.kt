/*
 * Shows a bottom dialog with a horizontal row of five share targets and shares the preset content
 * to the platform that is tapped. Call with(activity) and setShareContent(msg) before a target is
 * tapped. Both lateinit fields are read in share(), so tapping without them throws
 * UninitializedPropertyAccessException. A finished share closes the dialog, an error shows its
 * message as a toast, and a cancel leaves the dialog open.
 */
package com.norsaro.cpytrade.widget.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.TradeApplication
import com.norsaro.cpytrade.bean.ShareUI
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tsy.sdk.social.PlatformType
import com.tsy.sdk.social.SocialApi
import com.tsy.sdk.social.listener.ShareListener
import com.tsy.sdk.social.share_media.IShareMedia
import com.selnora.common.widget.BaseUpDownDialog
import com.selnora.common.widget.HorizontalRecyclerView
import java.lang.ref.WeakReference

class ShareDialgoBar(context: Context) : BaseUpDownDialog(context) {

    private lateinit var shareMSg: IShareMedia

    override fun getContentView(): Int {
        return R.layout.layout_share_bar
    }
    /**
     * The order here must match the position-to-platform mapping in onCreate, since a tap is
     * routed by index alone.
     */
    private val shareDataui = arrayListOf(
        ShareUI(R.drawable.share_wechat, "微信好友"),
        ShareUI(R.drawable.share_pyq, "朋友圈"),
        ShareUI(R.drawable.share_weibo, "新浪微博"),
        ShareUI(R.drawable.share_qq, "QQ好友"),
        ShareUI(R.drawable.share_qqzone, "QQ空间")
    )
    val mAdapter = ShareAdapter(shareDataui)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val wg_recycle = findViewById<HorizontalRecyclerView>(R.id.wg_recycle)
        wg_recycle.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        wg_recycle.adapter = mAdapter
        findViewById<TextView>(R.id.wg_cancel).setOnClickListener { dismiss() }
        // Any position outside 0 to 4 falls through the when and does nothing.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            when (position) {
                0 -> share(PlatformType.WEIXIN)
                1 -> share(PlatformType.WEIXIN_CIRCLE)
                2 -> share(PlatformType.SINA_WB)
                3 -> share(PlatformType.QQ)
                4 -> share(PlatformType.QZONE)
            }
        }

    }

    private lateinit var mActivity: Activity
    fun with(activity: Activity): ShareDialgoBar {
        mActivity = WeakReference(activity).get()!!
        return this
    }

    fun setShareContent(msg: IShareMedia): ShareDialgoBar {
        shareMSg = msg
        return this
    }

    private fun share(platform: PlatformType) {
        // The API comes from the application context on every tap, while the activity stored by
        // with() is passed to doShare.
        val api: SocialApi = SocialApi.get(
                TradeApplication.getInstance().applicationContext)
        api.doShare(mActivity, platform, shareMSg, object : ShareListener {
            override fun onComplete(platform_type: PlatformType) {
                dismiss()
            }

            override fun onError(platform_type: PlatformType, err_msg: String) {
                ToastUtils.showShort(err_msg)
            }

            // Cancelling keeps the dialog open, so the user can pick another target.
            override fun onCancel(platform_type: PlatformType) {

            }
        })
    }

    class ShareAdapter(data: List<ShareUI>?) :
            BaseQuickAdapter<ShareUI, BaseViewHolder>(R.layout.item_share, data) {
        override fun convert(helper: BaseViewHolder?, item: ShareUI?) {

            helper?.apply {
                // imgUrl holds a drawable resource id, and the !! throws if the adapter binds a
                // null item.
                setImageDrawable(R.id.wg_share_img, ContextCompat.getDrawable(mContext, item?.imgUrl!!))
                setText(R.id.wg_share_name, item?.name)
            }
        }
    }

}
