/*
 * Builds ACTION_VIEW intents that hand a local file to another app, with a PDF or zip MIME type.
 * On Android N and above, the file is wrapped in a content URI from the FileProvider whose
 * authority is the package name plus ".fileProvider". Below N a plain file URI is used. The two
 * methods differ only in MIME type.
 */
package com.selnora.common.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v4.content.FileProvider

import java.io.File

object IntentUtils {
    /**
     * 打开pdf预览界面
     */
    fun getOpenPDFIntent(file: File, context: Context): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
        // Assigning flags replaces any earlier value, so this must come before addFlags. The read
        // grant lets the receiving app open the content URI.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        val uri = Uri.fromFile(file)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val contentUri = FileProvider.getUriForFile(context, ("${context.packageName}.fileProvider"), file)
            intent.setDataAndType(contentUri, "application/pdf")
        } else {
            intent.setDataAndType(uri, "application/pdf")
        }
        return intent
    }

    /**
     * 打开压缩文件
     */
    fun getOpenZipIntent(file: File, context: Context): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        val uri = Uri.fromFile(file)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val contentUri = FileProvider.getUriForFile(context, ("${context.packageName}.fileProvider"), file)
            intent.setDataAndType(contentUri, "application/x-zip-compressed")
        } else {
            intent.setDataAndType(uri, "application/x-zip-compressed")
        }
        return intent
    }


}
