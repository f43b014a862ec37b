/*
 * A contract for a paged assessment list filtered by status. First-page and next-page loads feed
 * separate View callbacks, with their own callbacks for load-more failure and end of data.
 * Cancelling takes an item index, and file downloads report a stream and path.
 */
package com.norsaro.cpytrade.ui.worksassess.constract

import com.norsaro.cpytrade.bean.AssessInfo
import com.selnora.common.base.IBaseContract

import java.util.ArrayList

import okhttp3.ResponseBody

interface AssessListConstract {

    interface View: IBaseContract.View{
        fun loadListData(data: ArrayList<AssessInfo>?)
        fun loadMoreListData(data: ArrayList<AssessInfo>?)
        fun loadMoreFaile()
        fun noLoadMoreData()
        fun loadCancelSucView(position: Int)
        fun streamDeal(result: ResponseBody?, pathFile: String)
    }

    interface Presenter: IBaseContract.Presenter<View>{
        fun getListData(status: Int)
        fun getLoadMoreListData(status: Int)
        fun downFile(url: String?, pathName: String)
        fun cancelAssess(assessId: Int,itemIndex: Int)
    }

}
