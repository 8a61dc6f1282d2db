/*
 * Shows the user's level and points from shared storage and pages their point history into a list.
 * initErlv sets up three things: a scroll listener that asks for the next page when the list rests
 * at its last row, a pull-to-refresh that restarts from page one, and a footer whose text says
 * whether more rows can load. getIntegralHistory posts the page number and a date range. A
 * non-empty reply appends rows and advances page, while a null or empty list clears isLoad so
 * scrolling stops asking. The scroll, refresh and reply callbacks all share page, isLoad and
 * adapter.
 */
package com.fenvobex.commonrunner.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.DateUtils;
import com.fenvobex.commonlib.utils.DipPxUtil;
import com.fenvobex.commonlib.utils.JsonUtil;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.adapter.IntegralAdapter;
import com.fenvobex.commonrunner.bean.IntegralBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyIntegralAc extends MyBaseActivity {

    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.srl_lv)
    SwipeRefreshLayout srl_lv;
    @BindView(R.id.tv_integral)
    TextView tv_integral;

    IntegralAdapter adapter;
    /**
     * Footer label switched between have_data and no_data; it is created in initErlv.
     */
    TextView tv_nomore;
    //加载更多
    public String have_data = "往上拉加载更多";
    public String no_data = "没有更多数据了";
    //页数
    int page = 1;
    /**
     * Becomes false once a page comes back empty; the scroll listener then stops requesting, and
     * only a refresh sets it true again.
     */
    boolean isLoad = true;
    View footview;

    @Override
    public int getLayout() {
        return R.layout.ac_myintegral;
    }

    @Override
    public void initView() {
        SetTitle("积分等级");

        tv_title02.setText("积分规则");
        tv_title02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(mActivity, IntegralGuiZeAc.class);
                startActivity(intent);
            }
        });

        // Puts the level name above the point count, both read from values saved elsewhere under
        // these keys.
        tv_integral.setText(SharedUtil.getString("level_name") + "\n" + SharedUtil.getString("integral"));

        initErlv();
    }

    private void initErlv() {
        adapter = new IntegralAdapter(mActivity);
        lv.setAdapter(adapter);
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view,final int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // getCount includes the footer row, so this holds when the footer is the last
                    // visible row. For example, with 10 rows plus the footer the count is 11, and
                    // position 10 must be visible.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        if (isLoad) {
                            getIntegralHistory();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

        });
        srl_lv.setColorSchemeResources(R.color.red);
        srl_lv.setProgressViewOffset(false, 0, DipPxUtil.dp2px(24.0F));
        srl_lv.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoad = true;
                page = 1;
                // Clearing the rows and resetting page before the request makes the reply refill
                // the list from page one. Resetting page also makes any late reply for an older
                // page fail the asked check below.
                adapter.clear();
                tv_nomore.setText(have_data);
                getIntegralHistory();

                srl_lv.setRefreshing(false);
            }
        });

        // The footer and tv_nomore must exist before the first request, because onSuccess writes
        // tv_nomore.
        footview = View.inflate(mActivity, R.layout.view_no, null);
        tv_nomore = (TextView) footview.findViewById(R.id.tv_nomore);
        lv.addFooterView(footview);//添加底部view

        getIntegralHistory();
    }

    private void getIntegralHistory() {
        Map<String, String> map = new HashMap<>();
        // The range runs from a fixed start time up to now, and both ends are sent as strings of
        // whatever numbers DateUtils returns.
        map.put("bdate", "" + DateUtils.TimeToLong("2015-05-01 00:00:00"));
        map.put("edate", "" + DateUtils.getUnixStamp());
        map.put("method", "getIntegralHistory");
        map.put("page", page + "");

        srl_lv.setRefreshing(true);
        // Records which page this request is for, so onSuccess can compare it with page.
        final int asked = page;
        WebUtil.getInstance().Post(null, "Api&c=Integral&a=index", map,new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String data) {
                srl_lv.setRefreshing(false);
                // A reply to a page asked before a refresh, or a second reply for one page, is dropped.
                if (asked != page) {
                    return;
                }
                List<IntegralBean> list = JsonUtil.dataToList(data,IntegralBean.class);
                if (list != null && list.size() > 0) {
                    adapter.addData(list);
                    // For example, page 1 returns rows, page becomes 2, and the next scroll to the
                    // end asks for page 2.
                    page++;
                    isLoad = true;
                } else {
                    isLoad = false;
                    tv_nomore.setText(no_data);
                }

            }

            @Override
            public void onFail(String msg, String code) {
                srl_lv.setRefreshing(false);
            }
        });
    }
}
