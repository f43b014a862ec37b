/*
 * Declares the presenter and view pair for publishing or editing a work. The presenter fetches the
 * trade rate, an existing IP or a work description by id, and promotion data. It sends the work's
 * fields as a map. It also has two video calls, one taking a local path and one a url, and the
 * view gets back a video id.
 */
package com.norsaro.cpytrade.ui.ip.contract

import com.norsaro.cpytrade.bean.EditIP
import com.norsaro.cpytrade.bean.Promotion
import com.norsaro.cpytrade.bean.TradeRateBean
import com.norsaro.cpytrade.bean.WorkDesc
import com.selnora.common.base.IBaseContract

interface PublishIpContract {

    interface Presenter : IBaseContract.Presenter<View> {
        fun getTradeRate()
        fun sendWork(fieldMap: Map<String,Any>)
        fun getIPDataByID(workId: Int)
        fun getWorkDescById(workID: Int)
        fun getCheapData()//请求特惠数据
        fun getUploadVideoCert(videoPath: String?)
        fun uploadVideo(url: String?)
    }

    interface View : IBaseContract.View {
        fun loadTradeRate(result: TradeRateBean?)
        fun sendWorkSuc()
        fun loadWorkData(result: EditIP?)
        fun loadWorkInfoView(data: WorkDesc?)
        fun loadCheapData(prom: ArrayList<Promotion>?)
        fun uploadVideoSuc(videoId: String?)
    }
}
