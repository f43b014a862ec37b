/*
 * Presenter for the message list. It asks MsgModel for the private chat list and forwards the
 * result to the attached view, or shows a text message when the request fails.
 */
package com.norsaro.cpytrade.ui.msg.presenter

import android.content.Context
import android.os.Bundle

import com.norsaro.cpytrade.bean.ChatBean
import com.norsaro.cpytrade.model.impl.MsgModel
import com.norsaro.cpytrade.ui.msg.contract.MsgContract
import com.selnora.common.base.BasePresenter
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.HttpResultCode

/**
 * * describe 消息列表presenter
 *
 */
class MsgPrestener(val context: Context):
        BasePresenter<MsgContract.View>(),
        MsgContract.Presenter{

    override fun onSaveInstanceState(outState: Bundle?) {
    }

    override fun onCreate() {
    }

    override fun getPrivateMsgData() {
        MsgModel.getInstance().receivePrivateChatList(context,object :BaseObserver<ArrayList<ChatBean>>(context){
            override fun onSuccess(result: ArrayList<ChatBean>?) {
                // mView is nullable, so a result that arrives while no view is attached is
                // dropped.
                mView?.loadPrivateMsgData(result)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?, code: Int) {
                // A NET_NO_USE code shows the no-network text; every other failure code shows the
                // generic failed-to-load text.
                if(code==HttpResultCode.NET_NO_USE){
                    mView?.showInfo("无网络")
                }else{
                    mView?.showInfo("获取消息列表失败")

                }
            }
        })
    }

    override fun getNoReadMsgNum() {
    }


}
