/*
 * Gathers helpers that hash a string to uppercase hex MD5, build intents that view a PDF or let
 * the user pick a file, copy text to the clipboard, and turn a content, file or document Uri into
 * a file-system path. Path conversion branches on API level and then, for document Uris, on the
 * provider authority. Each branch either builds the path directly or asks getDataColumn to read
 * the MediaStore data column, and any case it does not handle returns null.
 */
package com.norsaro.cpytrade.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import com.norsaro.cpytrade.base.TradeApplication
import java.nio.charset.Charset
import java.security.MessageDigest

object Util {
    /**
     * 字符串生成md5算法
     */
    fun MD5(data: String): String {
        // The result is 32 hex characters, two per digest byte.
        val instance = MessageDigest.getInstance("MD5")
        val digest = instance.digest(data.toByteArray(Charset.forName("UTF-8")))
        val sb = StringBuilder()
        for (b in digest) {
            // 加上0x100保证总是三位，再取后两位
            val hexString = Integer.toHexString(b.toInt() and 0xFF or 0x100)
            sb.append(hexString.substring(1, 3))
        }
        return sb.toString().toUpperCase()
    }

    /**
     * 用于使用手机自带pdf阅读器预览pdf
     */
    fun getPDFIntent(url: String?): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // FLAG_ACTIVITY_NEW_TASK lets the returned intent be started from a non-Activity context;
        // no MIME type is set, so the viewer is chosen from the Uri alone.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val uri = Uri.parse(url)
        // 指定pdf文件
        intent.data = uri
        return intent
    }

    /**
     * 注  避免复制太长内容 直接用固定布局显示就好了
     * @param text 要复制的文字
     */
    fun copyText(text: String?): Boolean {
        // Uses the application instance, so no Activity is needed; any exception, such as a failed
        // cast or a clipboard error, is reported as false instead of thrown.
        try {
            // 得到剪贴板管理器
            val cmb = TradeApplication.instance
                .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.primaryClip = ClipData.newPlainText(
                "Label",
                text
            )
            return true
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * 打开系统的文件管理器
     */
    fun openFileMananger(activity: Activity, type: String?, requeCode: Int) {
        val fileIntent = Intent(Intent.ACTION_GET_CONTENT)
        fileIntent.type = type
        fileIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
        // Starts the picker only if some app can handle the intent; otherwise the call does
        // nothing and no result ever reaches onActivityResult.
        if (fileIntent.resolveActivity(activity.packageManager) != null) {
            fileIntent.addCategory(Intent.CATEGORY_OPENABLE)
            activity.startActivityForResult(fileIntent, requeCode)
        }
    }

    /**
     * 将uri转化为文件实际路径
     */
    fun getRealPathFromUri(context: Context, uri: Uri): String? {
        // DocumentsContract, which the newer branch relies on, is available from API 19.
        return if (Build.VERSION.SDK_INT >= 19) {
            getRealPathFromUriAboveApi19(context, uri)
        } else {
            getRealPathFromUriBelowAPI19(context, uri)
        }
    }

    //适配api19以下(不包括api19),根据uri获取图片的绝对路径
    private fun getRealPathFromUriBelowAPI19(context: Context, uri: Uri): String? {
        val scheme = uri.scheme
        var filePath: String? = null
        // A Uri with no scheme is treated as a bare path.
        if (scheme == null) {
            filePath = uri.path
        } else if ("file" == scheme) {
            filePath = uri.path
        } else if ("content" == scheme) {
            filePath = getDataColumn(context, uri, null, null)
        }
        return filePath
    }

    //适配api19至以上,根据uri获取图片的绝对路径
    private fun getRealPathFromUriAboveApi19(context: Context, uri: Uri): String? {
        var filePath: String? = null
        if (DocumentsContract.isDocumentUri(context, uri)) {
            //如果是document类型的uri,则通过document id处理
            val docId = DocumentsContract.getDocumentId(uri)
            // For "image:1234" this gives ["image", "1234"] and docIdStr "1234"; an id with no
            // colon is used whole.
            val docIdArr = docId.split(":").toTypedArray()//解析出数字格式的id
            val docIdStr = if (docIdArr.size > 1) docIdArr[1] else docId
            if (isMediaDocument(uri)) {
                val pathType = docIdArr[0]
                var mediaContentUri: Uri
                if ("image" == pathType) {
                    mediaContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if ("video" == pathType) {
                    mediaContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("audio" == pathType) {
                    mediaContentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                } else {
                    return null
                }
                // The Images _ID constant is the shared "_id" column, so the same selection finds
                // the row whose id equals docIdStr in the image, video or audio table.
                val selection = MediaStore.Images.Media._ID + "=?"
                val selectionArgs = arrayOf(docIdStr)
                filePath = getDataColumn(context, mediaContentUri, selection, selectionArgs)
            } else if (isDownloadsDocument(uri)) {
                val downloadsUri = Uri.parse("content://downloads/public_downloads")
                val contentUri = ContentUris.withAppendedId(
                    downloadsUri,
                    java.lang.Long.valueOf(docIdStr)
                )
                filePath = getDataColumn(context, contentUri, null, null)
            } else if (isExternalStorageDocument(uri)) {
                val split = docId.split(":").toTypedArray()
                // Only the primary volume is mapped: "primary:Download/a.pdf" becomes the external
                // storage root plus "/Download/a.pdf"; other volumes and ids without a colon leave
                // filePath null.
                if (split.size >= 2) {
                    val type = split[0]
                    if ("primary".equals(type, ignoreCase = true)) {
                        filePath = Environment.getExternalStorageDirectory()
                            .toString() + "/" + split[1]
                    }
                }
            }
        } else {
            // For non-document Uris the content scheme is matched ignoring case and the file
            // scheme exactly; any other scheme gives null.
            if ("content".equals(uri.scheme, ignoreCase = true)) {
                //如果是 content 类型的 Uri
                filePath = getDataColumn(context, uri, null, null)
            } else if ("file" == uri.scheme) {
                //如果是 file 类型的 Uri,直接获取图片对应的路径
                filePath = uri.path
            }
        }
        return filePath
    }

    private fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    private fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    private fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    private fun getDataColumn(
        context: Context,
        uri: Uri,
        selection: String?,
        selectionArgs: Array<String>?
    ): String? {
        var cursor: Cursor? = null
        val column = MediaStore.Images.Media.DATA
        val projection = arrayOf(column)
        try {
            cursor = context.contentResolver.query(uri, projection, selection, selectionArgs, null)
            // Only the first row is read; a null cursor or an empty result falls through to return
            // null.
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if the provider lacks the column, and that
                // exception, like any query failure, is swallowed so the method returns null.
                val index = cursor.getColumnIndexOrThrow(projection[0])
                return cursor.getString(index)
            }
        } catch (e: Exception) {
        } finally {
            // The finally block closes the cursor on every path, including the early return of a
            // value.
            if (cursor != null) {
                cursor.close()
            }
        }

        return null
    }

}
