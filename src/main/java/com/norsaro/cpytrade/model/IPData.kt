package com.norsaro.cpytrade.model

import android.content.Context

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
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.BasePagerObserver

import java.util.ArrayList

interface IPData {

    /**
     * 获取地标入驻配置
     */

    fun getBannerData(context: Context, call: BaseObserver<ArrayList<Banner>>)

    /**
     * 获取推广套餐
     */
    fun getPromotionData(context: Context, call: BaseObserver<ArrayList<Promotion>>)

    /**
     * 获取相关流程说明
     */
    fun getExponeData(context: Context, call: BaseObserver<ArrayList<Expone>>)


    /**
     * 获取交易方式成收费设置
     */
    fun getTradeSet(context: Context?, call: BaseObserver<TradeRateBean>)


    /**
     * 获取出售、拍卖地标信息
     */
    fun getRecommendIpData(context: Context, call: BaseObserver<ArrayList<IPBean>>)


    /**
     * 获取可参与活动的地标分类（假数据）
     */
    fun queryJoinCategory(context: Context, call: BaseObserver<ArrayList<JoinCategory>>)

    /**
     * 获取活动状态
     */
    fun getActivityStatus(context: Context, type: Int, call: BaseObserver<ArrayList<JoinCategory>>)


    /**
     * 查询地标分类
     */
    fun queryIpManagerCatery(context: Context, call: BaseObserver<IpCategory>)

    /**
     * 获取地标分标
     */
    fun queryIpMarkCatery(context: Context, call: BaseObserver<IpMarkCatogry>)

    /**
     * 地标类型
     */
    fun getIpCaterotys(context: Context, call: BaseObserver<ArrayList<Nodes>>)


    /**
     * 全部地标列表
     * @param ipStatus 【ipStatus】0与平台授权地标 1个人签约地标
     * @param tranModel 【tranModeType】0全部地标 1出售地标 2拍卖地标
     */
    fun queryIpList(context: Context, ipStatus: Int, tranModel: Int, page: Int, call: BasePagerObserver<ArrayList<IPBean>>)

    /**
     * 分类全部地标列表
     */
    fun queryIpList(
            context: Context,
            type: Int = 0,
            memberId: Int? = null,
            ofTwoCategory: Int? = null,
            tranModel: Int? = null,
            orderType: Int? = null,
            minPrice: Int? = null,
            maxPrice: Int? = null,
            landmarkName: String? = null,
            page: Int,
            call: BasePagerObserver<ArrayList<IPBean>>
    )

    /**
     * 用户中心首页地标列表
     * @param type 【type】1：个人中心 2：其他人中心
     */
    fun getMainIpList(context: Context, type: Int, page: Int, call: BasePagerObserver<ArrayList<IPBean>>)


    /**
     * 收藏
     * @param type
     * 0:收藏类型
     * 1:作品，
     * 2:视频，
     * 5:地标，
     * 6:产品，
     * 7:动态，
     * 8：签约地标，
     * 12：活动
     *
     */
    fun collectAction(context: Context, id: Int, type: Int, call: BaseObserver<Int>)


    /**
     * 地标收藏点赞信息
     * 1：动态相关信息，
     * 2：收藏，
     * 3：关注
     * 4：取消动态点赞，
     * 5：取消关注
     * 6：取消收藏
     */
    fun ipAction(context: Context, type: Int, id: Int, call: BaseObserver<String>)


    /* = =============== 地标步骤，发布、推荐、拍卖、出售等 ================ = */

    /**
     *  推送地标第一部分,用于地标保存
     *
     * @param id (地标第一部分id，如果传了以前的id，那么不更新签约状态，否则根据正常流程更新签约状态为111，入驻状态为2)
     * @param ofOneCategory (地标或者产品所属一级分类id)
     * @param ofTwoCategory (地标或者产品所属二级分类id)
     * @param landmarkName (地标名称)
     * @param landmarkDetai (地标详情)
     * @param imgUrls (可多图，逗号分隔)
     * @param coverVideo (视频地标封面)
     * @param dynList (json格式，地标相关信息)
     *
     *入参命中，
     * 点击下一步的时候进行地标保存,快速保存
     * id=null,则为新增，
     * id有值，则为修改地标，
     */
    fun pushIpOne(
            context: Context,
            id: Int?,//（地标第一部分id，如果传了以前的id，那么不更新签约状态，否则根据正常流程更新签约状态为111，入驻状态为2）
            ofOneCategory: Int?,//(地标或者产品所属一级分类id)
            ofTwoCategory: Int?,// (地标或者产品所属二级分类id)
            landmarkName: String,//(地标名称)
            imgUrls: String,//(可多图，逗号分隔)
            coverVideo: String?,//(视频地标封面)
            landmarkDetai: String?,//(地标详情)
            dynList: String?,//(json格式，地标相关信息)
            certDataId: String? = null,//(零票地标data表签约id)
            call: com.selnora.common.utils.http.BaseObserver<Int>
    )


