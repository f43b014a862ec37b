/*
 * A contract for an assessment detail screen. The presenter loads the details, cancels an
 * assessment or downloads a file. It reports each result through the matching View callback.
 */
package com.norsaro.cpytrade.ui.worksassess.constract

import com.norsaro.cpytrade.bean.AssessInfoDesc
import com.selnora.common.base.IBaseContract

import okhttp3.ResponseBody

class AssessInfoDescConstract {

    interface View: IBaseContract.View{
        fun loadAssessInfoDescView(data: AssessInfoDesc?)
        fun loadCancelSucView()
        fun streamDeal(result: ResponseBody?, pathFile: String)
    }

    interface Presenter: IBaseContract.Presenter<View>{
        fun getAssessInfoDesc(assessId: Int)
        fun cancelAssess(assessId: Int?)
        fun downFile(url: String?, pathName: String)
    }
}
