/*
 * Shows the user's own invite code and submits someone else's. initView wires the button and
 * immediately calls getInviteCode, which fills tv_code from the "invite_code" key of the response.
 * setInviteId sends the trimmed code from et_code and closes the screen on success. On failure it
 * toasts the message the server returned.
 */
package com.fenvobex.commonlib.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.fenvobex.commonlib.R;
import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.ActivityUtil;
import com.fenvobex.commonlib.view.XToast;

import java.util.HashMap;

/**
 * 邀请码管理：显示我的邀请码，填写邀请人的邀请码
 */
public class YaoQingMaAc extends MyBaseActivity {

    TextView tv_code;
    EditText et_code;
    Button btn_ok;

    @Override
    public int getLayout() {
        return R.layout.ac_yaoqingma;
    }

    @Override
    public void initView() {
        SetTitle("邀请码管理");
        tv_code = findViewById(R.id.tv_code);
        et_code = findViewById(R.id.et_code);
        btn_ok = findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setInviteId();
            }
        });
        // Fetched on every open, after the views exist, because the callback writes to tv_code.
        getInviteCode();
    }

    private void getInviteCode() {
        // No progress dialog and no parameters are passed, so this load runs without blocking the
        // screen.
        WebUtil.getInstance().Post(null, "Api&c=AppInteract&a=getInviteCode", null, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String Sdata) {
                // Only JSONException is caught. On unparsable data tv_code keeps its old text; a
                // missing key yields null, which TextView shows as empty.
                try {
                    JSONObject jsonObject = JSONObject.parseObject(Sdata);
                    tv_code.setText(jsonObject.getString("invite_code"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String Fdata, String code) {

            }
        });
    }

    private void setInviteId() {
        String code = et_code.getText().toString().trim();
        // Checked after trim, so input of only spaces counts as empty and sends no request.
        if (TextUtils.isEmpty(code)) {
            XToast.error(mActivity, "请输入邀请码").show();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("invite_code", code);
        // Shown before the request and passed to Post along with it.
        pop.show();
        WebUtil.getInstance().Post(pop, "Api&c=AppInteract&a=setInviteId", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String Sdata) {
                XToast.success(mActivity, "填写成功").show();
                // The screen closes only after a successful submit; a failed one stays open for
                // another try.
                ActivityUtil.FinishAct(mActivity);
            }

            @Override
            public void onFail(String Fdata, String code) {
                // WebUtil shows no toast for setInviteId, so the reason is shown here.
                XToast.error(mActivity, Fdata).show();
            }
        });
    }
}
