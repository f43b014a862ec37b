/*
 * Gives screens one shared entry point for IP data: categories, lists, details, offers, the
 * publishing steps and trade settings. Nearly every method builds one request on
 * ApiService.getIPDataApi(), composes it with RxHelper.observableIO2Main(context) and subscribes
 * the caller's observer. Results and errors therefore reach the caller only through that observer,
 * and no method returns a value. Three category lookups first read a string from SPUtils; when one
 * is stored, they hand the Gson-parsed value straight to onSuccess and send no request. Publishing
 * is split over pushIpOne, pushIpTwo and pushIpEnd, and nothing here enforces that they are called
 * in that order.
 */
package com.norsaro.cpytrade.model.impl

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.norsaro.cpytrade.bean.Banner
import com.norsaro.cpytrade.bean.BuyerOfferOV
import com.norsaro.cpytrade.bean.Dync
import com.norsaro.cpytrade.bean.EditIP
import com.norsaro.cpytrade.bean.Expone
import com.norsaro.cpytrade.bean.IPBean
import com.norsaro.cpytrade.bean.IPFile
import com.norsaro.cpytrade.bean.IpCategory
import com.norsaro.cpytrade.bean.IpDescBean
import com.norsaro.cpytrade.bean.IpMarkCatogry
import com.norsaro.cpytrade.bean.JoinCategory
import com.norsaro.cpytrade.bean.Nodes
import com.norsaro.cpytrade.bean.PartBean
import com.norsaro.cpytrade.bean.Promotion
import com.norsaro.cpytrade.bean.Sort
import com.norsaro.cpytrade.bean.Statement
import com.norsaro.cpytrade.bean.TradeData
import com.norsaro.cpytrade.bean.TradeHis
import com.norsaro.cpytrade.bean.TradeRateBean
import com.norsaro.cpytrade.model.IPData
import com.norsaro.cpytrade.net.ApiService
import com.norsaro.cpytrade.utils.constant.StaticConst
import com.google.gson.reflect.TypeToken
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.BasePagerObserver
import com.selnora.common.utils.http.RxHelper

/**
 * Des : IP数据仓库层
 */
class IPDataModel : IPData {

    /**
     * Kotlin callers use IPDataModel.instance or getInstance(), and both return the object held by
     * Singleton. The property already compiles to a JVM getter named getInstance(), so the
     * function is renamed to getInstanceFun on the JVM to avoid a clashing signature. Java callers
     * see getInstance() for the property and getInstanceFun() for the function.
     */
    companion object {
        val instance: IPDataModel = Singleton.instance
        @JvmName("getInstanceFun") fun getInstance() = instance
    }

    /**
     * Holds the shared instance. JVM class initialisation creates it on first use rather than at
     * app start.
     */
    private object Singleton {
        val instance = IPDataModel()
    }

    /**
     * 查看IP 管理分类列表
     */
    override fun queryIpManagerCatery(context: Context, call: BaseObserver<IpCategory>) {
        // Cache-first lookup: SP_IP_CATEGORY may hold the category as JSON. A missing key yields
        // the supplied default, which the blank check below sends down the network path.
        val spUtils = SPUtils.getInstance()
        val category = spUtils.getString(StaticConst.SP_IP_CATEGORY, "")
        // Whitespace-only text also counts as absent. A stored value is parsed and passed to
        // onSuccess directly on the calling thread, without subscribing call, so no request is
        // made and nothing checks whether the cached copy is stale.
        if (!category.isNullOrBlank()) {
            call.onSuccess(
                GsonUtils.fromJson(category, IpCategory::class.java)
            )
        } else {
            // Only reached when there is no usable cache. This class does not write the response
            // back under SP_IP_CATEGORY, so the next call fetches again unless the key is filled
            // elsewhere.
            ApiService.getIPDataApi().queryIpManagerCategory()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
        }
    }

