/*
 * In the ipaotuirunner build, reuses the base layout's sv_bobao switch as the face feature switch,
 * starting in the on position when a face_token is stored. Turning it on with no token shows a
 * warning, then opens FaceLivenessExpActivity in register mode with request code 2. A successful
 * result turns the switch on. Login is opened with request code 98, and a successful login closes
 * this screen.
 */
package com.fenvobex.commonrunner.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.fenvobex.baidufacelib.bdface.FaceLivenessExpActivity;
import com.fenvobex.commonlib.activity.BaseSettingAc;
import com.fenvobex.commonlib.mydialog.DoOk;
import com.fenvobex.commonlib.mydialog.MyDialog;
import com.fenvobex.commonlib.util.KeysUtil;
import com.fenvobex.commonlib.utils.ActivityUtil;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonlib.view.SwitchView;

public class RunnerSettingAc extends BaseSettingAc {
    String licenseID, licenseFileName;
    String face_token = "";
    @Override
    public void initAc() {
        if (ActivityUtil.getAppLastName().equals("ipaotuirunner")) {
            licenseID = KeysUtil.BDFace_IPTRunner_licenseID;
            licenseFileName = KeysUtil.BDFace_IPTRunner_licenseFileName;
            face_token = SharedUtil.getString("face_token");
            if (!TextUtils.isEmpty(face_token)) {
                sv_bobao.setOpened(true);
            } else {
                sv_bobao.setOpened(false);
            }
            sv_bobao.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
                @Override
                public void toggleToOn(SwitchView view) {
                    face(true);
                }

                @Override
                public void toggleToOff(SwitchView view) {
                    // With a registered face this asks whether to close the feature.
                    face(false);
                }
            });

        }
    }

    @Override
    public void goToLogin(int FROMKEY_GOLOGIN) {
        intent = new Intent(mContext, RunnerLoginAc.class);
        startActivityForResult(intent, 98);
    }

    // 人脸功能开关：未注册人脸时进入注册，已注册时询问是否关闭
    private void face(boolean isOpen) {
        // The token is read from SharedUtil again rather than from the face_token field, so a
        // value stored after initAc is seen here.
        if (TextUtils.isEmpty(SharedUtil.getString("face_token"))) {
            // Turning the switch off while no token is stored does nothing further.
            if (isOpen) {
                init();
            }
        } else {
            MyDialog dialog = new MyDialog(mContext);
            dialog.setmContent("您已开通并注册人脸，关闭此功能将无法使用人脸开工功能,是否关闭");
            dialog.show();
            dialog.setokClick(new DoOk() {
                @Override
                public void doOk() {
                    dialog.dismiss();
                    // face_token is left as stored, so a later toggle reaches this dialog again.
                    sv_bobao.setOpened(false);
                    SharedUtil.putString("face_token_login", "1");
                }
            });
        }
    }

    private void init() {

        MyDialog dialog = new MyDialog(mContext);
        dialog.setmContent("安全提示：开通此功能可以登录账户及开工功能,一个账户只能绑定一张人脸，且无法解绑");
        dialog.show();
        dialog.setokClick(new DoOk() {
            @Override
            public void doOk() {
                dialog.dismiss();
                intent = new Intent(mActivity, FaceLivenessExpActivity.class);
                intent.putExtra("type", "register");
                intent.putExtra("licenseID", licenseID);
                intent.putExtra("licenseFileName", licenseFileName);
                startActivityForResult(intent, 2);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handled before the super call. Any result other than RESULT_OK leaves the
        // switch where the user's toggle put it.
        if (resultCode == RESULT_OK) { //resultcode是setResult里面设置的code值
            switch (requestCode) {
                case 2:
                    sv_bobao.setOpened(true);
                    break;
                case 98:
                    FinishBack(null);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
