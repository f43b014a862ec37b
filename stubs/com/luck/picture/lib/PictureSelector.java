// Stand-in for PictureSelector's entry point: picks media through the system's picker or camera.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker's result comes straight back to the caller's onActivityResult; obtainMultipleResult
 * turns that intent (the picked uri or uris, or the camera's bitmap) into file paths, copying
 * content into PictureFileUtils' cache dir.
 */
public class PictureSelector {
    private static final String TAG = "PictureSelector";
    private static Context sAppContext;
    private static int sMaxCount = Integer.MAX_VALUE;

    private final Activity mActivity;
    private final Fragment mFragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
        Context context = activity != null ? activity : fragment.getContext();
        if (context != null) sAppContext = context.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    void startForResult(Intent intent, int requestCode, int maxCount) {
        // The limit is kept in a static here, so it applies to whatever result
        // obtainMultipleResult reads next, while the real library carries the chosen items in the
        // result intent.
        sMaxCount = maxCount;
        if (mActivity != null) {
            if (sAppContext == null) sAppContext = mActivity.getApplicationContext();
            mActivity.startActivityForResult(intent, requestCode);
        } else {
            if (sAppContext == null && mFragment.getContext() != null) sAppContext = mFragment.getContext().getApplicationContext();
            mFragment.startActivityForResult(intent, requestCode);
        }
    }

    /** The picked files as paths, at most as many as the request allowed; empty when nothing came back. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) return result;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            if (result.size() >= sMaxCount) break;
            String path = toPath(uri);
            if (path != null) result.add(new LocalMedia(path));
        }
        if (uris.isEmpty() && data.getParcelableExtra("data") instanceof Bitmap) {
            String path = saveBitmap((Bitmap) data.getParcelableExtra("data"));
            if (path != null) result.add(new LocalMedia(path));
        }
        return result;
    }

    private static String toPath(Uri uri) {
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) return uri.getPath();
        if (sAppContext == null) return null;
        String extension = MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(sAppContext.getContentResolver().getType(uri));
        File file = newCacheFile(extension != null ? extension : "bin");
        try (InputStream in = sAppContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return file.getAbsolutePath();
        } catch (Exception e) {
            Log.w(TAG, "cannot copy " + uri, e);
            return null;
        }
    }

    private static String saveBitmap(Bitmap bitmap) {
        if (sAppContext == null) return null;
        File file = newCacheFile("jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            Log.w(TAG, "cannot save the camera picture", e);
            return null;
        }
    }

    private static File newCacheFile(String extension) {
        File dir = PictureFileUtils.getCacheDir(sAppContext);
        return new File(dir, System.nanoTime() + "." + extension);
    }
}
