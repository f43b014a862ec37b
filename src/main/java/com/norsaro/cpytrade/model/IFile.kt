/*
 * File transfer: uploading streams or URL strings, downloading a response body, and attaching a
 * certificate URL to a work.
 */
package com.norsaro.cpytrade.model

import android.content.Context

import com.norsaro.cpytrade.bean.FileBean
import com.selnora.common.utils.http.BaseObserver

import io.reactivex.Observer

import java.io.IOException
import java.io.InputStream
import java.util.ArrayList

import okhttp3.ResponseBody

interface IFile {
    @Throws(IOException::class)
    fun fileUpload(context: Context, stream: ArrayList<InputStream>,name:String, fileSource: String = "LOCAL",call: BaseObserver<ArrayList<FileBean>>)

    fun fileUpload(context: Context, urls: ArrayList<String>, fileSource: String = "LOCAL",call: BaseObserver<ArrayList<FileBean>>)

    fun download(context: Context?, url: String?, call: Observer<ResponseBody>)

    fun uploadCert(context: Context, workId: Int, certificateUrl: String, call: BaseObserver<String>)
}
