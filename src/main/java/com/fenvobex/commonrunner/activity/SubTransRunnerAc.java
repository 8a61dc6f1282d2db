/*
 * Shows a paged, searchable list of runners to whom the order in the "order_id" intent extra can
 * be transferred. initInter sets up the list first and then the search box, and every keystroke,
 * pull-to-refresh and load-more goes through getServerList_transfer. That method posts the page
 * index and phone filter and appends the rows that come back. Tapping a row asks for confirmation,
 * then transferOrder posts the transfer and closes the screen. last_id and isLoad are the paging
 * state shared by the listeners and the response callback.
 */
package com.fenvobex.commonrunner.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenvobex.commonlib.activity.TransRunnerAc;
import com.fenvobex.commonlib.base.RvAdapterListener;
import com.fenvobex.commonlib.bean.RunnerBean;
import com.fenvobex.commonlib.mydialog.DoOk;
import com.fenvobex.commonlib.mydialog.MyDialog;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.JsonUtil;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonlib.view.XToast;
import com.fenvobex.commonrunner.adapter.RunnerAdapter;

import java.util.HashMap;
import java.util.List;

public class SubTransRunnerAc extends TransRunnerAc implements RvAdapterListener {

    /**
     * Holds the rows from every page loaded so far and is emptied whenever a request starts again
     * at page 0.
     */
    RunnerAdapter adapter;
    /**
     * Page index, not a row id: 0 is the first page and each load-more adds one, so a refresh
     * followed by two load-mores requests 0, 1 and 2.
     */
    int last_id=0;
    /**
     * Turns false once a page comes back empty, after which load-more only stops its spinner; each
     * new request sets it back to true.
     */
    boolean isLoad=true;

    @Override
    public void initInter() {
        // Must run first, because the text watcher below uses the adapter this call creates.
        initErlv();

        //关键词搜索
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The whole search text is the phone filter, and each edit restarts at page 0, so
                // typing three digits sends three requests.
                String phone=et_search.getText().toString();
                last_id=0;
                adapter.clear();
                getServerList_transfer(phone);
            }
        });
    }

    private void initErlv() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new RunnerAdapter(mActivity, this);
        mRecyclerView.setAdapter(adapter);
        adapter.setNum(1);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 0 makes getServerList_transfer clear the list before it asks
                // again.
                last_id=0;
                getServerList_transfer(et_search.getText().toString());
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With no more pages known, no request is sent and only the load-more indicator is
                // stopped.
                if(!isLoad){
                    mRefreshLayout.finishLoadMore();
                }else {
                    last_id++;
                    getServerList_transfer(et_search.getText().toString());
                }
            }
        });

        // Triggers onRefresh, so the first page loads as soon as the screen opens.
        mRefreshLayout.autoRefresh();
    }

    //转派订单(用于跑腿转单)
    private void transferOrder(String to_server_id) {
        HashMap<String, String> map = new HashMap<>();
        //订单ID
        map.put("order_id", getIntent().getStringExtra("order_id"));
        //要转派的跑男ID
        map.put("receive_id", to_server_id);
        // Only success closes the screen; onFail leaves it open so another runner can be chosen.
        WebUtil.getInstance().Post(null, "Api&c=My&a=transferOrder", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String json) {
                XToast.success(mActivity, "转派成功").show();
                FinishBack(null);
            }

            @Override
            public void onFail(String msg, String code) {
            }
        });
    }

    //获取转单用的跑腿人员列表
    private void getServerList_transfer(final String phone) {
        // Page 0 means a new list, so old rows are dropped before the first page arrives.
        if (last_id == 0) {
            adapter.clear();
        }
        HashMap map = new HashMap();
        map.put("gps", SharedUtil.getString("gps"));
        map.put("last_id", last_id+"");
        map.put("phone", phone);

        // Re-enabled for every request, so a new search or refresh can page again after an earlier
        // empty page stopped paging.
        isLoad = true;
        // Captures the page index at send time. If page 1 is in flight when a refresh sets last_id
        // back to 0, its reply carries page 1, which no longer matches last_id, and it is
        // discarded.
        final int page = last_id;
        WebUtil.getInstance().Post(null, "Api&c=Server&a=getServerList_transfer", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String json) {
                // Both indicators stop before the staleness check, so a discarded reply still ends
                // the spinner.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // A reply for text typed before, or for a page asked before a refresh, is dropped.
                if (page != last_id || !phone.equals(et_search.getText().toString())) {
                    return;
                }
                try {
                    JSONObject obj = JSONObject.parseObject(json);
                    String list = obj.getString("list");
                    List<RunnerBean> dataList = JsonUtil.dataToList(list, RunnerBean.class);
                    adapter.addData(dataList);
                    // Only this page's size decides whether paging stops.
                    if (dataList.size() == 0) isLoad = false;
                    // The empty view shows only when no rows have been loaded at all; an empty
                    // later page keeps the earlier rows on screen.
                    if (adapter.getList().size() == 0) mLlStateful.showEmpty();
                    else mLlStateful.showContent();
                } catch (JSONException e) {
                    // Malformed JSON leaves the list unchanged and isLoad true, so load-more can
                    // try the same page again.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg, String code) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        try {
            // The position can be out of range if the list changed since it was drawn; that case
            // is caught below and only logged.
            final RunnerBean dataBean = adapter.getList().get(position);
            String tip="您确定要把这个订单转派给["+dataBean.getNick()+"]?";
            final MyDialog dialog=new MyDialog(mContext);
            dialog.show();
            dialog.setmContent(tip);
            dialog.setokClick(new DoOk() {
                @Override
                public void doOk() {
                    dialog.dismiss();
                    // The transfer is posted only after the user confirms in the dialog.
                    transferOrder(dataBean.getUser_id());
                }
            });
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            Log.e(TAG, "数组越界");
        }
    }

    @Override
    public boolean onItemLongClick(int position) {
        // Returning false leaves long presses unhandled.
        return false;
    }
}
