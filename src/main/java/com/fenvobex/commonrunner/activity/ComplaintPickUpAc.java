/*
 * Sends a pickup or delivery complaint for one order. The button validates the text, maps the
 * checked radio button to pickup_state and posts the request; on success the screen closes.
 */
package com.fenvobex.commonrunner.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.util.Http;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.ActivityUtil;
import com.fenvobex.commonlib.view.XToast;
import com.fenvobex.commonrunner.R;

import java.util.HashMap;

/**
 * 取货/送货申诉 for the order in the "order_id" extra. pickup_state "1" is a pickup appeal and "2" a
 * delivery appeal, as the order detail lists them.
 */
public class ComplaintPickUpAc extends MyBaseActivity {

    RadioGroup rg_pickup_state;
    EditText et_content;

    @Override
    public int getLayout() {
        return R.layout.ac_complaintpickup;
    }

    @Override
    public void initView() {
        SetTitle("投诉");
        rg_pickup_state = (RadioGroup) findViewById(R.id.rg_pickup_state);
        et_content = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addComplaint();
            }
        });
    }

    private void addComplaint() {
        // Only emptiness is checked; a reason made of spaces passes.
        String content = et_content.getText().toString();
        if (TextUtils.isEmpty(content)) {
            XToast.error(mActivity, "投诉内容不能为空").show();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", getIntent().getStringExtra("order_id"));
        // Only rb_send gives "2"; any other id, including none checked (-1), gives "1".
        map.put("pickup_state", rg_pickup_state.getCheckedRadioButtonId() == R.id.rb_send ? "2" : "1");
        map.put("complaint_content", content);
        // The dialog is given to Post, which closes it when the request ends.
        pop.show();
        WebUtil.getInstance().Post(pop, Http.addComplaintByRunnerPickup, map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String result) {
                XToast.success(mActivity, "提交成功").show();
                // Closes the screen without returning a result to the caller.
                ActivityUtil.FinishAct(mActivity);
            }

            @Override
            public void onFail(String msg, String code) {
            }
        });
    }
}
