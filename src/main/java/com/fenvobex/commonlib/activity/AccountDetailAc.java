/*
 * Shows the user's bill history in a pull-to-refresh list paged by a server cursor. A refresh
 * resets last_id to "0", which makes getList clear the adapter before it posts. Each successful
 * reply appends its rows and stores the server's next last_id, which the following load-more
 * sends. An empty or "null" cursor stops further requests, and the empty or content view is chosen
 * from the adapter's total row count.
 */
package com.fenvobex.commonlib.activity;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenvobex.commonlib.R;
import com.fenvobex.commonlib.R2;
import com.fenvobex.commonlib.adapter.BlanceDetailAdapter;
import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.bean.BlanceDetailBean;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.JsonUtil;
import com.fenvobex.commonlib.view.MultipleLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明：账单详情
 */
public class AccountDetailAc extends MyBaseActivity {

    @BindView(R2.id.mLlStateful)
    MultipleLayout mLlStateful;
    @BindView(R2.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;

    BlanceDetailAdapter adapter;
    /**
     * Paging cursor shared by refresh and load-more: "0" means the first page, and empty or "null"
     * means no more pages.
     */
    String last_id = "0";

    @Override
    public int getLayout() {
        return R.layout.layout_rv_title;
    }

    @Override
    public void initView() {
        SetTitle("账户明细");
        initErlv();
    }


    //初始化账单列表
    private void initErlv() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new BlanceDetailAdapter(mActivity);
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting first makes getList clear the old rows and request the first page
                // again.
                last_id = "0";
                getList();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getList();
            }
        });
        // autoRefresh fires the refresh listener, so the first page loads when the screen opens.
        mRefreshLayout.autoRefresh();
    }

    private void getList() {
        // fastjson's getString gives null for a missing key; TextUtils.isEmpty treats null as
        // empty, so a missing cursor also ends paging, and the load-more footer closes.
        if (TextUtils.isEmpty(last_id) || last_id.equals("null")) {
            mRefreshLayout.finishLoadMore();
            return;
        }
        // Rows are cleared only for the first page, so load-more keeps earlier pages.
        if (last_id.equals("0")) {
            adapter.clear();
        }
        Map<String, String> params = new HashMap<>();
        params.put("last_id", last_id);
        params.put("app_type", "runner");

        WebUtil.getInstance().Post(null, "Api&c=Finance&a=getUserBillList", params, new WebUtil.MyCallback() {

            @Override
            public void onSuccess(String data) {
                // Both indicators are finished because one callback serves both refresh and
                // load-more requests.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                try {
                    JSONObject jsonObject = JSONObject.parseObject(data);
                    String list = jsonObject.getString("list");
                    // If the reply carries last_id "57", the next load-more sends "57"; a reply
                    // without the key ends paging.
                    last_id = jsonObject.getString("last_id");
                    List<BlanceDetailBean> beanList = JsonUtil.dataToList(list, BlanceDetailBean.class);
                    adapter.addData(beanList);
                    // This checks the total row count, not just this page, so an empty later page
                    // still shows content.
                    if (adapter.getList().size() == 0) {
                        mLlStateful.showEmpty();
                    } else {
                        mLlStateful.showContent();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String ex, String code) {

                // On failure the cursor is unchanged, so the next load-more asks for the same page
                // again.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        });

    }

}
