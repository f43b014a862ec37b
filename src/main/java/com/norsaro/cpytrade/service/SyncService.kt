package com.norsaro.cpytrade.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.norsaro.cpytrade.service.data.SyncCategory

/**
 * 启动时同步分类数据
 *
 * Starts SyncCategory's requests and stops itself once they are sent. The requests run on their
 * own and write their results to SharedPreferences, so they use the application context rather
 * than this service.
 */
class SyncService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        SyncCategory.instance.start(applicationContext)
        stopSelf(startId)
        return START_NOT_STICKY
    }
}
