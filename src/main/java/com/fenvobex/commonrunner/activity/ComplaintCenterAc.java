/*
 * Loads the runner's appeals into a list page by page. Pull-to-refresh resets the cursor;
 * scrolling to the bottom and stopping fetches the next page. getComplaintByRunner is the single
 * fetch path, and last_id is the state that links one request to the next.
 */
package com.fenvobex.commonrunner.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.util.Http;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.JsonUtil;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.adapter.RunnerComplaintAdapter;
import com.fenvobex.commonrunner.bean.RunnerComplaintBean;

import java.util.HashMap;
import java.util.List;

/**
 * 申诉中心: the runner's appeals, paged by the server's last_id as the list is scrolled to its
 * end. A row opens the appeal in ComplaintOrderAc.
 */
public class ComplaintCenterAc extends MyBaseActivity {

    /**
     * "0" asks for the first page; after each non-empty page it is the last_id the server sent.
     */
    String last_id = "0";
    /**
     * Holds the rows across pages; row clicks index into its list.
     */
    RunnerComplaintAdapter adapter;
    SwipeRefreshLayout srl_lv;
    ListView lv;

    @Override
    public int getLayout() {
        return R.layout.ac_complaintcenter;
    }

    @Override
    public void initView() {
        SetTitle("申诉中心");
        srl_lv = (SwipeRefreshLayout) findViewById(R.id.srl_lv);
        lv = (ListView) findViewById(R.id.lv);
        // Shown by ListView whenever the adapter has no rows.
        lv.setEmptyView(findViewById(R.id.tv_nodata));
        adapter = new RunnerComplaintAdapter(mActivity);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // intent is not declared in this class, so the assignment sets an inherited field.
                intent = new Intent(mActivity, ComplaintOrderAc.class);
                intent.putExtra("type", "detail");
                // Position indexes the adapter list directly because the list has no header views.
                // ComplaintOrderAc reads this extra with getParcelableExtra.
                intent.putExtra("bean", adapter.getList().get(position));
                startActivity(intent);
            }
        });
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only when scrolling stops with the final row on screen.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    getComplaintByRunner();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        srl_lv.setColorSchemeResources(R.color.red);
        srl_lv.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to "0" makes the next fetch clear the rows and start over.
                last_id = "0";
                getComplaintByRunner();
            }
        });
        getComplaintByRunner();
    }

    private void getComplaintByRunner() {
        // The first page replaces the rows; later pages append, and an empty one leaves last_id as
        // it is.
        if (last_id.equals("0")) {
            // The rows are cleared before the request, so the list is empty until the first page
            // arrives.
            adapter.clear();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("last_id", last_id);
        WebUtil.getInstance().Post(null, Http.getComplaintByRunner, map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String json) {
                // Both callbacks stop the refresh spinner, so it never stays on after a reply.
                srl_lv.setRefreshing(false);
                try {
                    JSONObject js = JSONObject.parseObject(json);
                    // A null or empty list is the end of the data: last_id is kept and no rows are
                    // added. For example, with a last_id of "37", the next scroll asks again from
                    // 37.
                    List<RunnerComplaintBean> li = JsonUtil.dataToList(js.getString("list"), RunnerComplaintBean.class);
                    if (li != null && li.size() > 0) {
                        last_id = js.getString("last_id");
                        adapter.addData(li);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg, String code) {
                // A failure leaves last_id unchanged, so the next scroll retries the same page.
                srl_lv.setRefreshing(false);
            }
        });
    }
}
