/*
 * Declares a single GET with no parameters that returns a list of name strings wrapped in
 * ResultResponse.
 */
package com.norsaro.cpytrade.net.api

import com.selnora.common.utils.http.ResultResponse

import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.http.GET

interface SearchApi {
    @GET("api-agr-service/landmark/findLandmarkName")
    fun findLandmarkName(): Observable<ResultResponse<ArrayList<String>>>
}