    /**
     * 推送地标第二部分
     * @param id (IP保存返回id)
     * @param tranMode (交易方式，0：拍卖，1：出售)
     * @param latestPrice (拍卖：起拍价，出售：出售价格)
     * @param pmtSetMealId （推广套餐id）
     * @param auctionBeginTime （开拍时间）
     * @param auctionEndTime （拍卖时效）
     * @param startShootPrice （一口价）
     * @param priceIncreaseRange （加价幅度）
     * @param cashDeposit （保证金）
     * @param authNumIsNoLimit （授权数量是否无限（0：无限制，1：有限制））
     * @param authNumStock （授权数量库存）
     * @param licensePrice （IP授权费用）
     *
     */
    fun pushIpTwo(
            context: Context,
            id: Int,//(id)
            tranMode: Int,//
            latestPrice: Float? = null,// (地标价格)
            pmtSetMealId: Int? = null,// （推广套餐id）
            auctionBeginTime: String? = null,//（开拍时间）
            auctionEndTime: String? = null,//（拍卖时效）
            startShootPrice: Float? = null,//（一口价）
            priceIncreaseRange: Int? = null,//（加价幅度）
            cashDeposit: String? = null,//（保证金）
            authNumIsNoLimit: Int? = null,//（授权数量是否无限（0：无限制，1：有限制））
            authNumStock: Int? = null,//（授权数量库存）
            licensePrice: Float? = null,//（IP授权费用）
            call: BaseObserver<Int>
    )


    /**
     * 推送地标最后一部
     */
    fun pushIpEnd(
            context: Context,
            id: Int,// IP保存返回id
            certType: Int,// 0:地标证书  1:权属文件
            landmarkCert: String,// json格式，见例子
            call: BaseObserver<Int>
    )

    /**
     * 地标详细信息
     * @param landmarkId 地标id
     */
    fun getIpInfo(context: Context?, landmarkId: Int, call: BaseObserver<String>)


    /**
     * 设定交易状态，拍卖交易更新
     */
    fun chooseBuyer(context: Context, chooseRecordId: Int, tranMode: Int, call: BaseObserver<String>)

    /**
     * 获取某分类下所有素材
     */

    fun getPartList(context: Context, type: Int, status: Int, page: Int, call: BaseObserver<ArrayList<PartBean>>)

    /**
     * 应用场景管理
     * @param type 一级分类
     * @param typeCode  2级分类
     * @param status  0.区分推广位和切换图 1.文字版数字地标 2.语音版数字地标 3.视频版数字地标 4.实物地标
     */

    fun getPromoListData(
            context: Context,
            type: Int,
            typeCode: Int,
            status: Int,
            page: Int,
            call: BaseObserver<ArrayList<PartBean>>
    )

    /**
     * 获取地标获取次数
     */
    fun getIpEditDetail(context: Context, workId: Int, call: BaseObserver<EditIP>)


    /**
     * 地标详情
     */

    fun ipDetailIndex(context: Context, landmarkId: Int, screenType: Int, call: BaseObserver<ArrayList<TradeData>>)

    /**
     * 购买信息列表
     */
    fun getIpDesc(context: Context, ipId: Int, call: BaseObserver<IpDescBean>)

    /**
     * 报价列表
     * @param ipModel 类型（0签约地标 1成品地标）
     * @param id  地标ID
     */
    fun getOfferList(context: Context, id: Int, ipModel: Int, page: Int, call: BasePagerObserver<ArrayList<BuyerOfferOV>>)


    /**
     * 参与竞拍列表
     */
    fun getBuyUserList(context: Context, id: Int, tranModel: Int, page: Int, call: BaseObserver<ArrayList<BuyerOfferOV>>)


    /**
     * 查询地标和订单流转记录
     */
    fun getTradeHisData(context: Context, call: BaseObserver<ArrayList<TradeHis>>)

    /**
     * 查询动态
     */
    fun getIpDyncList(context: Context, id: Int, call: BaseObserver<ArrayList<Dync>>)


    /**
     * 证书
     */
    fun getFilesByWorkId(context: Context?, workId: Int, call: BaseObserver<ArrayList<IPFile>>)

    /**
     * 获取作品买卖分类
     */
    fun getBuyOrSellCategory(context: Context, call: BaseObserver<ArrayList<Sort>>)

    /**
     * 生成电子权属
     */
    fun generateProprietorship(context: Context, landmarkId: String, call: BaseObserver<Statement>)

}
