// Stand-in for Aliyun VOD upload's VODUploadCallback: the upload events, delivered on the main thread.
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;

public abstract class VODUploadCallback {

    /** The upload credentials for the file are set from here, with setUploadAuthAndAddress. */
    public void onUploadStarted(UploadFileInfo uploadFileInfo) {
    }

    public void onUploadFailed(UploadFileInfo uploadFileInfo, String code, String message) {
    }

    public void onUploadSucceed(UploadFileInfo uploadFileInfo) {
    }
}
