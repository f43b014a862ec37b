/*
 * Messaging operations: comment, system and notice messages by page, private chats and the menu
 * list, each delivered through the call observer.
 */
package com.norsaro.cpytrade.model

import android.content.Context

import com.norsaro.cpytrade.bean.ChatBean
import com.norsaro.cpytrade.bean.MenuBean
import com.norsaro.cpytrade.bean.MsgComment
import com.norsaro.cpytrade.bean.NoticeMsg
import com.norsaro.cpytrade.bean.SystemNotice
import com.selnora.common.utils.http.BaseObserver

import java.util.ArrayList

interface IMsg {
    fun getMsgComment(context: Context, type: Int, page: Int, call: BaseObserver<ArrayList<MsgComment>>)

    fun getSystemNoticeData(context: Context, page: Int, call: BaseObserver<ArrayList<SystemNotice>>)

    fun getNoticeMsgData(context: Context, page: Int, call: BaseObserver<ArrayList<NoticeMsg>>)

    /**
     * Takes no page number, unlike the three paged message lists above.
     */
    fun receivePrivateChatList(context: Context, call: BaseObserver<ArrayList<ChatBean>>)

    fun sendPrivateChat(context: Context, receiveId: Int, comments: String, call: BaseObserver<String>)

    /**
     * Only method here that accepts a null context.
     */
    fun getMenuList(context: Context?, call: BaseObserver<ArrayList<MenuBean>>)
}
