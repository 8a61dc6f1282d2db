/*
 * Loads the invitation detail for the list type given in the intent and fills a header line plus
 * one inflated row per invited person. initView reads the type, sets the title from it and calls
 * Detail, whose response replaces every row.
 */
package com.fenvobex.commonrunner.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.DateUtils;
import com.fenvobex.commonrunner.R;

import java.util.HashMap;

/**
 * 邀请明细: the people this user invited (extra type "user" or "runner") with the reward for each,
 * and the count and total at the top.
 */
public class NewShareDetailAc extends MyBaseActivity {

    TextView tv_total;
    LinearLayout ll_data;
    String type;

    @Override
    public int getLayout() {
        return R.layout.ac_newsharedetail;
    }

    @Override
    public void initView() {
        type = getIntent().getStringExtra("type");
        // The type extra must be present: "runner" picks the runner title, and any other value
        // picks the user title.
        SetTitle(type.equals("runner") ? "邀请跑男明细" : "邀请用户明细");
        tv_total = (TextView) findViewById(R.id.tv_total);
        ll_data = (LinearLayout) findViewById(R.id.ll_data);
        Detail();
    }

    private void Detail() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        WebUtil.getInstance().Post(null, "Api&c=DevelopRewardActivity&a=Detail", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String data) {
                JSONObject json = JSONObject.parseObject(data);
                // count and total_money are shown as returned. For example, 3 and 15.00 read
                // 共邀请3人,累计奖励¥15.00.
                tv_total.setText("共邀请" + json.getString("count") + "人,累计奖励¥" + json.getString("total_money"));
                // Rows are cleared before new ones are added, so a repeated call does not
                // duplicate entries.
                ll_data.removeAllViews();
                for (Object o : json.getJSONArray("list")) {
                    // Each list element is cast to a JSONObject, and its nick, phone, add_time and
                    // money fill one row.
                    JSONObject item = (JSONObject) o;
                    View view = View.inflate(mContext, R.layout.lv_sharedetail_item, null);
                    ((TextView) view.findViewById(R.id.tv_nick)).setText(item.getString("nick"));
                    ((TextView) view.findViewById(R.id.tv_phone)).setText(item.getString("phone"));
                    ((TextView) view.findViewById(R.id.tv_time)).setText(DateUtils.TimeToData(item.getString("add_time")));
                    ((TextView) view.findViewById(R.id.tv_money)).setText("+¥" + item.getString("money"));
                    ll_data.addView(view);
                }
            }

            @Override
            public void onFail(String msg, String code) {
            }
        });
    }
}
