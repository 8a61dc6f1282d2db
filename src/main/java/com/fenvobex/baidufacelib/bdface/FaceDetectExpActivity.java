/*
 * Runs the parent's face detection capture unchanged and adds only a short toast when detection
 * ends with one of the three timeout statuses.
 */
package com.fenvobex.baidufacelib.bdface;

import android.os.Bundle;
import android.widget.Toast;

import com.fenvobex.baidufacelib.baiduface.FaceDetectActivity;
import com.fenvobex.baidufacelib.baiduface.FaceStatusEnum;

import java.util.HashMap;

public class FaceDetectExpActivity extends FaceDetectActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onDetectCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        super.onDetectCompletion(status, message, base64ImageMap);

        // A timeout status is never OK, so the first clause always holds for the three timeout
        // codes and the toast shows only for them. The parent's completion handling has already
        // run.
        if (!(status == FaceStatusEnum.OK && mIsCompletion) && (status == FaceStatusEnum.Error_DetectTimeout ||
                status == FaceStatusEnum.Error_LivenessTimeout ||
                status == FaceStatusEnum.Error_Timeout)) {
            Toast.makeText(getApplicationContext(), "人脸图像采集超时", Toast.LENGTH_SHORT).show();

        }
    }


    @Override
    public void finish() {
        super.finish();

    }

}
