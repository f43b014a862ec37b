/*
 * Runs an on-device face liveness check and submits the best captured face for automatic review.
 * On creation it asks for camera permission, and only when permission is granted does it
 * initialize the face SDK with the licence from Config and install a detection configuration. When
 * the SDK reports a completed OK result, the best crop is decoded from Base64 and written to a
 * JPEG temp file. That file is uploaded through FileModel, and the returned URL goes to
 * UserModel.automaticReview. Review success closes the screen, posts a user refresh event and
 * shows a toast; a failure at either network step closes it with the returned message.
 */
package com.norsaro.cpytrade.ui.other;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.baidu.idl.face.platform.utils.Base64Utils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.norsaro.cpytrade.bean.FileBean;
import com.norsaro.cpytrade.bean.event.Event;
import com.norsaro.cpytrade.bean.event.EventCode;
import com.norsaro.cpytrade.model.impl.FileModel;
import com.norsaro.cpytrade.model.impl.UserModel;
import com.norsaro.cpytrade.utils.constant.Config;
import com.selnora.common.utils.http.DialogObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OfflineFaceLivenessActivity extends FaceLivenessActivity {

    /**
     * Absolute path of the saved JPEG, set by saveImage and read straight afterwards in
     * onLivenessCompletion; it keeps its previous value (null at first) if writing fails.
     */
    private String bestImagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialized only from the permission-granted callback, so detection never
        // starts without camera access.
        openCameraPer();
    }

    private void openCameraPer() {
        PermissionUtils.permission(com.blankj.utilcode.constant.PermissionConstants.CAMERA).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                initFaceSDK();
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                // Any denial, permanent or not, shows this message and ends the activity.
                ToastUtils.showLong("使用该应用需要相机权限");
                finish();
            }
        }).request();
    }

    private void initFaceSDK() {
        // initialize must run before setFaceConfig, which reads and writes the config on the same
        // FaceSDKManager singleton.
        FaceSDKManager.getInstance().initialize(OfflineFaceLivenessActivity.this, Config.INSTANCE.getLicenseID(), Config.INSTANCE.getLicenseFileName());
        setFaceConfig();
    }

    private void setFaceConfig() {
        FaceConfig faceConfig = FaceSDKManager.getInstance().getFaceConfig();
        List<LivenessTypeEnum> livenessList = new ArrayList<>();
        // Only blink and head-down actions are requested, and the random flag below is switched on
        // for this list.
        livenessList.add(LivenessTypeEnum.Eye);
        livenessList.add(LivenessTypeEnum.HeadDown);
        faceConfig.setLivenessTypeList(livenessList);
        faceConfig.setLivenessRandom(true);
        // Quality thresholds are passed to the SDK unchanged; their scales are defined by
        // FaceConfig.
        faceConfig.setBlurnessValue(0.5F);
        faceConfig.setBrightnessValue(40.0F);
        faceConfig.setCropFaceValue(400);
        faceConfig.setHeadPitchValue(10);
        faceConfig.setHeadRollValue(10);
        faceConfig.setHeadYawValue(10);
        faceConfig.setMinFaceSize(200);
        faceConfig.setNotFaceValue(0.6F);
        faceConfig.setOcclusionValue(0.5F);
        faceConfig.setCheckFaceQuality(true);
        faceConfig.setSound(false);
        // The edited config is written back so the SDK uses these values.
        FaceSDKManager.getInstance().setFaceConfig(faceConfig);
    }

    /*
     * 第一步：当识别完成后，会在当前方法接收到检测在本地完成
     * */
    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message,
                                     HashMap<String, String> base64ImageCropMap) {
        super.onLivenessCompletion(status, message, base64ImageCropMap);
        // Submission needs both an OK status and the mIsCompletion field inherited from
        // FaceLivenessActivity.
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            saveImage(base64ImageCropMap);

            ArrayList<String> files = new ArrayList<>();
            files.add(bestImagePath);
            fileImgUpload(files);
        } else if (status == FaceStatusEnum.Error_DetectTimeout ||
                status == FaceStatusEnum.Error_LivenessTimeout ||
                status == FaceStatusEnum.Error_Timeout) {

        }
    }

    /*
    * 第二步：保存图片成功之后，上传图片获取url地址去提交数据
    * */
    private void fileImgUpload(final ArrayList<String> files) {
        FileModel.Companion.getInstance().fileUpload(this, files, "LOCAL", new DialogObserver<ArrayList<FileBean>>(this, "认证中...") {
            @Override
            public void onFailure(Throwable throwable, String str, int code) {
                finish();
                ToastUtils.showShort(str);
            }

            @Override
            public void onSuccess(ArrayList<FileBean> data) {
                // Only the first returned FileBean is read, matching the single file that was
                // uploaded.
                String url = data.get(0).getUrl();
                autonyData(url);
            }
        });
    }

    private void autonyData(String url) {
        // The review call receives the uploaded image URL; on success its string result is not
        // inspected.
        UserModel.Companion.getInstance().automaticReview(this, url, new DialogObserver<String>(this, "认证中...") {
            @Override
            public void onFailure(Throwable throwable, String str, int code) {
                finish();
                ToastUtils.showShort(str);
            }

            @Override
            public void onSuccess(String s) {
                finish();
                // Listeners match on code REFRESHDATAUSER, so this code must equal theirs. The payload
                // is empty.
                EventBus.getDefault().post(new Event<>(EventCode.REFRESHDATAUSER, ""));
                ToastUtils.showShort("认证通过");
            }
        });
    }

    /**
     * 将最佳人脸图片保存到临时文件
     *
     * @param images
     */
    private void saveImage(HashMap<String, String> images) {
        // Only the "bestImage0" entry of the crop map is used; any other crops are ignored.
        Bitmap bestImage0 = base64ToBitmap(images.get("bestImage0"));
        File file = null;
        try {
            // createTempFile builds a unique name in the default temp directory, such as face plus
            // random digits plus .jpg.
            file = File.createTempFile("face", ".jpg");
            FileOutputStream outputStream = new FileOutputStream(file);
            // JPEG quality 80 on the 0 to 100 scale trades file size for detail before upload.
            bestImage0.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            outputStream.close();
            bestImagePath = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * base64转bitmap
     *
     * @param base64Data
     * @return bitmap
     */
    private static Bitmap base64ToBitmap(String base64Data) {
        // NO_WRAP means the input is expected without line breaks; BitmapFactory.decodeByteArray
        // returns null when the bytes are not a decodable image.
        byte[] bytes = Base64Utils.decode(base64Data, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

}
