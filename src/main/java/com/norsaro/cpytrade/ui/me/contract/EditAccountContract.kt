/*
 * Declares a profile editor. The presenter loads the account, uploads files, and saves either a
 * personal or a company profile, each with its own set of fields. The view receives the nullable
 * UserInfo, the uploaded FileBean list, and an edit success.
 */
package com.norsaro.cpytrade.ui.me.contract

import com.norsaro.cpytrade.bean.FileBean
import com.norsaro.cpytrade.bean.UserInfo
import com.selnora.common.base.IBaseContract

interface EditAccountContract {
    interface Presenter : IBaseContract.Presenter<View> {

        fun getAccountInfo()

        //编辑个人资料
        fun editPersonData(
            face: String?, memberName: String?, city: String?,
            memberProfession: Int?, introduce: String?, qqName: String?,
            wxName: String?, memberLabel: String?
        )

        //修改企业资料
        fun editCompanyData(
            face: String?,
            memberName: String?,
            companyName: String?,
            city: String?,
            memberProfession: Int?,
            introduce: String?,
            companyPhone: String?,
            contactsName: String?,
            contactsTel: String?,
            memberLabel: String?
        )

        /**
         * Takes a list of String entries, and loadUploadFile receives the matching nullable
         * FileBean list.
         */
        fun uploadFile(urls: ArrayList<String>)

    }

    interface View : IBaseContract.View {
        fun loadData(data: UserInfo?)
        fun loadUploadFile(data: ArrayList<FileBean>?)
        fun loadEditSuc()
    }
}
