package com.norsaro.cpytrade.net.api

import com.norsaro.cpytrade.bean.ChatBean
import com.norsaro.cpytrade.bean.MenuBean
import com.norsaro.cpytrade.bean.MsgComment
import com.norsaro.cpytrade.bean.NoticeMsg
import com.norsaro.cpytrade.bean.SystemNotice
import com.selnora.common.utils.http.ResultResponse

import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 消息Api
 */
interface MsgApi {
    /**
     * 获取消息评论列表
     * @param type  0,"收到评论“ 1“@我的" 2“精选评论”
     * @param pageNum 页码 每页默认显示15条记录
     */
    @GET("api-agr-service/msg/findComment")
    fun findCommentList(@Query("type") type: Int, @Query("pageNum") pageNum: Int): Observable<ResultResponse<ArrayList<MsgComment>>>

    /**
     * 获取消息通知列表
     * @param pageNum 页码 默认显示15条数据
     */
    @GET("api-agr-service/msg/noticeMsg")
    fun getNoticeMsgData(@Query("pageNum") pageNum: Int): Observable<ResultResponse<ArrayList<NoticeMsg>>>

    /**
     * 获取系统通知列表
     * @param pageNum 页码 默认显示15条数据
     */
    @GET("api-agr-service/msg/systemNotice")
    fun getSystemNoticeData(@Query("pageNum") pageNum: Int): Observable<ResultResponse<ArrayList<SystemNotice>>>

    /**
     * 获取消息对话框列表
     */
    @GET("api-agr-service/msg/receivePrivateChatList")
    fun receivePrivateChatList(): Observable<ResultResponse<ArrayList<ChatBean>>>

    /**
     * 发送
     * @param receiveId int
     * @param comments text
     */
    @FormUrlEncoded
    @POST("api-agr-service/msg/sendPrivateChat")
    fun sendPrivateChat(
        @Field("receiveId") receiveId: Int,
        @Field("comments") comments: String
    ): Observable<ResultResponse<String>>

    /**
     * 获取菜单列表
     */
    @GET("api-agr-service/index/menuList")
    fun getMenuList(): Observable<ResultResponse<ArrayList<MenuBean>>>

}
