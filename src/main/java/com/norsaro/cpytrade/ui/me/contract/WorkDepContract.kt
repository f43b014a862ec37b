/*
 * Declares a works page. The presenter loads user config, lists works for a member, all or by
 * type, as a first load and further pages, sets a status, requests an upload voucher by work id,
 * and checks company auth before an action. The view receives the user data, the lists, failures
 * with a message, the certId, and the auth result.
 */
package com.norsaro.cpytrade.ui.me.contract

import com.norsaro.cpytrade.bean.UserInfo
import com.norsaro.cpytrade.bean.WorkItemBean
import com.selnora.common.base.IBaseContract

interface WorkDepContract {
    interface Presenter : IBaseContract.Presenter<View> {
        fun getUserConfigData()
        /*
        *获取作品列表
        **/
        fun getWorkList(memberId: Int = -1)
        /*
        *获取下一页作品列表
        **/
        fun getMoreWorkListt(memberId: Int = -1)
        /*根据类型获取列表*/
        fun getWorkListByType(memberId: Int = -1, type: Int)
        /*
       *获取当前类型下一页作品列表
       **/
        fun getMoreWorkListByType(memberId: Int = -1, type: Int)

        fun setWorkDepStatus(status: Int)

        /*
        *获取作品上传凭证
        * */
        fun uploadCertData(workID: Int)

        //企业未认证时点击触发上传
        fun companyBanAuthStatus(operateType: Int)

    }

    interface View : IBaseContract.View {
        fun loadUserDataView(data: UserInfo?)
        fun loadWorkData(data: ArrayList<WorkItemBean>?)
        fun loadMoreData(data: ArrayList<WorkItemBean>?)
        fun loadMoreFaile(error: String?)
        fun uploadCertSuc(certId: String)
        fun accountNoBanAuth(operateType: Int)
        /**
         * accountNoBanAuth and accountBanAuthSuc both return the operateType given to
         * companyBanAuthStatus, so the view can resume the action it started.
         */
        fun accountBanAuthSuc(operateType: Int)


    }
}
