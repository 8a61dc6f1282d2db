package com.fenvobex.commonrunner.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.util.UserUtil;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonlib.view.XToast;
import com.fenvobex.commonrunner.R;

/**
 * 认证中心: shows the driver, runner and gold certification states stored by UserUtil and opens
 * the form of a certification that is neither under review nor passed. The states are reloaded
 * on every resume, so a form just submitted shows as under review.
 */
public class RenZhengAc extends MyBaseActivity implements View.OnClickListener {

    TextView tv_renzheng_driver, tv_renzheng_paotui, tv_renzheng_gold;

    @Override
    public int getLayout() {
        return R.layout.ac_renzheng;
    }

    @Override
    public void initView() {
        SetTitle("认证中心");
        tv_renzheng_driver = (TextView) findViewById(R.id.tv_renzheng_driver);
        tv_renzheng_paotui = (TextView) findViewById(R.id.tv_renzheng_paotui);
        tv_renzheng_gold = (TextView) findViewById(R.id.tv_renzheng_gold);
        findViewById(R.id.ll_renzheng_driver).setOnClickListener(this);
        findViewById(R.id.ll_renzheng_paotui).setOnClickListener(this);
        findViewById(R.id.ll_renzheng_gold).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ShowState();
        new UserUtil(mActivity).getUserInfo(new UserUtil.GetUserInfoFinish() {
            @Override
            public void doOther() {
                ShowState();
            }
        }, 1);
    }

    private void ShowState() {
        // freight_identity_status: 0 none, 1 reviewing, 2 passed, 3 rejected.
        String freight = SharedUtil.getString("freight_identity_status");
        tv_renzheng_driver.setText(freight.equals("1") ? "审核中" : freight.equals("2") ? "已认证"
                : freight.equals("3") ? "未通过,重新认证" : "未认证");
        // identity_state: 0 none, 1 reviewing, 2 rejected, 3 passed.
        String identity = SharedUtil.getString("identity_state");
        tv_renzheng_paotui.setText(identity.equals("1") ? "审核中" : identity.equals("3") ? "已认证"
                : identity.equals("2") ? "未通过,重新认证" : "未认证");
        tv_renzheng_gold.setText(SharedUtil.getString("is_gold").equals("1") ? "已认证" : "未认证");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_renzheng_driver) {
            String freight = SharedUtil.getString("freight_identity_status");
            if (freight.equals("1")) {
                XToast.warning(mActivity, "信息正在审核").show();
            } else if (freight.equals("2")) {
                XToast.success(mActivity, "已通过司机认证").show();
            } else {
                intent = new Intent(mActivity, RenZhengDriverAc.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.ll_renzheng_paotui) {
            String identity = SharedUtil.getString("identity_state");
            if (identity.equals("1")) {
                XToast.warning(mActivity, "信息正在审核").show();
            } else if (identity.equals("3")) {
                XToast.success(mActivity, "已通过实名认证").show();
            } else {
                intent = new Intent(mActivity, RenZhengPaoTuiAc.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.ll_renzheng_gold) {
            if (SharedUtil.getString("is_gold").equals("1")) {
                XToast.success(mActivity, "已通过金牌认证").show();
            } else {
                intent = new Intent(mActivity, RenZhengGoldAc.class);
                startActivity(intent);
            }
        }
    }
}
