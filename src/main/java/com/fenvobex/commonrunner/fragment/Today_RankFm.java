/*
 * Shows today's ranking in a list that loads only when the lazy fragment first becomes visible.
 * onLoazyLoad sets up the adapter, pull-to-refresh and footer, then getTodayRank posts the
 * fragment's type, the saved city_id and a Unix timestamp. A successful reply fills the adapter
 * from its "data" array and may add a highlighted header row built from its "list" object.
 * Refreshing clears the rows and the header and repeats the same request. Instances should come
 * from getnewInstance, since type reaches onCreate through the arguments bundle.
 */
package com.fenvobex.commonrunner.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.fenvobex.commonlib.base.BaseLazyFragmnet;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.DateUtils;
import com.fenvobex.commonlib.utils.DipPxUtil;
import com.fenvobex.commonlib.utils.JsonUtil;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.R2;
import com.fenvobex.commonrunner.adapter.RankAdapter;
import com.fenvobex.commonrunner.bean.RankBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Today_RankFm extends BaseLazyFragmnet {
    boolean isLoad = false;

    @BindView(R2.id.srl_lv)
    SwipeRefreshLayout srl_lv;
    @BindView(R2.id.lv)
    ListView lv;

    TextView tv_nomore;
    List<RankBean> list;
    RankAdapter adapter;
    View footview;
    View headview;
    /**
     * Rank category sent as the "type" parameter; onCreate reads it back from the arguments, so it
     * is restored when the system recreates the fragment.
     */
    private String type;

    public Today_RankFm() {

    }

    /**
     * Only getnewInstance sets type. The public no-arg constructor is the system's, which hands
     * the arguments back to onCreate.
     */
    private Today_RankFm(String type) {
        this.type=type;
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null for an instance made with the bare constructor and no arguments,
        // so this line throws unless setArguments ran first, as getnewInstance ensures.
        type = getArguments().getString("type");
    }

    public static Today_RankFm getnewInstance(String type) {
        return new Today_RankFm(type);
    }

    @Override
    public int getLayout() {
        return R.layout.ac_lv3;
    }

    @Override
    protected void onLoazyLoad() {
        initErlv();
    }

    private void initErlv() {
        list = new ArrayList<>();
        adapter = new RankAdapter(mActivity);
        lv.setPadding(0, 0, 0, 0);
        lv.setDividerHeight(0);
        lv.setAdapter(adapter);
        srl_lv.setColorSchemeResources(R.color.red);
        //下拉刷新时，控制进度指示显示和隐藏的位置
        srl_lv.setProgressViewOffset(false, 0, DipPxUtil.dp2px(24));
        srl_lv.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the rows and removing the old header first keeps a refresh from
                // stacking a second header or appending to the old rows; the next successful reply
                // rebuilds the header.
                adapter.clear();
                lv.removeHeaderView(headview);
                getTodayRank();
                // The spinner is hidden right after getTodayRank returns; nothing in the callbacks
                // touches it.
                srl_lv.setRefreshing(false);
            }
        });
        // The footer is added once and kept across refreshes; its note text is filled in only
        // after a successful reply.
        footview = View.inflate(mActivity, R.layout.view_no, null);
        tv_nomore = (TextView) footview.findViewById(R.id.tv_nomore);
        lv.addFooterView(footview);
        getTodayRank();
    }


    /**
     * 今日排行
     */
    private void getTodayRank() {
        // All parameters are strings; city_id is whatever SharedUtil last holds, which the
        // location listener in GetNewOrderService writes while it is empty.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("city_id", SharedUtil.getString("city_id"));
        map.put("time", "" + DateUtils.getUnixStamp());

        WebUtil.getInstance().Post(null, "Api&c=UserRider&a=getTodayRank", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = JSONObject.parseObject(response);
                    // "list" is a single ranking entry, parsed below as one RankBean, while "data"
                    // is the array of rows; this local String shadows the field of the same name.
                    String list = jsonObject.getString("list");
                    String dataJson = jsonObject.getString("data");
                    List<RankBean> data = JsonUtil.dataToList(dataJson, RankBean.class);
                    isLoad = false;
                    tv_nomore.setText("注:收入不包含罚款");
                    adapter.addData(data);
                    RankBean rankBean = JSONObject.parseObject(list, RankBean.class);
                    // A fresh header view is inflated on every reply and kept in headview, which
                    // is the view the refresh handler removes next time.
                    headview = View.inflate(mActivity, R.layout.lv_sort_item2, null);
                    TextView tv_sort = (TextView) headview.findViewById(R.id.tv_sort);
                    TextView tv_nick = (TextView) headview.findViewById(R.id.tv_nick);
                    TextView tv_count = (TextView) headview.findViewById(R.id.tv_count);
                    TextView tv_order_income = (TextView) headview.findViewById(R.id.tv_order_income);
                    // The entry is shown only when it parsed and there are more than five rows:
                    // with 6 rows the header appears, with 5 or fewer it is inflated but never
                    // added.
                    if (rankBean != null && data.size() > 5) {
                        tv_sort.setText(rankBean.getSort() + "");
                        tv_nick.setText(rankBean.getNick() + "");
                        tv_count.setText(rankBean.getBills() + "");
                        tv_order_income.setText(rankBean.getIncome_sum() + "");
                        tv_sort.setBackgroundResource(R.drawable.yuan_red);
                        tv_nick.setTextColor(mActivity.getResources().getColor(R.color.red));
                        tv_count.setTextColor(mActivity.getResources().getColor(R.color.red));
                        tv_order_income.setTextColor(mActivity.getResources().getColor(R.color.red));
                        lv.addHeaderView(headview);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg, String code) {

            }
        });
    }
}
