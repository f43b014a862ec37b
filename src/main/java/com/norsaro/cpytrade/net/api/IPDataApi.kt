/*
 * Declares the landmark (IP) endpoints. They cover home-page feeds and banners, detail and trade
 * reads, filtered and status-based list queries, offer and buyer lists, order and activity
 * filters, and three form posts (ipPublish_1, _2, _3). The first of those posts takes an optional
 * id and the other two require one. Retrofit leaves out any @Query or @Field whose value is null,
 * so a null filter in queryIpList or a null optional in the publish calls is simply not sent.
 * Kotlin callers get the defaults, such as limit 15, type 0 and advertPosCode 1. The two
 * queryIpList overloads go to different paths, and the argument list decides which one is used.
 */
package com.norsaro.cpytrade.net.api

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
import com.selnora.common.utils.http.ResultResponse

import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * IP 相关 api
 */
interface IPDataApi {

    /**
     * 向下滚动获取最新或热点IP接口
     */
    @GET("api-agr-service/index/newOrHot")
    fun getMainIPList(@Query("type") type: Int, @Query("page") page: Int): Observable<ResultResponse<ArrayList<IPBean>>>
    /**
     *  首页推荐IP列表
     */
    @GET("api-agr-service/index/ipRecommend")
    fun getRecommendIpData(): Observable<ResultResponse<ArrayList<IPBean>>>
    @POST("api-agr-service/index/ipRecommend")
    fun getPushIpData(): Observable<ResultResponse<ArrayList<IPBean>>>

    /**
     * 获取IP 详情页信息
     */
    @GET("api-agr-service/appPage/landmarkDetaiNew")
    fun getIpInfo(@Query("landmarkId") landmarkId: Int): Observable<ResultResponse<String>>

    /**
     * 获取某IP的数据
     */
    @GET("api-agr-service/landmark/ipDetails")
    fun getIPDesc(@Query("landmarkId") landmarkId: Int): Observable<ResultResponse<IpDescBean>>

    /***
     *  成交记录、成交报价
     *  @param screenType 栏目类型 2月成交记录 9成交报价
     *  @param landmarkId ip ID（成交报价）
     */
    @GET("api-agr-service/landmark/ipDetailIndex")
    fun ipDetailIndex(@Query("screenType") screenType: Int, @Query("landmarkId") landmarkId: Int): Observable<ResultResponse<ArrayList<TradeData>>>

    /**
     * 点赞、收藏、关注、转发(IP 操作)
     * @param type  动作类型 1赞、2收藏、3关注、4转发
     * @param targetid 目标ID
     */
    @FormUrlEncoded
    @POST("api-agr-service/landmark/operation")
    fun ipAction(@Field("type") type: Int, @Field("targetid") targetid: Int): Observable<ResultResponse<String>>

    /**
     * 查询IP管理
     */
    @GET("api-agr-service/landmark/status")
    fun queryIpManagerCategory(): Observable<ResultResponse<IpCategory>>

    /**
     * 通过条件获取IP 列表
     * @param type      0：查询 1：荧光笔 2：看过IP 3:被关注的人的IP 4:我发表的IP
     * @param memberId  用户ID
     * @param ofTwoCategory 二级类目ID
     * @param tranMode      交易类型 0：所有 1：版权销售 2：IP拍卖 3、版权授权
     * @param IntegratedSort    0：正序 1：倒序
     * @param minPrice      最小值
     * @param maxPrice      最大值
     * @param landmarkName  IP 名称 模糊查询
     * @param page      页码
     * @param limit     每页显示数量
     */
    @GET("api-agr-service/landmark/list")
    fun queryIpList(
        @Query("type") type: Int = 0,
        @Query("memberId") memberId: Int?,
        @Query("ofTwoCategory") ofTwoCategory: Int?,
        @Query("tranMode") tranMode: Int?,
        @Query("IntegratedSort") integratedSort: Int?,
        @Query("minPrice") minPrice: Int?,
        @Query("maxPrice") maxPrice: Int?,
        @Query("landmarkName") landmarkName: String?,
        @Query("page") page: Int,
        @Query("limit") limit: Int = 15
    ): Observable<ResultResponse<ArrayList<IPBean>>>

