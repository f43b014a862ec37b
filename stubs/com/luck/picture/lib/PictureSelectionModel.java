// Stand-in for PictureSelector's PictureSelectionModel: the chained picker options and forResult.
package com.luck.picture.lib;

import android.content.Intent;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * Gallery requests open the system content picker for the mime type (several items in MULTIPLE
 * mode, with a camera entry when isCamera is set for images); camera requests open the system
 * camera. The system picker does not crop, compress or preview, so those options are accepted
 * and not applied.
 */
public class PictureSelectionModel {
    private final PictureSelector mSelector;
    private final int mMimeType;
    private final boolean mCamera;
    private int mSelectionMode = PictureConfig.MULTIPLE;
    private int mMaxSelectNum = 9;
    private boolean mShowCamera = true;
    private int mVideoMaxSecond;

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        mSelector = selector;
        mMimeType = mimeType;
        mCamera = camera;
    }

    public PictureSelectionModel selectionMode(int mode) {
        mSelectionMode = mode;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        mMaxSelectNum = max;
        return this;
    }

    /**
     * The minimum is ignored in this stub, whereas PictureSelector's own picker refuses to finish
     * until that many items are chosen.
     */
    public PictureSelectionModel minSelectNum(int min) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean showCamera) {
        mShowCamera = showCamera;
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int seconds) {
        mVideoMaxSecond = seconds;
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float multiplier) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        return this;
    }

    public PictureSelectionModel cropCompressQuality(int quality) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean crop) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean preview) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean preview) {
        return this;
    }

    public void forResult(int requestCode) {
        boolean multiple = !mCamera && mSelectionMode == PictureConfig.MULTIPLE && mMaxSelectNum > 1;
        Intent intent;
        if (mCamera) {
            intent = cameraIntent();
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(PictureMimeType.toIntentType(mMimeType));
            if (multiple) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            if (mShowCamera && mMimeType == PictureMimeType.ofImage()) {
                Intent chooser = Intent.createChooser(intent, null);
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{cameraIntent()});
                intent = chooser;
            }
        }
        // The system picker sets no item limit, so in this stub the maximum only takes effect
        // afterwards, when obtainMultipleResult drops any picks beyond it.
        mSelector.startForResult(intent, requestCode, multiple ? mMaxSelectNum : 1);
    }

    private Intent cameraIntent() {
        if (mMimeType == PictureMimeType.ofVideo()) {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            if (mVideoMaxSecond > 0) intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, mVideoMaxSecond);
            return intent;
        }
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    }
}
