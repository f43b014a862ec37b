/*
 * Handles file transfer for the app through one shared FileModel that implements IFile on top of
 * ApiService.fileApi. Downloads and certificate uploads forward their arguments as they are. The
 * two fileUpload overloads build a multipart body, one from file paths and one from input streams,
 * and send its parts. Every call composes with RxHelper.observableIO2Main(context) and delivers
 * its result only to the observer that was passed in.
 */
package com.norsaro.cpytrade.model.impl

import android.content.Context

import com.norsaro.cpytrade.bean.FileBean
import com.norsaro.cpytrade.model.IFile
import com.norsaro.cpytrade.net.ApiService
import com.selnora.common.utils.http.BaseObserver
import com.selnora.common.utils.http.RxHelper

import io.reactivex.Observer

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.URLEncoder

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

class FileModel private constructor() : IFile {
    private object Singleton {
        val instance = FileModel()
    }

    companion object {
        val instance = Singleton.instance
        @JvmName("getInstanceFun") fun getInstance() = instance
    }

    /**
     * Both context and url may be null and are passed on as they are; the raw ResponseBody goes to
     * a plain Observer rather than a BaseObserver.
     */
    override fun download(
        context: Context?,
        url: String?,
        call: Observer<ResponseBody>
    ) {
        ApiService.fileApi.download(url)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    override fun fileUpload(context: Context, urls: ArrayList<String>, fileSource: String,
                   call: BaseObserver<ArrayList<FileBean>>){
        // Each entry in urls is treated as a local file path, and every file becomes its own part
        // named "file".
        val uploadBuilder = MultipartBody.Builder()
        for (url in urls){
            val file = File(url)
            val requestBody = RequestBody.create(
                MediaType.parse("multipart/form-data"),
                file
            )
            // The file name is URL-encoded as UTF-8, so a name such as "my cert.png" is sent as
            // "my+cert.png".
            uploadBuilder.addFormDataPart("file", URLEncoder.encode(file.name,"UTF-8"), requestBody)
        }
        // fileSource is added once, after all files, so the body has at least one part and build()
        // succeeds even when urls is empty.
        uploadBuilder.addFormDataPart("fileSource",fileSource)
        ApiService.fileApi.fileUpload(uploadBuilder.build().parts())
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    @Throws(IOException::class)
    override fun fileUpload(context: Context, stream: ArrayList<InputStream>,name:String, fileSource: String,
                   call: BaseObserver<ArrayList<FileBean>>){
        val uploadBuilder = MultipartBody.Builder()
        // Each stream is read fully into memory with readBytes, and all of the parts share the
        // same encoded name.
        for (str in stream){
            val requestBody = RequestBody.create(
                MediaType.parse("multipart/form-data"),
                str.readBytes()
            )
            uploadBuilder.addFormDataPart("file", URLEncoder.encode(name,"UTF-8"), requestBody)
            // Here fileSource is added inside the loop, so two streams give four parts (file,
            // fileSource, file, fileSource); with an empty list no part is added and
            // MultipartBody.Builder.build() throws IllegalStateException.
            uploadBuilder.addFormDataPart("fileSource",fileSource)
        }
        ApiService.fileApi.fileUpload(uploadBuilder.build().parts())
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }

    override fun uploadCert(context: Context,workId:Int,
                                certificateUrl: String, call: BaseObserver<String>) {
        ApiService.fileApi.uploadCert(workId, certificateUrl)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(call)
    }
}
