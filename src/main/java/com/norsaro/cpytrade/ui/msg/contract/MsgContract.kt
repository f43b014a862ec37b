/*
 * Contract for the message list screen: the presenter fetches the private chat list and the view
 * receives that list, which may be null.
 */
package com.norsaro.cpytrade.ui.msg.contract

import com.norsaro.cpytrade.bean.ChatBean
import com.selnora.common.base.IBaseContract

/**
 * describe 消息列表pager
 *
 */
interface MsgContract{
    /**
     * 消息列表view
     */
    interface View:IBaseContract.View{

       fun loadPrivateMsgData(data:ArrayList<ChatBean>?)

    }

    /**
     * 消息列表pager
     */
    interface Presenter: IBaseContract.Presenter<View>{
        /**
         * 获取私信消息列表
         */
        fun getPrivateMsgData()
        /**
         * 获取未读消息数量
         */
        fun getNoReadMsgNum()
    }

}
