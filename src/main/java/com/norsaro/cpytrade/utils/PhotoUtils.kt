/*
 * Builds PictureSelector requests that open the image gallery, video picker or camera from an
 * Activity or Fragment. Each request ends in forResult, so the chosen media comes back through the
 * caller's onActivityResult under the given request code, and getPickResult then turns that Intent
 * into file paths. Every builder turns compression on; they differ in media type, selection count,
 * camera option and cropping. deleteCache clears cache folders on a background thread.
 */
package com.norsaro.cpytrade.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment
import com.blankj.utilcode.util.CleanUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.tools.PictureFileUtils

@SuppressLint("CheckResult")
object PhotoUtils {
    //打开相册裁剪
    fun openPhotoCrop(activity: Activity, recode: Int) {
        // Picks a single image through a fixed 1:1 crop frame; the camera option stays on so the
        // user can shoot instead of pick.
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .selectionMode(PictureConfig.SINGLE)//单选
            .isCamera(true)
            .sizeMultiplier(0.5f)
            .withAspectRatio(1, 1)
            .cropCompressQuality(20)
            .compress(true)
            .enableCrop(true)
            .showCropFrame(true)
            .forResult(recode)
    }

    /**
     * Image picker without cropping; model and selectNum decide the selection, e.g. model MULTIPLE
     * with selectNum 3 allows up to three images.
     */
    fun openPhoto(activity: Activity, recode: Int, selectNum: Int = 1, model: Int = PictureConfig.SINGLE) {
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .selectionMode(model)
            .maxSelectNum(selectNum)
            .isCamera(true)
            .compress(true)
            .cropCompressQuality(20)
            .sizeMultiplier(0.5f)
            .forResult(recode)
    }

    /**
     * pictureMimeType chooses what the gallery lists, and the camera option appears only when it
     * equals PictureMimeType.ofImage(); videos are limited to 100 seconds. Selection defaults to
     * MULTIPLE here, unlike the other helpers.
     */
    fun openFile(activity: Activity, recode: Int, selectNum: Int = 1, pictureMimeType: Int, model: Int = PictureConfig.MULTIPLE) {
        PictureSelector.create(activity)
            .openGallery(pictureMimeType)
            .selectionMode(model)
            .maxSelectNum(selectNum)
            .isCamera(if (pictureMimeType == PictureMimeType.ofImage()) true else false)
            .videoMaxSecond(100)
            .compress(true)
            .cropCompressQuality(20)
            .sizeMultiplier(0.5f)
            .forResult(
                recode
            )
    }

    /**
     * Uses a 4:3 crop frame; passing cropFrag = false turns off both the frame and the crop step,
     * leaving a plain picker.
     */
    fun openPhoto(fragment: Fragment, recode: Int, selectNum: Int = 1, cropFrag: Boolean = true, model: Int = PictureConfig.SINGLE) {
        PictureSelector.create(fragment)
            .openGallery(PictureMimeType.ofImage())
            .selectionMode(model)
            .withAspectRatio(4, 3)
            .maxSelectNum(selectNum)// 最大图片选择数量
            .isCamera(true)
            .cropCompressQuality(20)
            .compress(true)
            .showCropFrame(cropFrag)
            .enableCrop(cropFrag)
            .sizeMultiplier(0.5f)
            .forResult(recode)
    }

    /**
     * Video picker with no camera option; video preview is on, image preview off, and clips are
     * limited to 100 seconds.
     */
    fun openVideo(fragment: Fragment, recode: Int, selectNum: Int = 1, model: Int = PictureConfig.SINGLE) {
        PictureSelector.create(fragment)
            .openGallery(PictureMimeType.ofVideo())
            .previewVideo(true)
            .videoMaxSecond(100)
            .previewImage(false)
            .selectionMode(model)
            .maxSelectNum(selectNum)// 最大视频选择数量
            .cropCompressQuality(20)
            .compress(true)
            .isCamera(false)
            .sizeMultiplier(0.5f)
            .forResult(recode)
    }

    fun openVideo(activity: Activity, recode: Int, selectNum: Int = 1, model: Int = PictureConfig.SINGLE) {
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofVideo())
            .previewVideo(true)
            .videoMaxSecond(100)
            .previewImage(false)
            .selectionMode(model)
            .maxSelectNum(selectNum)// 最大视频选择数量
            .cropCompressQuality(20)
            .compress(true)
            .isCamera(false)
            .sizeMultiplier(0.5f)
            .forResult(recode)
    }

    /**
     * 不开启裁剪功能
     */
    fun openOnlyPhoto(activity: Activity, recode: Int, selectNum: Int = 6) {
        // Multi-select of up to selectNum images (6 by default), with no camera option and no crop
        // step.
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .selectionMode(PictureConfig.MULTIPLE)
            .maxSelectNum(selectNum)// 最大图片选择数量
            .isCamera(false)
            .compress(true)
            .sizeMultiplier(0.5f)
            .cropCompressQuality(20)
            .forResult(recode)
    }

    /**
     * Opens the camera directly rather than the gallery, so the result holds the photo just taken.
     */
    fun openCamera(activity: Activity, recode: Int) {
        PictureSelector.create(activity)
            .openCamera(PictureMimeType.ofImage())
            .minSelectNum(1)
            .compress(true)
            .cropCompressQuality(20)
            .forResult(recode)
    }

    fun openCamera(fragment: Fragment, recode: Int) {
        PictureSelector.create(fragment)
            .openCamera(PictureMimeType.ofImage())
            .minSelectNum(1)
            .compress(true)
            .forResult(recode)
    }

    /**
     * 清除缓存
     */
    fun deleteCache(activity: Activity) {
        // Deletion runs on a new thread so the file work stays off the caller's thread; the method
        // returns before cleaning finishes.
        Thread(Runnable {
            PictureFileUtils.deleteCacheDirFile(activity)
            // Empties the image_manager_disk_cache folder inside the internal cache directory,
            // then the whole external cache directory.
            CleanUtils.cleanCustomDir(activity.cacheDir.toString() + "/image_manager_disk_cache")
            CleanUtils.cleanCustomDir(activity.externalCacheDir.toString())
        }).start()
    }

    /**
     * 从返回的Intent中拿照片，优先使用压缩后的路径
     */
    fun getPickResult(data: Intent?): java.util.ArrayList<String> {
        // Each selected item adds one path, in the returned order; a compressPath that is null,
        // empty or whitespace falls back to the original path, e.g. compressPath "" with path
        // "/sdcard/a.jpg" adds "/sdcard/a.jpg".
        val mList = java.util.ArrayList<String>()
        val list = PictureSelector.obtainMultipleResult(data)
        list.forEach {
            if (!it.compressPath.isNullOrBlank()) {
                mList.add(it.compressPath)
            } else {
                mList.add(it.path)
            }
        }
        return mList
    }
}
