// Stand-in for Baidu face liveness's FaceSDKManager: its licence check always refuses, so no liveness run can start.
package com.baidu.idl.face.platform;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class FaceSDKManager {

    private static final String TAG = "FaceSDK";

    private static FaceSDKManager instance;

    private FaceConfig faceConfig = new FaceConfig();
    private volatile String initError = "人脸识别未初始化";

    public static synchronized FaceSDKManager getInstance() {
        if (instance == null) instance = new FaceSDKManager();
        return instance;
    }

    /**
     * Checks the licence: the id must be set and the licence file must be in the app's assets, and
     * even then it cannot be verified without the vendor's native library, so it is refused.
     */
    public void initialize(Context context, String licenseId, String licenseFileName) {
        String reason;
        if (licenseId == null || licenseId.isEmpty()) {
            reason = "授权 ID 为空";
        } else if (!hasAsset(context, licenseFileName)) {
            reason = "未找到授权文件 " + licenseFileName;
        } else {
            reason = "授权无法验证";
        }
        initError = "人脸识别授权失败：" + reason;
        Log.e(TAG, initError);
    }

    /** Why liveness cannot run; null only once a licence has passed, which never happens here. */
    public String getInitError() {
        return initError;
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        this.faceConfig = faceConfig;
    }

    private static boolean hasAsset(Context context, String name) {
        if (name == null || name.isEmpty()) return false;
        try (InputStream in = context.getAssets().open(name)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
