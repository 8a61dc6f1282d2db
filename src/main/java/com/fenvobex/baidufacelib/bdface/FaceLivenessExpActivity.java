/*
 * Runs a liveness check that asks only for the Eye action, then uses the best captured frame
 * either to identify the user or to enrol the current user's face. onCreate reads the mode and SDK
 * license from the intent, deletes the two temporary head images and configures the face SDK
 * through initLib. When a liveness pass completes OK, macth writes the frame to disk and sends it
 * to the identify service. A match above the score threshold ends the screen, and in login mode it
 * also returns user_id. No match in register mode falls through to registerFace, which uploads the
 * frame, and reg then posts the returned face_token to the app server and saves it locally.
 */
package com.fenvobex.baidufacelib.bdface;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.fenvobex.baidufacelib.InitFace;
import com.fenvobex.baidufacelib.baiduface.FaceConfig;
import com.fenvobex.baidufacelib.baiduface.FaceLivenessActivity;
import com.fenvobex.baidufacelib.baiduface.FaceSDKManager;
import com.fenvobex.baidufacelib.baiduface.FaceStatusEnum;
import com.fenvobex.baidufacelib.baiduface.LivenessTypeEnum;
import com.fenvobex.baidufacelib.loginregister.APIService;
import com.fenvobex.baidufacelib.loginregister.FaceError;
import com.fenvobex.baidufacelib.loginregister.Md5;
import com.fenvobex.baidufacelib.loginregister.OnResultListener;
import com.fenvobex.baidufacelib.loginregister.RegResult;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.ActivityUtil;
import com.fenvobex.commonlib.utils.PhotoUtil;
import com.fenvobex.commonlib.utils.SharedUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * 活体检测页面
 */
public class FaceLivenessExpActivity extends FaceLivenessActivity {

    /**
     * Held so the anonymous callbacks below can show toasts against this screen.
     */
    Activity mActivity;

    /**
     * Mode from the launching intent. "register" enrols a face, and any other value verifies an
     * existing one.
     */
    String type = "";
    /**
     * License id and file name from the caller, handed to FaceSDKManager.initialize in initLib.
     */
    String licenseID;
    String licenseFileName;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        type = getIntent().getStringExtra("type");
        licenseID = getIntent().getStringExtra("licenseID");
        licenseFileName = getIntent().getStringExtra("licenseFileName");

