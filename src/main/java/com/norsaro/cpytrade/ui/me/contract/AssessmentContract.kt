/*
 * Pairs a presenter that loads appraisal data, as a first load and as further pages filtered by
 * appraiseFromType and memberId, with a view that receives nullable AppraiseInfo results or a
 * load-more failure.
 */
package com.norsaro.cpytrade.ui.me.contract

import com.norsaro.cpytrade.bean.AppraiseInfo
import com.selnora.common.base.IBaseContract

interface AssessmentContract {
    interface Presenter : IBaseContract.Presenter<View> {
        fun getAssessmentData(appraiseFromType: Int, memberId : Int)
        fun getMoreAssestMentData(appraiseFromType: Int, memberId : Int)
    }

    interface View : IBaseContract.View {
        fun loadData(data: AppraiseInfo?)
        fun loadMoreData(data: AppraiseInfo?)
        fun loadMoreFaile()
    }
}
