/*
 * Lists the stops of the driver's other running orders as numbered text rows, fetched from
 * getRunOrdersGps with the stored gps, city and district. The type field picks the plan sent to
 * the server, and onClick flips it and fetches again; onClick also shows or hides the stop list.
 * Each fetch replaces every row.
 */
package com.fenvobex.commonrunner.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.JsonUtil;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonlib.view.XToast;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.bean.RobedLineBean;

import java.util.HashMap;
import java.util.List;

/**
 * 多单路线: the stops of the driver's running orders in the order getRunOrdersGps plans them.
 * ll_type switches the plan between 最短路径 (type 0) and 订单计时 (type 1); ll_addr folds the
 * stop list. Fields are bound by MoreOrderMapAc_ViewBinding.
 */
public class MoreOrderMapAc extends MyBaseActivity {

    LinearLayout ll_orderroad, ll_address, ll_addr, ll_type;
    ImageView iv_addr, iv_type;
    TextView tv_addr, tv_type;
    /**
     * The plan sent as the type parameter: 0 by default, then switched between 0 and 1 by onClick.
     */
    int type = 0;

    @Override
    public int getLayout() {
        return R.layout.ac_moreordermap;
    }

    @Override
    public void initView() {
        SetTitle("多单路线");
        tv_type.setText("最短路径");
        getRunOrdersGps();
    }

    /**
     * Handles ll_addr and ll_type; a view with any other id does nothing here.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.ll_addr) {
            // The label and arrow name the next action: once the list is hidden they offer 展开地址
            // with a down arrow.
            if (ll_address.getVisibility() == View.VISIBLE) {
                ll_address.setVisibility(View.GONE);
                tv_addr.setText("展开地址");
                iv_addr.setImageResource(R.mipmap.icon_collection_menu_down);
            } else {
                ll_address.setVisibility(View.VISIBLE);
                tv_addr.setText("收起地址");
                iv_addr.setImageResource(R.mipmap.icon_collection_menu_up);
            }
        } else if (v.getId() == R.id.ll_type) {
            if (type == 0) {
                type = 1;
                tv_type.setText("订单计时");
            } else {
                type = 0;
                tv_type.setText("最短路径");
            }
            // Switching the plan fetches again at once, so the rows match the label just set.
            getRunOrdersGps();
        }
    }

    private void getRunOrdersGps() {
        HashMap<String, String> map = new HashMap<>();
        map.put("gps", SharedUtil.getString("gps"));
        map.put("city_id", SharedUtil.getString("city_id"));
        map.put("district_id", SharedUtil.getString("district_id"));
        map.put("number", "10");
        map.put("type", type + "");
        WebUtil.getInstance().Post(null, "Api&c=Order&a=getRunOrdersGps", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String result) {
                // Old rows are removed before the size check, so a result with no orders also
                // clears the list.
                ll_orderroad.removeAllViews();
                List<RobedLineBean> list = JsonUtil.dataToList(result, RobedLineBean.class);
                // Element 0 is the driver's own position, as in SendOrderDetailAc.
                if (list.size() <= 1) {
                    XToast.error(mActivity, "24小时内没有其余在跑订单").show();
                    return;
                }
                // Numbering starts at 1 from index 1. For example, three elements give rows 1. and
                // 2. for the two orders after the driver's position.
                for (int i = 1; i < list.size(); i++) {
                    RobedLineBean bean = list.get(i);
                    TextView tv = (TextView) View.inflate(mContext, R.layout.lv_orderroad_item, null);
                    tv.setText(i + ". " + bean.getAddress() + " (订单" + bean.getOrder_id() + ")");
                    ll_orderroad.addView(tv);
                }
            }

            @Override
            public void onFail(String msg, String code) {
            }
        });
    }
}
