// Stand-in for Aliyun VOD upload's VodInfo: the video's details on the server.
package com.alibaba.sdk.android.vod.upload.model;

public class VodInfo {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
