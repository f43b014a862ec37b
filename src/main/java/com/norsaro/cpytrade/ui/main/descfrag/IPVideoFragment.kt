/*
 * Shows one video with a cover image, taking the video and cover addresses from its arguments.
 * newInstance stores both strings in the argument bundle, and initWidget reads them back, wires a
 * RotateInFullscreenController to the RotateVideoView and keeps the player hidden. Each lifecycle
 * callback looks the player up again by id. onResume resumes and reveals it, onPause pauses it,
 * and onDestroyView and onDestroy release it.
 */
package com.norsaro.cpytrade.ui.main.descfrag

import android.os.Bundle
import android.view.View
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.utils.RotateInFullscreenController
import com.norsaro.cpytrade.widget.RotateVideoView
import com.selnora.common.base.BaseFragment
import com.selnora.common.base.IBaseContract
import com.selnora.common.utils.loadimg.ImageLoadUtil

class IPVideoFragment : BaseFragment<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {
    companion object {
        const val URL = "url"
        const val IMAGEURL = "imgurl"
        @JvmStatic
        fun newInstance(videoUrl: String, coverImgUrl: String): IPVideoFragment {
            val fragment = IPVideoFragment()
            val args = Bundle()
            args.putString(URL, videoUrl)
            args.putString(IMAGEURL, coverImgUrl)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getContentLayout(): Int {
        return R.layout.fragment_ipvideo
    }

    /**
     * Built on first access with the fragment's context, so it must first be read while the
     * fragment is attached; here that first read is in initWidget.
     */
    val controller: RotateInFullscreenController by lazy { RotateInFullscreenController(context!!) }
    override fun initWidget() {
        controller.setPlayImage(R.drawable.video_play)
        // The cover comes from the IMAGEURL argument set by newInstance and is drawn into the
        // controller's thumb view.
        ImageLoadUtil.getInstance().loadImg(context!!, controller.thumb, arguments?.getString(IMAGEURL))
        view!!.findViewById<RotateVideoView>(R.id.wg_video).setVideoController(controller)
        view!!.findViewById<RotateVideoView>(R.id.wg_video).setUrl(arguments?.getString(URL))
        view!!.findViewById<RotateVideoView>(R.id.wg_video).setScreenScale(5)
        // The player stays hidden until onResume makes it visible.
        view!!.findViewById<RotateVideoView>(R.id.wg_video).visibility = View.GONE
    }

    override fun onPause() {
        view!!.findViewById<RotateVideoView>(R.id.wg_video)?.pause()
        super.onPause()
    }

    override fun onResume() {
        view!!.findViewById<RotateVideoView>(R.id.wg_video)?.resume()
        view!!.findViewById<RotateVideoView>(R.id.wg_video).visibility = View.VISIBLE
        super.onResume()
    }

    override fun onDestroyView() {
        // Releases the player while the view still exists.
        view?.findViewById<RotateVideoView>(R.id.wg_video)?.release()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // After onDestroyView the fragment's view is null, so the safe calls make this release do
        // nothing at that point.
        view?.findViewById<RotateVideoView>(R.id.wg_video)?.release()
        super.onDestroy()
    }

    fun onBack(): Boolean {
        // Returns the player's own answer to the back press, so the host can decide whether to
        // handle back itself.
        return view!!.findViewById<RotateVideoView>(R.id.wg_video).onBackPressed()
    }

    override fun initSetContentBefore() {
    }

    override fun bindEvent() {
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }

    override fun lazyFetchData() {
    }

}
