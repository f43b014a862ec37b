// Stand-in for the face liveness UI module's FaceLivenessActivity: with no licence a run cannot start, so it shows why and closes.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.widget.Toast;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;

import java.util.HashMap;

public class FaceLivenessActivity extends Activity {

    /** Set by a finished liveness run, which needs a licence; none passes here, so it stays false. */
    protected boolean mIsCompletion;

    @Override
    protected void onResume() {
        super.onResume();
        String error = FaceSDKManager.getInstance().getInitError();
        if (error != null) {
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Called when a run ends, with the base64 JPEG face crops keyed "bestImage0" and so on.
     */
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
    }
}
