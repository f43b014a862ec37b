/*
 * Plays a single video full screen from a URL passed in the launching intent. launcher puts the
 * URL under INTENT_URL. initSetContentBefore removes the title bar and sets the fullscreen flag.
 * initWidget then hides the base top bar, attaches the controller to the RotateVideoView, passes
 * it the URL and starts playback.
 */
package com.norsaro.cpytrade.ui.other

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.Window
import android.view.WindowManager

import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.base.BaseTradeActivity
import com.norsaro.cpytrade.utils.RotateInFullscreenController
import com.norsaro.cpytrade.widget.RotateVideoView
import com.selnora.common.base.IBaseContract

class PlayVideoActivity : BaseTradeActivity<IBaseContract.Presenter<IBaseContract.View>, IBaseContract.View>() {
    override fun initPresenter(): IBaseContract.Presenter<IBaseContract.View>? {
        return null
    }


    /**
     * Built lazily on first access in initWidget, with this activity as its argument.
     */
    val controller by lazy { RotateInFullscreenController(this) }

    companion object {

        private const val INTENT_URL = "url"
        const val requestCode = 100
        fun launcher(fromActivity: Context?,url:String){
            // A null context returns without launching anything.
            if (fromActivity == null) return
            val intent =Intent(fromActivity,PlayVideoActivity::class.java)
            intent.putExtra(INTENT_URL,url)
            fromActivity?.startActivity(intent)
        }
    }

    override fun initSetContentBefore() {
        // Window features must be requested before any content is added, so this runs ahead of the
        // base class's own pre-content step.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.initSetContentBefore()
    }
    override fun initWidget() {
        topLayout.visibility =View.GONE
        controller.setPlayImage(R.drawable.video_play)
        view<RotateVideoView>(R.id.wg_video)!!.setVideoController(controller)
        // If the extra is missing, getStringExtra returns null and setUrl receives that null.
        view<RotateVideoView>(R.id.wg_video)!!.setUrl(intent?.getStringExtra(INTENT_URL))
        view<RotateVideoView>(R.id.wg_video)!!.setScreenScale(11)
        view<RotateVideoView>(R.id.wg_video)!!.start()
    }

    override fun getContentId(): Int {
        return R.layout.activity_play_video
    }

    override fun bindEvent() {
    }

}
