/*
 * Launch screen that sets the version label to a fixed driver caption. goToAc then opens HomeAc
 * and finishes this activity, so Back does not return here.
 */
package com.fenvobex.iptdriver.activity;

import android.content.Intent;

import com.fenvobex.commonlib.utils.ActivityUtil;
import com.fenvobex.commonrunner.activity.RunnerBaseStartAc;

public class StartAc extends RunnerBaseStartAc {
    @Override
    public void initViewSub() {
        tv_version.setText("拉货搬家司机专用");
    }

    @Override
    public void goToAc() {
        intent = new Intent(mContext, HomeAc.class);
        startActivity(intent);
        ActivityUtil.FinishAct(mActivity);
    }
}
