/*
 * Shows an order's private number, extension and expiry time, and lets the user call that number.
 * initView reads "role" from the intent and maps "consignee" to "receive". getPrivateNumber then
 * posts order_id, role and endaddr_id. When the reply has all three values non-empty, they are
 * displayed and btn_ok is wired to dial no_p. Otherwise no_p is cleared and an error toast
 * appears, so the button gets no listener.
 */
package com.fenvobex.commonlib.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.fenvobex.commonlib.R;
import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.util.Http;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.DateUtils;
import com.fenvobex.commonlib.view.XToast;

import java.util.HashMap;

/**
 * desc : 将隐私号,分机号,过期时间展示出来,
 */
public class PrivateAc extends MyBaseActivity {
    @BindView(R.id.tv_ext_num)    TextView tv_ext_num;
    @BindView(R.id.tv_expire_time)      TextView tv_expire_time;
    @BindView(R.id.btn_ok)    Button btn_ok;

    @Override
    public int getLayout() {
        return R.layout.ac_private;
    }

    /**
     * Set from the intent and the reply callback; no_p is read again when the button is clicked.
     */
    String role, ext_num, no_p;
    @Override
    public void initView() {
        SetTitle("隐私号保护");
        role = getIntent().getStringExtra("role");
        // The intent must carry a "role" extra, because equals is called on it directly.
        if(role.equals("consignee") ){//收货人 改为 receive
            role="receive";
        }
        getPrivateNumber();
    }

    private void getPrivateNumber() {
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id",getIntent().getStringExtra("order_id"));
        map.put("role",role);
        map.put("endaddr_id",getIntent().getStringExtra("endaddr_id"));
        WebUtil.getInstance().Post(null, "Api&c=AppInteract&a=getPrivateNumber", map,new WebUtil.MyCallback(){
            @Override
            public void onSuccess(String json) {
                try{
                    JSONObject jo = JSONObject.parseObject(json);
                    String expire_time = jo.getString("expire_time");
                     no_p = jo.getString("no_p");
                    ext_num = jo.getString("ext_num");
                    // One empty value is enough to reject the whole reply; the text views then
                    // keep their layout contents.
                    if(TextUtils.isEmpty(no_p)|| TextUtils.isEmpty(ext_num)||TextUtils.isEmpty(expire_time)){
                        no_p="";
                        XToast.error(mActivity,"获取分机号失败").show();
                    }else{
                        tv_ext_num.setText("总机号:"+no_p+"\n\n分机号码:"+ext_num);
                        tv_expire_time.setText("过期时间:"+DateUtils.TimeToData(expire_time));
                        btn_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Reads the field at click time, which is the no_p value stored by
                                // the successful reply that wired this listener.
                                Http.callphone(mActivity,no_p);
                            }
                        });
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onFail(String ex, String code) {
            }
        });
    }


}
