/*
 * Shows a splash screen that, in debug builds, displays a toast naming the selected server, starts
 * SyncService, and waits one second with a CountDownTimer. When the timer finishes, it opens the
 * guide page until the isShowGuite flag is set and the main screen afterwards, then closes itself.
 * Cancelling the timer in onDestroy stops this navigation if the splash is closed first.
 */
package com.norsaro.cpytrade.ui.other

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v7.app.AppCompatActivity
import android.widget.TextView

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.norsaro.cpytrade.MainActivity
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.service.SyncService
import com.norsaro.cpytrade.utils.constant.Config

class LauncherActivity: AppCompatActivity() {

    lateinit var timer: CountDownTimer
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launcher)
        showHost()
        // A failure to start the service is ignored so the splash still moves on.
        try {
            val intent = Intent(this, SyncService::class.java)
            startService(intent)
        } catch (e: Exception) {
        }
        // One second in total with a one-second tick, so onFinish runs once and onTick does
        // nothing.
        nextActivity(1000,1000)
    }

    private fun showHost(){
        if(Config.LOGSWITCH) {
            val view = android.view.View.inflate(this, R.layout.layout_toast, null).also { ToastUtils.make().setDurationIsLong(true).show(it) }
                    .findViewById(R.id.tv_tost) as TextView
            view.text = "----当前运行环境<<${SPUtils.getInstance().getString("HostKey","正式服务器")}>>----"
        }
    }

    private fun nextActivity(totleTime: Long, offest: Long){
        timer = object : CountDownTimer(totleTime, offest){
            override fun onTick(millisUntilFinished: Long) {
            }
            override fun onFinish() {
                // getBoolean returns false when the key is absent, so a first launch shows the
                // guide page.
                if (!SPUtils.getInstance().getBoolean("isShowGuite")){
                    GuitePageActivity.launcher(this@LauncherActivity)
                } else {
                    startActivity(Intent(this@LauncherActivity, MainActivity::class.java))
                }
                finish()
            }
        }
        timer.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
    }
}
