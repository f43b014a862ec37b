/*
 * Forwards message requests (comments, private chat, system notices, notices and the interaction
 * menu) through one shared instance to ApiService.getMsgApi(). Each request is composed with
 * RxHelper.observableIO2Main(context), and the outcome goes only to the caller's BaseObserver. No
 * state is kept between calls, so the methods can be used in any order.
 */
package com.norsaro.cpytrade.model.impl

import android.content.Context
import com.norsaro.cpytrade.bean.ChatBean
import com.norsaro.cpytrade.bean.MenuBean
import com.norsaro.cpytrade.bean.MsgComment
import com.norsaro.cpytrade.bean.NoticeMsg
import com.norsaro.cpytrade.bean.SystemNotice
import com.norsaro.cpytrade.model.IMsg
import com.norsaro.cpytrade.net.ApiService
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.RxHelper

/**
 * Des : 消息仓库层
 */
class MsgModel private constructor() : IMsg {

    /**
     * The constructor is private, so Singleton is the only place that creates MsgModel.
     * getInstanceFun is the JVM name of getInstance(), which avoids a clash with the property's
     * generated getter.
     */
    companion object {
        val instance: MsgModel = Singleton.instance
        @JvmName("getInstanceFun") fun getInstance() = instance
    }

    private object Singleton {
        val instance = MsgModel()
    }

    override fun getMsgComment(
        context: Context,
        type: Int, //1赞和评论 2评论 3赞
        page: Int,
        call: BaseObserver<ArrayList<MsgComment>>
    ) {
        // type and page go to findCommentList unchanged; values outside the listed codes are not
        // rejected here.
        ApiService.getMsgApi().findCommentList(type, page)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    /**
     * 查询私聊
     */
    override fun receivePrivateChatList(
        context: Context,
        call: BaseObserver<ArrayList<ChatBean>>
    ) {
        ApiService.getMsgApi().receivePrivateChatList()
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    /**
     * 发送消息
     */
    override fun sendPrivateChat(
        context: Context,
        receiveId: Int,
        comments: String,
        call: BaseObserver<String>
    ) {
        // comments is sent as given, with no filtering of empty or blank text.
        ApiService.getMsgApi().sendPrivateChat(receiveId, comments)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    /**
     * 系统通知
     */
    override fun getSystemNoticeData(
        context: Context,
        page: Int,
        call: BaseObserver<ArrayList<SystemNotice>>
    ) {
        ApiService.getMsgApi().getSystemNoticeData(page)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    /**
     * 通知消息
     */
    override fun getNoticeMsgData(
        context: Context,
        page: Int,
        call: BaseObserver<ArrayList<NoticeMsg>>
    ) {
        ApiService.getMsgApi().getNoticeMsgData(page)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    /**
     * 互动菜单
     */
    override fun getMenuList(context: Context?, call: BaseObserver<ArrayList<MenuBean>>) {
        // The nullable context compiles only because observableIO2Main accepts a Context?.
        ApiService.getMsgApi().getMenuList()
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

}