        // Images left by an earlier run are removed so the existence checks in macth and
        // registerFace only pass for files written in this session.
        File BD_Head = new File(ActivityUtil.mSavePath + "/linshi_head.jpg");
        File yanzheng_head = new File(ActivityUtil.mSavePath + "/yanzheng_head.jpg");
        if (BD_Head.exists()) {
            BD_Head.delete();
        }
        if (yanzheng_head.exists()) {
            yanzheng_head.delete();
        }
        if (type.equals("register")){
            initLib();
        }else {
            initLib();
        }
    }

    /**
     * Handles only RESULT_OK for request code 1. An extra type of "1" reconfigures the SDK for
     * another attempt, and any other value closes this screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK){
            if (requestCode == 1){
                Log.e(TAG, "type="+ data.getStringExtra("type"));
                if ( data.getStringExtra("type").equals("1") ){
                    initLib();
                }else {
                    finish();
                }
            }
        }
    }

    /**
     * Rebuilds the shared InitFace.livenessList so it holds only the Eye action. It then
     * initializes the SDK with the caller's license, applies capture thresholds to the SDK's
     * config object and writes it back. Clearing first stops actions from an earlier call piling
     * up in the shared list.
     */
    private void initLib() {
        InitFace.livenessList.clear();

        //设置活体动作
        InitFace.livenessList.add(LivenessTypeEnum.Eye);

        FaceSDKManager.getInstance().initialize(this, licenseID, licenseFileName);
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        config.setLivenessTypeList(InitFace.livenessList);
        config.setLivenessRandom(InitFace.isLivenessRandom);
        // The blur and occlusion limits are 0.5 and brightness is 40. Head pitch, roll and yaw are
        // limited to 10, the minimum face size is 200 and the non-face threshold is 0.6. All are
        // passed straight to FaceConfig.
        config.setBlurnessValue(0.5f);
        config.setBrightnessValue(40f);
        config.setCropFaceValue(400);
        config.setHeadPitchValue(10);
        config.setHeadRollValue(10);
        config.setHeadYawValue(10);
        config.setMinFaceSize(200);
        config.setNotFaceValue(0.6f);
        config.setOcclusionValue(0.5f);
        config.setCheckFaceQuality(true);
        config.setFaceDecodeNumberOfThreads(2);
        FaceSDKManager.getInstance().setFaceConfig(config);

    }

    /**
     * After the parent's handling, only a completed OK pass moves on, sending the Base64 frame
     * stored under "bestImage0" to macth. The timeout statuses only show a toast.
     */
    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message,
                                     HashMap<String, String> base64ImageMap) {
        super.onLivenessCompletion(status, message, base64ImageMap);
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            Log.e(TAG, "成功");
            String bestImage0 = base64ImageMap.get("bestImage0");
            Log.e("参数", bestImage0);
            macth(bestImage0);

        } else if (status == FaceStatusEnum.Error_DetectTimeout ||
                status == FaceStatusEnum.Error_LivenessTimeout ||
                status == FaceStatusEnum.Error_Timeout) {
            Toast.makeText(mActivity, "活体检测,采集超时", Toast.LENGTH_SHORT).show();
        }
    }

    private String facePath;

    /**
     * Enrols the captured frame. It decodes the Base64 image and writes it as a quality-100 JPEG
     * to linshi_head.jpg. It then uploads that file through APIService.reg, with the stored userid
     * passed for both id arguments. Only macth calls it, in register mode, when identification
     * finds no match.
     */
    private void registerFace(final String base64Image) {
        // 拿到人脸图对应的bitmap对象
        Bitmap bitmap =  PhotoUtil.base64toBitmap(base64Image);
        File savePic = new File(ActivityUtil.mSavePath+"/linshi_head.jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(savePic));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        File file = new File(savePic.getAbsolutePath());

        if (!file.exists()) { // 文件不存在时提示
            Toast.makeText(mActivity, "文件不存在",
                    Toast.LENGTH_LONG).show();
            return;
        }

        String userid = SharedUtil.getString("userid");
        // Enrolment needs a stored user id. Without one, the screen closes before any upload.
        if (TextUtils.isEmpty(userid)){
            finish();
            return;
        }

        Md5.MD5(userid,"utf-8");
        APIService.getInstance().reg(new OnResultListener<RegResult>() {
            @Override
            public void onResult(RegResult result) {
                try {
                    // The "result" field of the reply is itself a JSON string holding face_token,
                    // so it is parsed a second time before reg is called.
                    JSONObject jsonObject = JSONObject.parseObject(result.getJsonRes());
                    String jsonRes = jsonObject.getString("result");

                    JSONObject resultObject = JSONObject.parseObject(jsonRes);
                    String face_token = resultObject.getString("face_token");
                    reg(face_token);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mActivity, "注册失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(FaceError error) {
                Toast.makeText(mActivity, "注册失败", Toast.LENGTH_LONG).show();
            }
        }, file, userid,userid);

    }

    /**
     * Posts the enrolment face_token to the app's registerFace endpoint. On success it stores the
     * token, clears face_token_login and finishes with RESULT_OK so the caller knows enrolment
     * completed.
     */
    private void reg(String face_token) {
        HashMap<String,String> map = new HashMap<>();
        map.put("face_token",face_token);
        WebUtil.getInstance().Post(null, "Api&c=Login&a=registerFace", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String data) {
                Toast.makeText(mActivity, "注册成功", Toast.LENGTH_LONG).show();
                SharedUtil.putString("face_token",face_token);
                SharedUtil.putString("face_token_login","");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String msg, String code) {

            }
        });
    }

    /**
     * Identifies the captured face. It writes the frame to yanzheng_head.jpg the same way
     * registerFace does, sends the file to APIService.identify, and decides the outcome from the
     * reply and the mode.
     */
    private void macth(final String base64Image) {
        Bitmap bitmap =  PhotoUtil.base64toBitmap(base64Image);
        File savePic = new File(ActivityUtil.mSavePath+"/yanzheng_head.jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(savePic));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        File file = new File(savePic.getAbsolutePath());

        if (!file.exists()) { // 文件不存在时提示
            Toast.makeText(mActivity, "文件不存在",
                    Toast.LENGTH_LONG).show();
            return;
        }

        APIService.getInstance().identify(new OnResultListener<RegResult>() {

            @Override
            public void onResult(RegResult result) {
                // A null result is handled like a failed match. Register mode goes on to enrol
                // this face, and login mode reports failure and closes.
                if (result == null){
                    if (type.equals("register")){
                        registerFace(base64Image);
                    }else{
                        Toast.makeText(mActivity, "人脸校验不通过,请确认是否已注册", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }else{
                    String jsonRes = result.getJsonRes();
                    Log.d("DetectLoginActivity", "res is:" + jsonRes);
                    // An empty body ends the callback without finishing the screen or showing a
                    // message.
                    if (TextUtils.isEmpty(jsonRes)) {
                        return;
                    }
                    String user_id = "";
                    // 查询最高分的用户信息
                    double maxScore = 0;
                    try {
                        JSONObject jsonObject = JSONObject.parseObject(jsonRes);
                        String resultString = jsonObject.getString("result");

                        JSONObject resultObject = JSONObject.parseObject(resultString);
                        if (resultObject != null) {
                            JSONArray user_list = resultObject.getJSONArray("user_list");
                            int len = user_list.size();
                            for (int index = 0; index < len; index++) {
                                JSONObject object = (JSONObject) user_list.get(index);

                                if (null == object) {
                                    continue;
                                }

                                double score = object.getDouble("score");
                                if (score > maxScore) {
                                    user_id = object.getString("user_id");
                                    object.getString("user_info");
                                    maxScore = score;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Log.e("DetectLoginActivity","user_id="+user_id);

                    // Only scores above 80 count as a match: 92 passes, but exactly 80 does not.
                    // In register mode a match means the face is already enrolled, so nothing is
                    // uploaded. In login mode the matched user_id is returned with RESULT_OK.
                    if (maxScore > 80) {
                        Log.e("DetectLoginActivity", "onResult ok");
                        if (type.equals("register")){
                            Toast.makeText(mActivity, "人脸已注册", Toast.LENGTH_SHORT).show();
                        }else{
                            Intent intent = new Intent();
                            intent.putExtra("user_id",user_id);
                            setResult(RESULT_OK,intent);
                        }
                        finish();
                    } else {
                        if (type.equals("register")){
                            registerFace(base64Image);
                        }else{
                            Toast.makeText(mActivity, "人脸校验不通过", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onError(FaceError error) {
                error.printStackTrace();
                if (error.getErrorCode() == 216611){
                    Intent intent = new Intent();
                    intent.putExtra("user_id","");
                    setResult(RESULT_OK,intent);
                    finish();
                    return;
                }else if (error.getErrorCode() == 10000){
                    Toast.makeText(mActivity, "人脸校验不通过,请检查网络后重试", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(mActivity, "人脸校验不通过", Toast.LENGTH_SHORT).show();
                }
                finish();
            }
        }, file);
    }

    @Override
    public void finish() {
        super.finish();
    }

}