    /**
     * 通过状态分类查询获取IP 列表
     * @param ipStatus      状态（1：出售中，2：保存草稿，3：被拍卖，4：被出售，5：被购买，6：禁用/下架，7：已下架，8：待审核，9：审核不通过 10：复审）
     * @param tranMode      交易类型 0：所有 1：版权销售 2：IP拍卖 3、版权授权
     * @param page      页码
     * @param limit     每页显示数量
     * 待审核 无交易模式
     */
    @GET("api-agr-service/landmark/LandmarkOVlist")
    fun queryIpList(
        @Query("ipStatus") ipStatus: Int,
        @Query("tranMode") tranMode: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int = 15
    ): Observable<ResultResponse<ArrayList<IPBean>>>

    /**
     * 参与中查律师函
     */
    @FormUrlEncoded
    @POST("api-agr-service/pdf/generateProprietorship")
    fun generateProprietorship(@Field("landmarkId") landmarkId: String): Observable<ResultResponse<Statement>>

    /**
     * 选中买家信息提交
     * @param chooseRecordId 球竞拍编号
     */
    @FormUrlEncoded
    @POST("api-agr-service/landmark/chooseBuyer")
    fun chooseBuyer(
        @Field("chooseRecordId") chooseRecordId: Int,
        @Field("tranMode") tranMode: Int
    ): Observable<ResultResponse<String>>

    /**
     * 出价记录
     * @param landmarkId    IP球
     * @param tranMode      交易类型
     * @param page          页码
     */
    @GET("api-agr-service/landmark/findOfferLog")
    fun getOfferList(
        @Query("copyrightLandmarkId") landmarkId: Int, @Query("tranMode") tranMode: Int
        , @Query("page") page: Int
    ): Observable<ResultResponse<ArrayList<BuyerOfferOV>>>

    /**
     * 选购买家
     * @param landmarkId    IP球
     * @param tranMode      交易类型
     * @param page          页码
     */
    @GET("api-agr-service/buyerOffer/FindFreeOfferBuyer")
    fun getBuyUserList(
        @Query("landmarkId") landmarkId: Int, @Query("tranMode") tranMode: Int
        , @Query("page") page: Int
    ): Observable<ResultResponse<ArrayList<BuyerOfferOV>>>

    /**
     * 获取参与订单筛选
     */
    @GET("api-agr-service/order/getDealStatus")
    fun getJoinCategory(): Observable<ResultResponse<ArrayList<JoinCategory>>>

    /**
     * 获取参与订单列表
     */
    @GET("api-agr-service/order/participateOrder")
    fun getPartList(
        @Query("type") type: Int,       // 0.全部  1 已出售 2已购买
        @Query("status") status: Int,
        @Query("page") page: Int
    )
            : Observable<ResultResponse<ArrayList<PartBean>>>

    /**
     * 获取参与筛选
     */
    @GET("api-agr-service/order/myPromotionStatus")
    fun getPromoStatus(
    ): Observable<ResultResponse<ArrayList<JoinCategory>>>

    /**
     * 获取活动列表
     * @param type      0 首拍活动 1参与 2 发起
     * @param status    活动状态
     */
    @GET("api-agr-service/order/myActivityList")
    fun getPromoListData(
        @Query("type") type: Int, @Query("typeCode") typeCode: Int,
        @Query("status") status: Int, @Query("page") page: Int
    ): Observable<ResultResponse<ArrayList<PartBean>>>

    /**
     * Takes only type, whose meaning is given in the inline comment, and has no page, so all
     * status entries come back in one response. It decodes into the same JoinCategory list as
     * getJoinCategory and getPromoStatus.
     */
    @GET("api-agr-service/order/myActivityStatus")
    fun getActivityStatus(
        @Query("type") type: Int,  // 0 还可发起,1参与
    ): Observable<ResultResponse<ArrayList<JoinCategory>>>

    /**
     * 获取活动策划列表
     */
    @GET("api-agr-service/ipPublish/queryPromotionPlanList")
    fun getPromotionData(): Observable<ResultResponse<ArrayList<Promotion>>>

    /**
     * A GET with no parameters, so the whole category list comes back in one response as Nodes,
     * with no paging. The category ids used elsewhere in this interface are plain Int arguments:
     * ofOneCategory and ofTwoCategory in pushIpOne, and ofTwoCategory in queryIpList.
     */
    @GET("api-agr-service/ipPublish/getCategorys")
    fun getIpCategorys(): Observable<ResultResponse<ArrayList<Nodes>>>

