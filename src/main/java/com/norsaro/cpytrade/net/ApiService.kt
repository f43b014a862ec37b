/*
 * Hands out the request interfaces through which the app calls the server. Each getter asks the
 * shared ApiManager for an implementation of the given interface class via createRequestClass.
 * Nothing is cached here, so every call, including each read of a matching property, goes back to
 * ApiManager. Most getters also have a property form for Kotlin callers, but getIPDataApi,
 * getMsgApi and getWorkDepApi have only the function form.
 */
package com.norsaro.cpytrade.net

import com.norsaro.cpytrade.net.api.AccountApi
import com.norsaro.cpytrade.net.api.AssessApi
import com.norsaro.cpytrade.net.api.CertificateApi
import com.norsaro.cpytrade.net.api.CommentApi
import com.norsaro.cpytrade.net.api.CopyrightApi
import com.norsaro.cpytrade.net.api.FileApi
import com.norsaro.cpytrade.net.api.IPDataApi
import com.norsaro.cpytrade.net.api.MsgApi
import com.norsaro.cpytrade.net.api.NewsApi
import com.norsaro.cpytrade.net.api.OrderApi
import com.norsaro.cpytrade.net.api.PropertyRecordApi
import com.norsaro.cpytrade.net.api.SearchApi
import com.norsaro.cpytrade.net.api.UserApi
import com.norsaro.cpytrade.net.api.WalletApi
import com.norsaro.cpytrade.net.api.WorkDepApi
import com.selnora.anwserproject.net.ApiManager

/**
 * As a Kotlin object, ApiService has a single instance and holds no fields of its own, only these
 * getters.
 */
object ApiService {

    fun getUserApi(): UserApi {
        return ApiManager.getInstance().createRequestClass(UserApi::class.java)
    }
    /**
     * A Kotlin property userApi would compile to a getter getUserApi() with the same JVM signature
     * as the function above, so this getter is renamed userApiProp. Every property below repeats
     * the same pattern.
     */
    @get:JvmName("userApiProp") val userApi: UserApi get() = getUserApi()

    fun getAccountApi():AccountApi{
        return ApiManager.getInstance().createRequestClass(AccountApi::class.java)
    }
    @get:JvmName("accountApiProp") val accountApi: AccountApi get() = getAccountApi()
    fun getWalletApi():WalletApi{
        return ApiManager.getInstance().createRequestClass(WalletApi::class.java)
    }
    @get:JvmName("walletApiProp") val walletApi: WalletApi get() = getWalletApi()
    fun getPropertyApi():PropertyRecordApi{
        return ApiManager.getInstance().createRequestClass(PropertyRecordApi::class.java)
    }
    @get:JvmName("propertyApiProp") val propertyApi: PropertyRecordApi get() = getPropertyApi()
    fun getCertificateApi():CertificateApi{
        return ApiManager.getInstance().createRequestClass(CertificateApi::class.java)
    }
    @get:JvmName("certificateApiProp") val certificateApi: CertificateApi get() = getCertificateApi()
    /**
     * Function only: no property is declared for IPDataApi, so callers must use getIPDataApi().
     */
    fun getIPDataApi():IPDataApi{
        return ApiManager.getInstance().createRequestClass(IPDataApi::class.java)
    }
    fun getCommentApi():CommentApi{
        return ApiManager.getInstance().createRequestClass(CommentApi::class.java)
    }
    @get:JvmName("commentApiProp") val commentApi: CommentApi get() = getCommentApi()
    fun getOrderApi():OrderApi{
        return ApiManager.getInstance().createRequestClass(OrderApi::class.java)
    }
    @get:JvmName("orderApiProp") val orderApi: OrderApi get() = getOrderApi()
    fun getSearchApi():SearchApi{
        return ApiManager.getInstance().createRequestClass(SearchApi::class.java)
    }
    @get:JvmName("searchApiProp") val searchApi: SearchApi get() = getSearchApi()
    fun getMsgApi():MsgApi{
        return ApiManager.getInstance().createRequestClass(MsgApi::class.java)
    }

    fun getFileApi(): FileApi {
        return ApiManager.getInstance().createRequestClass(FileApi::class.java)
    }
    @get:JvmName("fileApiProp") val fileApi: FileApi get() = getFileApi()
    /**
     * WorkDepModel calls this at the start of each request, so the service is obtained from
     * ApiManager every time rather than held.
     */
    fun getWorkDepApi(): WorkDepApi {
        return ApiManager.getInstance().createRequestClass(WorkDepApi::class.java)
    }

    fun getNewsApi(): NewsApi {
        return ApiManager.getInstance().createRequestClass(NewsApi::class.java)
    }
    @get:JvmName("newsApiProp") val newsApi: NewsApi get() = getNewsApi()
    fun getCopyRightApi(): CopyrightApi {
        return ApiManager.getInstance().createRequestClass(CopyrightApi::class.java)
    }
    @get:JvmName("copyRightApiProp") val copyRightApi: CopyrightApi get() = getCopyRightApi()
    fun getAssessApi(): AssessApi {
        return ApiManager.getInstance().createRequestClass(AssessApi::class.java)
    }
    @get:JvmName("assessApiProp") val assessApi: AssessApi get() = getAssessApi()
}
