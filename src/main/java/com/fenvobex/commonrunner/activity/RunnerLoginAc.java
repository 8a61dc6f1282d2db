/*
 * Runner login screen that stops the new-order service on entry, offers face login only in the
 * ipaotuirunner build, and restarts the service once a login completes. Face login opens
 * FaceLivenessExpActivity with request code 1. The user_id it returns is passed to loginWithFace
 * from the base class.
 */
package com.fenvobex.commonrunner.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.fenvobex.baidufacelib.bdface.FaceLivenessExpActivity;
import com.fenvobex.commonlib.activity.BaseLoginAc;
import com.fenvobex.commonlib.util.AppNameLogoUtil;
import com.fenvobex.commonlib.util.KeysUtil;
import com.fenvobex.commonlib.utils.ActivityUtil;
import com.fenvobex.commonlib.view.XToast;
import com.fenvobex.commonrunner.service.GetNewOrderService;

public class RunnerLoginAc extends BaseLoginAc {
    String licenseID;
    String licenseFileName;
    @Override
    public void initAc() {
        GetNewOrderService.getInstance().onStop();
        // Both conditions must hold, otherwise the license fields stay null and the face button
        // keeps whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(AppNameLogoUtil.getBDFaceAppKey()) && ActivityUtil.getAppLastName().equals("ipaotuirunner")) {
            licenseID = KeysUtil.BDFace_IPTRunner_licenseID;
            licenseFileName = KeysUtil.BDFace_IPTRunner_licenseFileName;
            btn_facelogin.setVisibility(View.VISIBLE);
            btn_facelogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isagree comes from the base class; as the toast text says, face login is
                    // refused until the user agreement and privacy policy are accepted.
                    if (!isagree) {
                        XToast.success(mActivity, "未勾选《用户协议》与 《隐私政策》").show();
                    } else {
                        faceLogin();
                    }
                }
            });
        }
    }

    @Override
    public void goToRegister() {

    }

    @Override
    public void dowork() {
        // Restarts the order service that initAc stopped, then closes this screen.
        GetNewOrderService.getInstance().doWork(1);
        FinishBack(null);
    }

    //人脸登录
    private void faceLogin() {
        intent = new Intent(mActivity, FaceLivenessExpActivity.class);
        intent.putExtra("type", "login");
        intent.putExtra("licenseID", licenseID);
        intent.putExtra("licenseFileName", licenseFileName);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    loginWithFace(data.getStringExtra("user_id"));
                    break;

                default:
                    break;
            }
        }
    }
}
