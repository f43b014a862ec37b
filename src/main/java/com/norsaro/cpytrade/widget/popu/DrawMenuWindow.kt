/*
 * A full-screen dialog anchored to the bottom, with a close button and three menu entries. Each
 * call to show slides the entries upward with staggered overshoot animations. A click on an entry
 * opens the matching screen and then dismisses the dialog. Upload and publish first require the
 * locally stored user to have isAttestation equal to 1, otherwise the verification screen opens
 * instead. The close button posts Event 258 on the default EventBus before dismissing.
 */
package com.norsaro.cpytrade.widget.popu

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.LinearLayout

import com.blankj.utilcode.util.SizeUtils
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.bean.event.Event
import com.norsaro.cpytrade.model.impl.UserModel
import com.norsaro.cpytrade.ui.main.UploadWorkDepActivity
import com.norsaro.cpytrade.ui.me.account.AutonyGuiteActivity
import com.norsaro.cpytrade.ui.me.works.WorksSelectListActivity
import com.norsaro.cpytrade.ui.worksassess.AssessWorksInfo02Activity

import org.greenrobot.eventbus.EventBus

class DrawMenuWindow(context: Context) : Dialog(context, R.style.dialog_theme), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window attributes and flags are applied before super.onCreate so the dialog is laid
        // out full screen from the start.
        val attributes = window!!.attributes.apply {
            this.gravity = Gravity.BOTTOM
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        }
        // With FLAG_NOT_FOCUSABLE the dialog window does not take input focus.
        window!!.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        window!!.attributes = attributes
        super.onCreate(savedInstanceState)
        initEvent()
    }

    init {
        // The content view is set at construction, so the findViewById calls in onCreate and show
        // find the menu views.
        setContentView(R.layout.layout_main_menu)
    }

    private fun initEvent() {
        findViewById<ImageView>(R.id.wg_close).setOnClickListener {
            // Only the close button posts this event. Dismissals after a menu click do not.
            EventBus.getDefault().post(Event<Any>(258))
            dismiss()
        }
        findViewById<LinearLayout>(R.id.wg_menu_upload).setOnClickListener(this)

        findViewById<LinearLayout>(R.id.wg_menu_price).setOnClickListener(this)

        findViewById<LinearLayout>(R.id.wg_menu_publish).setOnClickListener(this)


    }

    override fun onClick(v: View?) {
        // The user is read from local storage on every click, so a verification completed
        // elsewhere counts on the next click.
        val loginUser = UserModel.instance.getUserInfoByLocal()

        when (v?.id) {
            R.id.wg_menu_price -> {//评估商品信息
                // Pricing needs no login or verification.
                AssessWorksInfo02Activity.launcher(context)

            }
            R.id.wg_menu_upload -> { // 需要登录后
                // A null user, or any isAttestation other than 1, opens verification. The return
                // skips dismiss, so the menu stays open behind the new screen.
                if (loginUser == null || loginUser?.isAttestation != 1) {//实名
                    AutonyGuiteActivity.launcher(context, UserModel.instance.getUserInfoByLocal())
                    return
                }
                UploadWorkDepActivity.launcher(context)


            }

            R.id.wg_menu_publish -> {

                if (loginUser == null || loginUser?.isAttestation != 1) {//实名
                    AutonyGuiteActivity.launcher(context, UserModel.instance.getUserInfoByLocal())
                    return
                }

                WorksSelectListActivity.launcher(context, 1, "选择作品")

            }

        }
        // This is reached after pricing, after a verified upload or publish, and for any other
        // view id.
        dismiss()
    }

    override fun show() {
        super.show()
        // The animation runs after super.show, so the views already exist. Every show restarts the
        // entries from their laid-out position.
        startAnima()
    }

    private fun startAnima() {
        // Delays of 100, 200 and 300 ms stagger the three entries. Each moves 240dp upward, for
        // example 720 px on a density-3 screen.
        translationAnim(findViewById(R.id.wg_menu_upload), 0f, -SizeUtils.dp2px(240f).toFloat(), 100)
        translationAnim(findViewById(R.id.wg_menu_price), 0f, -SizeUtils.dp2px(240f).toFloat(), 200)
        translationAnim(findViewById(R.id.wg_menu_publish), 0f, -SizeUtils.dp2px(240f).toFloat(), 300)

    }


    /**
     * Animates translationY from startY to endY over 800 ms. The overshoot interpolator carries
     * the view slightly past endY before it settles.
     */
    private fun translationAnim(view: View, startY: Float, endY: Float, staDelay: Long = 200L) {
        val translationAnim = ObjectAnimator.ofFloat(view, "translationY", startY, endY).apply {
            interpolator = OvershootInterpolator()
            startDelay = staDelay
            duration = 800
        }
        translationAnim.start()
    }
}