    /**
     * 发布IP 基本信息
     */
    @FormUrlEncoded
    @POST("api-agr-service/landmark/ipPublish_1")
    fun pushIpOne(
        @Field("id") id: Int? = null,
        @Field("ofOneCategory") ofOneCategory: Int? = null,
        @Field("ofTwoCategory") ofTwoCategory: Int? = null,
        @Field("landmarkName") landmarkName: String,
        @Field("imgUrls") imgUrls: String,
        @Field("coverVideo") coverVideo: String? = null,
        @Field("landmarkDetai") landmarkDetai: String? = null,
        @Field("dynList") dynList: String? = null,
        @Field("certDataId") certDataId: String? = null,
    ): Observable<ResultResponse<Int>>

    /**
     * 发布IP 交易信息
     */
    @FormUrlEncoded
    @POST("api-agr-service/landmark/ipPublish_2")
    fun pushIpTwo(
        @Field("id") id: Int,
        @Field("tranMode") tranMode: Int,
        @Field("latestPrice") latestPrice: Float? = null,
        @Field("proId") pmtSetMealId: Int? = null,
        @Field("auctionBeginTime") auctionBeginTime: String? = null,
        @Field("auctionEndTime") auctionEndTime: String? = null,
        @Field("startShootPrice") startShootPrice: Float? = null,
        @Field("cashDeposit") cashDeposit: String? = null,
        @Field("priceIncreaseRange") priceIncreaseRange: Int? = null,
        @Field("authNumIsNoLimit") authNumIsNoLimit: Int? = null,
        @Field("authNumStock") authNumStock: Int? = null,
        @Field("licensePrice") licensePrice: Float? = null,
    ): Observable<ResultResponse<Int>>

    /**
     * 发布IP
     */
    @FormUrlEncoded
    @POST("api-agr-service/landmark/ipPublish_3")
    fun pushIpEnd(
        @Field("id") id: Int,
        @Field("certType") certType: Int,
        @Field("landmarkCert") landmarkCert: String? = null,
    ): Observable<ResultResponse<Int>>

    /**
     * 获取该作品ID的文件
     */
    @GET("api-agr-service/landmark/findWorkFiles")
    fun getFilesByWorkId(@Query("workId") workId: Int): Observable<ResultResponse<ArrayList<IPFile>>>

    /**
     * 获取动态
     */
    @GET("api-agr-service/landmark/findLandmarkDyn")
    fun getIPDyncList(@Query("landmarkId") landmarkId: Int): Observable<ResultResponse<ArrayList<Dync>>>

    /**
     * 获取交易费率
     */
    @GET("api-agr-service/tradeSet/query")
    fun getTradeSet(): Observable<ResultResponse<TradeRateBean>>

    /**
     * 获取首页Banner
     * @param advertPosCode 广告位 1首页
     */
    @GET("api-agr-service/index/banner")
    fun getBannerList(@Query("advertPosCode") advertPosCode: Int = 1): Observable<ResultResponse<ArrayList<Banner>>>

    /**
     * 版权交易荧光笔
     */
    @GET("api-agr-service/index/trin")
    fun getExponeList(): Observable<ResultResponse<ArrayList<Expone>>>

    /**
     * 获取最新交易记录
     */
    @GET("api-agr-service/index/tradeRecord")
    fun getTradeHis(): Observable<ResultResponse<ArrayList<TradeHis>>>

    /**
     * 获取交易大厅筛选内容
     */
    @GET("api-agr-service/order/screen")
    fun getBuyOrSellCategory(): Observable<ResultResponse<ArrayList<Sort>>>

    /**
     * 获取版权IP标记列表
     */
    @GET("api-agr-service/landmark/screen")
    fun queryIpMarkCategory(): Observable<ResultResponse<IpMarkCatogry>>

    /**
     * 编辑IP 获取数据
     */
    @GET("api-agr-service/works/getIpDetailByWorkId")
    fun getIpEditDetail(@Query("workId") workId: Int): Observable<ResultResponse<EditIP>>

    /**
     * 拍品收藏
     */
    @GET("api-agr-service/memberCopyrightCollect/doCollect")
    fun collectAction(@Query("clid") clid: Int, @Query("type") type: Int): Observable<ResultResponse<Int>>

}
