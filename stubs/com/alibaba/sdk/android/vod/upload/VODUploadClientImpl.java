// Stand-in for Aliyun VOD upload's VODUploadClientImpl: "uploads" each file by copying it into a local folder.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Files added with addFile are uploaded one after the other by start(), into the folder named by
 * the system property {@link #DIR_PROPERTY}, or else files/vod/ of the app. A file is only taken
 * once its upload auth and address are set from onUploadStarted. The copy runs on a worker thread;
 * every callback runs on the main thread. stop() halts the current copy and keeps the file for
 * the next start().
 */
public class VODUploadClientImpl {

    public static final String DIR_PROPERTY = "vod.upload.dir";

    private static final String STOPPED = "已停止";

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "vod-upload");
        thread.setDaemon(true);
        return thread;
    });
    private final ArrayDeque<UploadFileInfo> pending = new ArrayDeque<>();

    private VODUploadCallback callback;
    private long partSize;
    private boolean running;
    private volatile boolean stopped;
    private UploadFileInfo current;
    private String uploadAuth;
    private String uploadAddress;

    public VODUploadClientImpl(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** A local copy is not cut into parts; the size is only kept. */
    public void setPartSize(long partSize) {
        this.partSize = partSize;
    }

    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        if (info != current) return;
        this.uploadAuth = uploadAuth;
        this.uploadAddress = uploadAddress;
    }

    public void addFile(String filePath, VodInfo vodInfo) {
        main.post(() -> pending.add(new UploadFileInfo(filePath, vodInfo)));
    }

    public void start() {
        main.post(() -> {
            stopped = false;
            if (!running) {
                running = true;
                next();
            }
        });
    }

    public void stop() {
        stopped = true;
    }

    private void next() {
        UploadFileInfo info = pending.poll();
        if (info == null || stopped || callback == null) {
            if (info != null) pending.addFirst(info);
            running = false;
            return;
        }
        current = info;
        uploadAuth = null;
        uploadAddress = null;
        callback.onUploadStarted(info);
        if (isEmpty(uploadAuth) || isEmpty(uploadAddress)) {
            current = null;
            callback.onUploadFailed(info, "UploadAuthMissing", "上传凭证为空");
            next();
            return;
        }
        worker.execute(() -> {
            String error = copy(info);
            main.post(() -> {
                current = null;
                if (error == null) {
                    callback.onUploadSucceed(info);
                } else if (error == STOPPED) {
                    pending.addFirst(info);
                } else {
                    callback.onUploadFailed(info, "UploadFailed", error);
                }
                next();
            });
        });
    }

    /** Copies the file; returns null when done, or why it did not finish. */
    private String copy(UploadFileInfo info) {
        File source = info.getFilePath() == null ? null : new File(info.getFilePath());
        if (source == null || !source.isFile()) return "文件不存在";
        String dirName = System.getProperty(DIR_PROPERTY);
        File dir = dirName != null ? new File(dirName) : new File(context.getFilesDir(), "vod");
        File target = new File(dir, source.getName());
        try {
            if (target.getCanonicalFile().equals(source.getCanonicalFile())) return null;
            if (!dir.isDirectory() && !dir.mkdirs()) return "无法创建目录 " + dir;
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (stopped) break;
                    out.write(buffer, 0, n);
                }
            }
            if (stopped) {
                target.delete();
                return STOPPED;
            }
            return null;
        } catch (IOException e) {
            target.delete();
            return "上传失败：" + e.getMessage();
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
