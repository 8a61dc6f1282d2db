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
        tv_renzheng_driver.setText(stateText(SharedUtil.getString("freight_identity_status"), "2", "3"));
        // identity_state: 0 none, 1 reviewing, 2 rejected, 3 passed.
        tv_renzheng_paotui.setText(stateText(SharedUtil.getString("identity_state"), "3", "2"));
        tv_renzheng_gold.setText(SharedUtil.getString("is_gold").equals("1") ? "已认证" : "未认证");
    }

    /**
     * The text of a certification state: "1" is under review, then the passed and rejected values.
     */
    private String stateText(String state, String passed, String rejected) {
        return state.equals("1") ? "审核中" : state.equals(passed) ? "已认证"
                : state.equals(rejected) ? "未通过,重新认证" : "未认证";
    }

    /**
     * Opens a certification form unless that certification is under review ("1") or passed.
     */
    private void openForm(String state, String passed, String passedText, Class<?> form) {
        if (state.equals("1")) {
            XToast.warning(mActivity, "信息正在审核").show();
        } else if (state.equals(passed)) {
            XToast.success(mActivity, passedText).show();
        } else {
            intent = new Intent(mActivity, form);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_renzheng_driver) {
            openForm(SharedUtil.getString("freight_identity_status"), "2", "已通过司机认证", RenZhengDriverAc.class);
        } else if (v.getId() == R.id.ll_renzheng_paotui) {
            openForm(SharedUtil.getString("identity_state"), "3", "已通过实名认证", RenZhengPaoTuiAc.class);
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
