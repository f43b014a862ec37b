/*
 * Starts the whole app process: it stores itself as a static instance, registers with EventBus and
 * then sets up each library in a fixed order. The hosts must be in SharedPreferences before
 * ApiManager is built, because build reads the stored "Host" value. The remaining setup covers
 * logging, image loading, toast style, the face SDK, app update, the video player, the social
 * platforms and push. Once registered, the instance listens for events on a background thread, and
 * a user refresh event starts a user data sync.
 */
package com.norsaro.cpytrade.base

import android.app.Application
import android.content.Context
import android.support.multidex.MultiDex
import android.view.Gravity

import cn.jpush.android.api.JPushInterface

import com.baidu.idl.face.platform.FaceSDKManager
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.norsaro.cpytrade.bean.event.Event
import com.norsaro.cpytrade.bean.event.EventCode
import com.norsaro.cpytrade.net.help.ApiInterceptor
import com.norsaro.cpytrade.service.data.SyncCategory
import com.norsaro.cpytrade.utils.AppUpdateUtil
import com.norsaro.cpytrade.utils.constant.Config
import com.norsaro.cpytrade.utils.constant.StaticConst
import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory
import com.dueeeke.videoplayer.player.VideoViewConfig
import com.dueeeke.videoplayer.player.VideoViewManager
import com.tsy.sdk.social.PlatformConfig
import com.selnora.anwserproject.net.ApiConstact
import com.selnora.anwserproject.net.ApiManager
import com.selnora.anwserproject.utils.imgload.GlideImageLoad
import com.selnora.common.utils.DensityUtils
import com.selnora.common.utils.loadimg.IImageLoad
import com.selnora.common.utils.loadimg.ImageConfig
import com.selnora.common.utils.loadimg.ImageLoadUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

open class TradeApplication : Application() {

    companion object {
        /**
         * Set only in onCreate, so any read before then throws. The JvmName keeps the Java getter
         * apart from getInstance.
         */
        @get:JvmName("instanceApp") lateinit var instance: TradeApplication
            private set

        fun getInstance(): TradeApplication {
            return instance
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Registering here lets eventReceive get events for the whole life of the process.
        EventBus.getDefault().register(this)
        initConfig()
    }

    private fun initConfig() {
        //Density 适配 初始化
        DensityUtils.setDensity(this)

        // getBoolean returns false when the key is missing, so the production hosts are written
        // until "isShowGuite" is set. After that, whatever host is stored already is used as it
        // stands.
        if (!SPUtils.getInstance().getBoolean("isShowGuite")) {
            SPUtils.getInstance().put("Host", ApiConstact.PRODUCE_HOST)
            SPUtils.getInstance().put("h5Host", ApiConstact.H5_HOST_PRO)
        }
        //ApiManager网络框架初始化
        ApiManager.getInstance()
                .with(this, Config.LOGSWITCH)
                .addIntercepter(ApiInterceptor())
                .setCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build(SPUtils.getInstance().getString("Host"))


        //设置log日志输出
        LogUtils.getConfig().setLogSwitch(Config.LOGSWITCH)

        //图片加载框架初始化
        ImageLoadUtil.getInstance().initApp(ImageConfig(this,false,0,0,false),GlideImageLoad.getInstance() as IImageLoad)


        // Every default toast, including those from showInfo in the base screens, shows centred
        // with 16 size text.
        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0)
        ToastUtils.getDefaultMaker().setTextSize(16)

        FaceSDKManager.getInstance().initialize(this, Config.licenseID, Config.licenseFileName);

        AppUpdateUtil.init(this)

        // 设置全局VideoView相关配置
        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                .setLogEnabled(false)   //调试的时候请打开日志，方便排错
                .setPlayerFactory(ExoMediaPlayerFactory.create(this))
                .build())
        socialInit()

        jPushInit()
    }

    private fun socialInit() {
        // 微信
        PlatformConfig.setWeixin(Config.WECHATID);
        // QQ和Qzone
        PlatformConfig.setQQ(Config.QQ);
        // 新浪微博
        PlatformConfig.setSinaWB(Config.SINA)
    }


    //收到指定事件的广播
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun eventReceive(data: Event<String>) {
        // Only code REFRESHDATAUSER is handled and other codes are ignored. It runs on a background
        // thread, so syncUserData is called off the main thread.
        when (data.code) {
            EventCode.REFRESHDATAUSER -> {
                SyncCategory.getInstance().syncUserData(this)
            }

        }

    }

    private fun jPushInit() {
        JPushInterface.setDebugMode(Config.LOGSWITCH); 	// 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);     		// 初始化 JPush

        // The push SDK is initialised first and then stopped when the user turned push off, so
        // that saved choice holds across launches.
        if (SPUtils.getInstance().getBoolean(StaticConst.SP_JPUSH_CLOSE))
            JPushInterface.stopPush(this);

    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // load during setup.
        MultiDex.install(base);
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Low memory signals are passed to the image loader so it can free its caches.
        ImageLoadUtil.getInstance().lowMemory(this)
    }

    override fun onTerminate() {
        super.onTerminate()
        ImageLoadUtil.getInstance().onTerminate(this)
    }

}
