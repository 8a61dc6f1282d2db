/*
 * Shows whether the user holds the freight membership, lists the packages from
 * getFreightPrepayInfo as tappable rows and sends the chosen package to the payment screen.
 * Loading fills tv_vip_state and ll_data, tapping a row sets selectBean and moves the check mark,
 * and tv_ok passes selectBean's price and time_type on. A successful payment under request code 1
 * reloads the same data, so the new end date shows.
 */
package com.fenvobex.commonrunner.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.DateUtils;
import com.fenvobex.commonlib.utils.JsonUtil;
import com.fenvobex.commonlib.view.XToast;
import com.fenvobex.commonpay.PayAc;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.bean.VipTaoCanBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 拉货搬家会员: the membership state and the packages (getFreightPrepayInfo without time_type).
 * The chosen package is paid through PayAc (order_type 10, extra time_type).
 */
public class LHBJVipAc extends MyBaseActivity {

    TextView tv_vip_state, tv_ok;
    LinearLayout ll_data;
    /**
     * Holds one check image per row, in list order. It is rebuilt on every load, so a tap only
     * touches the current rows.
     */
    List<ImageView> checkList;
    /**
     * The package that tv_ok will pay for. It stays null until a row is tapped and is reset on
     * each load.
     */
    VipTaoCanBean selectBean;

    @Override
    public int getLayout() {
        return R.layout.ac_lhbjvip;
    }

    @Override
    public void initView() {
        SetTitle("拉货搬家会员");
        tv_vip_state = (TextView) findViewById(R.id.tv_vip_state);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        ll_data = (LinearLayout) findViewById(R.id.ll_data);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a tapped row there is no price or time_type to pass, so payment is not
                // opened.
                if (selectBean == null) {
                    XToast.error(mActivity, "请选择会员套餐").show();
                    return;
                }
                intent = new Intent(mActivity, PayAc.class);
                intent.putExtra("price", selectBean.getPrice());
                intent.putExtra("order_type", 10);
                intent.putExtra("time_type", selectBean.getTime_type());
                // Request code 1 is the value onActivityResult checks before it reloads.
                startActivityForResult(intent, 1);
            }
        });
        getFreightPrepayInfo();
    }

    private void getFreightPrepayInfo() {
        WebUtil.getInstance().Post(null, "Api&c=Freight&a=getFreightPrepayInfo", null, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String data) {
                JSONObject json = JSONObject.parseObject(data);
                // Only the string "1" counts as a member, so a missing is_vip compares false and
                // shows the non-member text.
                if ("1".equals(json.getString("is_vip"))) {
                    tv_vip_state.setText("会员有效期至:" + DateUtils.TimeToData(json.getString("vip_end_time")));
                } else {
                    tv_vip_state.setText("您还不是拉货搬家会员");
                }
                ll_data.removeAllViews();
                checkList = new ArrayList<>();
                // Clearing the choice keeps a package from an earlier list from being paid after
                // the rows are rebuilt.
                selectBean = null;
                List<VipTaoCanBean> list = JsonUtil.dataToList(json.getString("list"), VipTaoCanBean.class);
                for (VipTaoCanBean bean : list) {
                    View view = View.inflate(mContext, R.layout.lv_vip_item, null);
                    TextView tv_name = view.findViewById(R.id.tv_name);
                    TextView tv_price = view.findViewById(R.id.tv_price);
                    ImageView iv_check = view.findViewById(R.id.iv_check);
                    tv_name.setText(bean.getTime_type_name());
                    tv_price.setText("¥" + bean.getPrice());
                    checkList.add(iv_check);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The loop variable is captured separately for each row, so each
                            // listener keeps its own package.
                            selectBean = bean;
                            // Only the tapped row's image gets check_on. For example, with three
                            // rows, tapping the second turns it on and turns the first and third
                            // off.
                            for (ImageView iv : checkList) {
                                iv.setImageResource(iv == iv_check ? R.mipmap.check_on : R.mipmap.check_off);
                            }
                        }
                    });
                    ll_data.addView(view);
                }
            }

            @Override
            public void onFail(String msg, String code) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both checks are needed, so only a successful return from the payment request refreshes
        // the membership.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            getFreightPrepayInfo();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