    /**
     * 查看IP 标签分类列表
     */
    override fun queryIpMarkCatery(context: Context, call: BaseObserver<IpMarkCatogry>) {
        // Same cache-first rule as queryIpManagerCatery, keyed by SP_IP_MARK_CATEGORY and parsed
        // as IpMarkCatogry.
        val spUtils = SPUtils.getInstance()
        val category = spUtils.getString(StaticConst.SP_IP_MARK_CATEGORY, "")
        if (!category.isNullOrBlank()) {
            call.onSuccess(
                GsonUtils.fromJson(category, IpMarkCatogry::class.java)
            )
        } else {
            ApiService.getIPDataApi().queryIpMarkCategory()
                .compose(RxHelper.observableIO2Main(context)).subscribe(call)
        }
    }
    // 关注 收藏
    override fun collectAction(context: Context, id: Int, type: Int, call: BaseObserver<Int>) {
        // id and type are sent unchanged, and the observer receives the Int the API returns.
        ApiService.getIPDataApi().collectAction(id, type)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    /**
     * 首页专辑购买分类
     */
    override fun getBuyOrSellCategory(context: Context, call: BaseObserver<ArrayList<Sort>>) {
        // Same cache-first path as the category lookups above, keyed by SP_IP_BUY_CATEGORY.
        val spUtils = SPUtils.getInstance()
        val category = spUtils.getString(StaticConst.SP_IP_BUY_CATEGORY, "")
        if (!category.isNullOrBlank()) {
            // The type comes from a TypeToken because a plain class literal would lose the Sort
            // element type to erasure, and Gson would then build generic maps instead of Sort
            // objects.
            call.onSuccess(GsonUtils.fromJson(category,
                object : TypeToken<ArrayList<Sort>>() {}.type))
        } else {
            ApiService.getIPDataApi().getBuyOrSellCategory()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(call)
        }
    }

    /**
     * 查看我的IP列表
     */
    override fun queryIpList(
        context: Context,
        ipStatus: Int,
        tranModel: Int,
        page: Int,
        call: BasePagerObserver<ArrayList<IPBean>>
    ) {
        // Shorter overload: it takes only status, trade model and page, and its results go to a
        // BasePagerObserver.
        ApiService.getIPDataApi().queryIpList(ipStatus, tranModel, page)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    /**
     * 查看IP类型列表
     */
    override fun queryJoinCategory(context: Context, call: BaseObserver<ArrayList<JoinCategory>>) {
        ApiService.getIPDataApi().getJoinCategory()
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    /**
     * IP列表用户可根据多条件搜素已登记的IP列表
     */
    override fun queryIpList(
        context: Context,
        ipStatus: Int,
        memberId: Int?,
        ofTwoCategory: Int?,
        tranModel: Int?,
        tranStatus: Int?,
        minPrice: Int?,
        maxPrice: Int?,
        landmarkName: String?,
        page: Int,
        call: BasePagerObserver<ArrayList<IPBean>>
    ) {
        // The nullable filters are forwarded exactly as given, so how a null filter is sent
        // depends on the ApiService declaration.
        ApiService.getIPDataApi().queryIpList(ipStatus,
            memberId, ofTwoCategory, tranModel, tranStatus, minPrice, maxPrice, landmarkName, page)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    /**
     * 获取ip详情
     */
    override fun getIpDesc(context: Context, ipId: Int, call: BaseObserver<IpDescBean>) {
        ApiService.getIPDataApi().getIPDesc(ipId)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    /**
     * IP详情里面的购买用户
     */
    override fun getOfferList(
        context: Context,
        id: Int,
        ipModel: Int,
        page: Int,
        call: BasePagerObserver<ArrayList<BuyerOfferOV>>
    ) {
        ApiService.getIPDataApi().getOfferList(id, ipModel, page)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    /**
     * IP详情 IP动态
     */
    override fun getIpDyncList(context: Context, id: Int, call: BaseObserver<ArrayList<Dync>>) {
        ApiService.getIPDataApi().getIPDyncList(id)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    /**
     * 获取广告快讯数据
     */
    override fun getBannerData(context: Context, call: BaseObserver<ArrayList<Banner>>) {
        ApiService.getIPDataApi().getBannerList()
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    /**
     * 领域专辑
     */
    override fun getExponeData(context: Context, call: BaseObserver<ArrayList<Expone>>) {
        ApiService.getIPDataApi().getExponeList()
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    override fun getTradeHisData(context: Context, call: BaseObserver<ArrayList<TradeHis>>) {
        ApiService.getIPDataApi().getTradeHis()
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    override fun getPromotionData(context: Context, call: BaseObserver<ArrayList<Promotion>>) {
        ApiService.getIPDataApi().getPromotionData()
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    override fun getIpCaterotys(context: Context, call: BaseObserver<ArrayList<Nodes>>) {
        ApiService.getIPDataApi().getIpCategorys()
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    /**
     * ip 发布第一步
     * id 编辑的时候用，其他的时候不用
     * ofOneCategory 一级分类
     * ofTwoCategory 二级分类
     * landmarkName 标题
     * imgUrls 人物
     * coverVideo 封面视频
     * landmarkDetai 描述
     * dynList IP动态列表
     * certDataId 证件Id
     */
    override fun pushIpOne(
        context: Context,
        id: Int?,
        ofOneCategory: Int?,
        ofTwoCategory: Int?,
        landmarkName: String,
        imgUrls: String,
        coverVideo: String?,
        landmarkDetai: String?,
        dynList: String?,
        certDataId: String?,
        call: BaseObserver<Int>
    ) {
        ApiService.getIPDataApi().pushIpOne(id,
            ofOneCategory, ofTwoCategory, landmarkName,
            imgUrls, coverVideo, landmarkDetai,
            dynList, certDataId)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    /**
     * ip 发布第二步
     * id IP的ID
     * tranMode 发行类型，0自卖，1挂卖
     * latestPrice 最新价格
     * pmtSetMealId 促销套餐Id
     * auctionBeginTime 拍卖开始时间
     * auctionEndTime 拍卖结束时间
     * startShootPrice 一口价
     * priceIncreaseRange 加价幅度
     * cashDeposit 保证金
     * authNumIsNoLimit 是否限制授权数量
     * authNumStock 股数
     * licensePrice 版权ip的授权价格
     */
    override fun pushIpTwo(
        context: Context,
        id: Int,
        tranMode: Int,
        latestPrice: Float?,
        pmtSetMealId: Int?,
        auctionBeginTime: String?,
        auctionEndTime: String?,
        startShootPrice: Float?,
        priceIncreaseRange: Int?,
        cashDeposit: String?,
        authNumIsNoLimit: Int?,
        authNumStock: Int?,
        licensePrice: Float?,
        call: BaseObserver<Int>
    ) {
        // The API takes cashDeposit before priceIncreaseRange, the reverse of this method's
        // parameter order. Keep that position when either signature changes.
        ApiService.getIPDataApi().pushIpTwo(id,
            tranMode, latestPrice, pmtSetMealId,
            auctionBeginTime, auctionEndTime, startShootPrice,
            cashDeposit, priceIncreaseRange, authNumIsNoLimit,
            authNumStock, licensePrice)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    /**
     * 发布结束
     * id IP的ID
     * certType 法律确权证书类型 0CP，1系统
     * landmarkCert 路径
     */
    override fun pushIpEnd(
        context: Context,
        id: Int,
        certType: Int,
        landmarkCert: String,
        call: BaseObserver<Int>
    ) {
        // Final step. Here id is required, unlike pushIpOne, where it may be null.
        ApiService.getIPDataApi().pushIpEnd(id,
            certType, landmarkCert)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    /**
     * 获取分部列表
     */
    override fun getPartList(
        context: Context,
        categoryId: Int,
        status: Int,
        page: Int,
        call: BaseObserver<ArrayList<PartBean>>
    ) {
        ApiService.getIPDataApi().getPartList(categoryId, status, page)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    /**
     * ip 首页的详情列表页
     */
    override fun ipDetailIndex(
        context: Context,
        landmarkId: Int,
        screenType: Int,
        call: BaseObserver<ArrayList<TradeData>>
    ) {
        // The API takes screenType before landmarkId, the reverse of this method's parameters.
        ApiService.getIPDataApi().ipDetailIndex(screenType, landmarkId)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }


    /**
     *   全局促销 、专题促销
     * promoId  促销Id
     * typeCode  促销状态  0对应进行中  1        即将开始  2   已结束
     */
    override fun getPromoListData(
        context: Context,
        promoId: Int,
        typeCode: Int,
        status: Int,
        page: Int,
        call: BaseObserver<ArrayList<PartBean>>
    ) {
        // status is forwarded alongside typeCode as a separate value, and page is passed unchanged
        // for paging.
        ApiService.getIPDataApi().getPromoListData(promoId, typeCode, status, page)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    override fun getRecommendIpData(
        context: Context,
        call: BaseObserver<ArrayList<IPBean>>
    ) {
        ApiService.getIPDataApi().getRecommendIpData()
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    override fun getMainIpList(
        context: Context,
        categoryId: Int,
        page: Int,
        call: BasePagerObserver<ArrayList<IPBean>>
    ) {
        ApiService.getIPDataApi().getMainIPList(categoryId, page)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    /**
     * 点赞及点赞取消
     */
    override fun ipAction(
        context: Context,
        type: Int,
        id: Int,
        call: BaseObserver<String>
    ) {
        ApiService.getIPDataApi().ipAction(type, id)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    override fun getBuyUserList(
        context: Context,
        id: Int,
        tranModel: Int,
        page: Int,
        call: BaseObserver<ArrayList<BuyerOfferOV>>
    ) {
        ApiService.getIPDataApi().getBuyUserList(id, tranModel, page)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    override fun chooseBuyer(
        context: Context,
        chooseRecordId: Int,
        tranMode: Int,
        call: BaseObserver<String>
    ) {
        ApiService.getIPDataApi().chooseBuyer(chooseRecordId, tranMode)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    /**
     * 产生所有权关系
     */
    override fun generateProprietorship(
        context: Context,
        landmarkId: String,
        call: BaseObserver<Statement>
    ) {
        ApiService.getIPDataApi().generateProprietorship(landmarkId)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    /**
     * 获取编辑详情
     */
    override fun getIpEditDetail(
        context: Context,
        workId: Int,
        call: BaseObserver<EditIP>
    ) {
        ApiService.getIPDataApi().getIpEditDetail(workId)
            .compose(RxHelper.observableIO2Main(context)).subscribe(call)
    }

    /**
     * 获取IP详情 - 购买人数+ opentag标记
     */
    override fun getIpInfo(
        context: Context?,
        landmarkId: Int,
        call: BaseObserver<String>
    ) {
        // context is nullable here, which compiles only because observableIO2Main accepts a
        // Context?.
        ApiService.getIPDataApi().getIpInfo(landmarkId)
            .compose(RxHelper.observableIO2Main(context)).subscribe(call)
    }

    /**
     * 获取税费数据
     */
    override fun getTradeSet(
        context: Context?,
        call: BaseObserver<TradeRateBean>
    ) {
        // Same nullable-context call as getIpInfo; the request carries no parameters.
        ApiService.getIPDataApi().getTradeSet()
            .compose(RxHelper.observableIO2Main(context)).subscribe(call)
    }

    /**
     * 获取活动状态
     */
    override fun getActivityStatus(
        context: Context,
        activityId: Int,
        call: BaseObserver<ArrayList<JoinCategory>>
    ) {
        ApiService.getIPDataApi().getActivityStatus(activityId)
            .compose(RxHelper.observableIO2Main(context)).subscribe(call)
    }

    /**
     * 查询ip下的拥有文件证件
     */
    override fun getFilesByWorkId(
        context: Context?,
        workId: Int,
        call: BaseObserver<ArrayList<IPFile>>
    ) {
        // Again a nullable context; workId is sent unchanged.
        ApiService.getIPDataApi().getFilesByWorkId(workId)
            .compose(RxHelper.observableIO2Main(context)).subscribe(call)
    }

}
