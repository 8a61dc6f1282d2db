/*
 * Fetches the level rules once and inflates one lv_guize_item per level into ll_data, with
 * labelled text for each field of GuiZeBean.
 */
package com.fenvobex.commonrunner.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.JsonUtil;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.bean.GuiZeBean;

import java.util.List;

/**
 * 积分规则: one block per level (getUserSort) with its points requirement, commission, the
 * abnormal-order rules and the goods that must not be carried.
 */
public class IntegralGuiZeAc extends MyBaseActivity {

    LinearLayout ll_data;

    @Override
    public int getLayout() {
        return R.layout.ac_integralguize;
    }

    @Override
    public void initView() {
        SetTitle("积分规则");
        ll_data = (LinearLayout) findViewById(R.id.ll_data);
        getUserSort();
    }

    private void getUserSort() {
        // Sends a raw endpoint string with no parameters and no progress dialog.
        WebUtil.getInstance().Post(null, "Api&c=User&a=getUserSort", null, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String data) {
                // Clearing first means a repeated call rebuilds the blocks instead of appending
                // duplicates.
                ll_data.removeAllViews();
                // The whole reply data is parsed as the list; the blocks keep the server's order.
                List<GuiZeBean> list = JsonUtil.dataToList(data, GuiZeBean.class);
                for (GuiZeBean bean : list) {
                    // Each block is inflated without a parent and then added, so ll_data controls
                    // its layout.
                    View view = View.inflate(mContext, R.layout.lv_guize_item, null);
                    ((TextView) view.findViewById(R.id.tv_level)).setText(bean.getLevel());
                    ((TextView) view.findViewById(R.id.tv_yaoqiu)).setText("等级要求:" + bean.getYaoqiu());
                    ((TextView) view.findViewById(R.id.tv_bili)).setText("提成比例:" + bean.getBili());
                    ((TextView) view.findViewById(R.id.tv_yichang)).setText("接单异常管控:" + bean.getYichang());
                    ((TextView) view.findViewById(R.id.tv_goods)).setText("禁运物品:" + bean.getGoods());
                    ll_data.addView(view);
                }
            }

            @Override
            public void onFail(String msg, String code) {
            }
        });
    }
}
