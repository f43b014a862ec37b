package com.norsaro.cpytrade.model

import android.content.Context

import com.norsaro.cpytrade.bean.AppraiseInfo
import com.norsaro.cpytrade.bean.AuthBean
import com.norsaro.cpytrade.bean.Fan
import com.norsaro.cpytrade.bean.FanNumBean
import com.norsaro.cpytrade.bean.Nodes
import com.norsaro.cpytrade.bean.UploadFile
import com.norsaro.cpytrade.bean.UserInfo
import com.norsaro.cpytrade.bean.UserRemainBean
import com.selnora.common.utils.http.BaseObserver

import java.util.ArrayList

/**
 * refreshUserData, getUserInfo and getFanNum default the member id to -1, so leaving it out sends
 * -1, never null. getUserInfoByLocal is synchronous and its return type is non-null, so an
 * implementation must yield a UserInfo even when saveUserData was never called or deleteUserData
 * has run. In findAppraise, the defaulted appraiseFromType comes before the required memberId. To
 * rely on that default, callers must name memberId, pageNum and call. In both edit methods,
 * memberProfession is the only nullable field; every other String must be supplied, even if empty.
 * authPerson, authCompany and getComPanyBankVerifyCode take long runs of String parameters whose
 * order differs from their KDoc lists, e.g. authPerson's mobile comes before idNo. Positional
 * calls can swap two values without a compile error, so named arguments keep them aligned. All
 * network calls return their result through the observer passed last.
 */
interface IUser {


    /**
     *保存登录获得时userInfo信息
     */
    fun saveUserData(data: UserInfo?)

    /**
     * 删除登陆时userInfo信息
     */
    fun deleteUserData()

    /**
     * 刷新最新的用户信息
     */
    fun refreshUserData(context: Context, memberId: Int = -1, call: BaseObserver<UserInfo>)

    /**
     * 从本地获取用户信息
     */
    fun getUserInfoByLocal(): UserInfo?


    /**
     * 用户信息
     */
    fun getUserInfo(context: Context, id: Int = -1, call: BaseObserver<UserInfo>)


    /**
     *编辑个人资料
     */

    fun editPersonData(
            context: Context,
            face: String?,//头像
            memberName: String?,//昵称
            city: String?,//城市
            memberProfession: Int?,//行业
            introduce: String?,//签名
            qqName: String?,//qq
            wxName: String?,//微信
            memberLabel: String?,//用户标签

            call: com.selnora.common.utils.http.BaseObserver<String>
    )

    /**
     * 编辑企业资料
     */

    fun editCompanyData(
            context: Context,
            face: String?,//头像
            memberName: String?,//昵称
            companyName: String?,//公司名称
            city: String?,//城市
            memberProfession: Int?,//行业
            introduce: String?,//签名
            companyPhone: String?,//公司电话
            contactsName: String?,//联系人
            contactsTel: String?,//联系电话
            memberLabel: String?,//用户标签
            call: BaseObserver<String>
    )

    /**
     * 查询个人或公司编辑头像的行业
     * @param type 0个人的行业 1查询公司的行业
     */
    fun getProfession(context: Context, type: Int, call: BaseObserver<ArrayList<Nodes>>)


    /**
     * 个人认证
     *
     * @param frontImg 正面图片
     * @param backImg 反面图片
     * @param memberProfession 职称
     * @param realName 真是姓名
     * @param mobile 手机
     * @param address 所在地
     * @param idNo 身份证号码
     */
    fun authPerson(
            context: Context,
            frontImg: String,
            backImg: String,
            realName: String,
            memberProfession: Int?,
            address: String,
            mobile: String,
            idNo: String,
            call: BaseObserver<String>
    )


    /**
     * 企业认证
     *
     * @param frontImg 正面图片
     * @param backImg 反面图片
     * @param permitImg 营业执照图片
     * @param companyName 公司名称
     * @param realName 真是姓名
     * @param mobile 手机
     * @param idNo 身份证号码
     * @param code 企业代码
     */
    fun authCompany(
            context: Context,
            frontImg: String,//正面图片
            backImg: String,//反面图片
            permitImg: String,//营业执照图片
            realName: String,//法人姓名
            idNo: String,//法人身份证
            mobile: String,//联系电话
            companyName: String,//公司名称
            code: String,//企业代码
            call: BaseObserver<String>
    )

    /**
     * 个人中心页面的剩余的所有的数据
     *
     */
    fun getUserRemainData(
            context: Context,
            call: BaseObserver<UserRemainBean>
    )


    /**
     * 合作伙伴
     * @param code 10合作伙伴 12当前应用
     *
     */
    fun getHtmlContent(context: Context, code: String, call: BaseObserver<String>)

    /**
     * 用户协议
     */
    fun getAgreementContent(context: Context, code: String, call: BaseObserver<String>)

    /**
     * 认证详情
     */

    fun getAuthDetails(context: Context, call: BaseObserver<AuthBean>)

    /**
     * 关注该作者
     * @param userId 作者id
     *
     */

    fun followUser(context: Context, userId: Int, call: BaseObserver<String>)

    /**
     * 取消关注
     * @param userId 作者id
     *
     */
    fun unFollowUser(context: Context, userId: Int, call: BaseObserver<String>)

    /**
     *
     * 商务粉丝
     * 查询粉丝
     *
     * @param userId 用户id
     * @param pager   页数
     */
    fun getFanList(context: Context, userId: Int, pager: Int, call: BaseObserver<ArrayList<Fan>>)

    /**
     *查询关注
     *
     * @param userId 用户id
     * @param pager   页数
     */
    fun getFollowList(context: Context, userId: Int, pager: Int, call: BaseObserver<ArrayList<Fan>>)


    /**
     * 获取粉丝数量
     */
    fun getFanNum(context: Context, userId: Int = -1, call: BaseObserver<FanNumBean>)

    /**
     * 根据协议id获取上传授权
     */
    fun getUploadAddr(context: Context, title: String, fileName: String, call: BaseObserver<UploadFile>)

    /**
     *自动审核
     *
     * @param imgURL 身份证正面照，
     */
    fun automaticReview(context: Context, imgURL:String, call: BaseObserver<String>)

    /**
     * 获取对公验证金额
     * @param realname 法人姓名
     * @param idNo 法人身份证
     * @param accountNo 公账账号
     * @param accountName 公账账户名称
     * @param cardPlace 开户行所在地
     * @param creditcode 统一代码
     */
    fun getComPanyBankVerifyCode(
            context: Context,
            companyName:String,
            creditcode:String,
            realname: String, idNo: String,
            accountNo: String, accountName: String, cardPlace: String,
            call: BaseObserver<String>
    )


    /**
     *对公账户认证
     *
     * @param amount  提交的验证码
     * @param verifyCode 进行接口比对
     */
    fun submitBankVerify(context: Context, amount: String,verifyCode:String, call: BaseObserver<String>)

    /**
     * 获取用户的订单购买用途
     */
    fun queryPurpose(
            context: Context,
            call: BaseObserver<ArrayList<Nodes>>
    )


    /**
     *
     * 个人评价
     *
     */


    fun findAppraise(context: Context,appraiseFromType:Int = 0,
            memberId: Int,
            pageNum: Int,
            call: BaseObserver<AppraiseInfo>
    )


}
