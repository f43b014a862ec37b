/*
 * Shows a work's image URLs in a banner carousel with a page counter, and opens a full-screen
 * browser when an image is tapped. newInstance puts the URL list into the arguments. initWidget
 * configures the banner, and lazyFetchData reads the list into arrayList and starts it. The page
 * and click listeners set up in bindEvent read arrayList, so they rely on lazyFetchData having
 * run.
 */
package com.norsaro.cpytrade.ui.main.descfrag

import android.os.Bundle
import android.support.v4.view.ViewPager
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.ui.main.IPDescriptionActivity
import com.norsaro.cpytrade.ui.other.BrowseImgActivity
import com.norsaro.cpytrade.utils.GlideImageLoader
import com.ruffian.library.widget.RTextView
import com.selnora.common.base.BaseFragment
import com.selnora.common.base.IBaseContract
import com.youth.banner.Banner
import com.youth.banner.BannerConfig
import com.youth.banner.listener.OnBannerListener

/**
 * 对应作品展示图片集合
 */
class IPImgFragment : BaseFragment<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {

    /**
     * Assigned in lazyFetchData; reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var arrayList: ArrayList<String>

    override fun lazyFetchData() {
        // Throws if the arguments or the list stored under INDEX are missing.
        arrayList = arguments?.getStringArrayList(INDEX)!!
        view!!.findViewById<Banner>(R.id.wg_ip_banner).setImages(arrayList)
        // start is called after setImages so that the banner begins with the supplied list.
        view!!.findViewById<Banner>(R.id.wg_ip_banner).start()
    }

    override fun initSetContentBefore() {
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }

    override fun getContentLayout(): Int {
        return R.layout.fragment_ipimg
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initWidget() {
        // The built-in indicator is turned off; the wg_tv_indic text view shows the position
        // instead.
        view!!.findViewById<Banner>(R.id.wg_ip_banner).setBannerStyle(BannerConfig.NOT_INDICATOR)
        view!!.findViewById<Banner>(R.id.wg_ip_banner).setImageLoader(GlideImageLoader())
    }

    override fun bindEvent() {
        view!!.findViewById<Banner>(R.id.wg_ip_banner).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            override fun onPageSelected(p0: Int) {
                // p0 counts from zero, so selecting the third of five pages shows "3/5".
                view!!.findViewById<RTextView>(R.id.wg_tv_indic).setText("${p0 + 1}/${arrayList.size}")
            }
        })

        view!!.findViewById<Banner>(R.id.wg_ip_banner).setOnBannerListener(object : OnBannerListener {
            override fun OnBannerClick(i: Int) {
                // The host must be an IPDescriptionActivity or the cast throws. The full list and
                // the tapped index are passed along.
                BrowseImgActivity.launcher((activity as IPDescriptionActivity), arrayList, i)
            }
        })
    }

    override fun onDestroyView() {
        // Released here while the view still exists.
        view?.findViewById<Banner>(R.id.wg_ip_banner)?.releaseBanner()
        super.onDestroyView()
    }

    //页面销毁取消任务
    override fun onDestroy() {
        super.onDestroy()
        // view is usually null at this point; the banner is released in onDestroyView.
        view?.findViewById<Banner>(R.id.wg_ip_banner)?.releaseBanner()
    }

    companion object {
        /**
         * Argument key under which the image URL list is stored.
         */
        const val INDEX = "ip_id"

        @JvmStatic
        fun newInstance(data: ArrayList<String>): IPImgFragment {
            return IPImgFragment().apply {
                arguments = Bundle().apply {
                    putStringArrayList(INDEX, data)
                }
            }
        }
    }

}
