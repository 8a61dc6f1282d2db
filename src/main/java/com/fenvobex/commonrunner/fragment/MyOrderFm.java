/*
 * Shows a paged list of the rider's orders for one order type and state in a RecyclerView with
 * pull-to-refresh and load-more. The three filters arrive through the constructor, are saved in
 * the arguments and read back in onCreate. Each onResume either shows the not-logged-in view or
 * starts an automatic refresh, which resets the last_id cursor to "0" and calls getList. Load-more
 * calls getList only while isLoad says the previous page was full. getList lets one request run at
 * a time through isGet, appends results to MyOrderAdapter, and switches MultipleLayout between its
 * content, empty, no-network, error and not-logged-in views.
 */
package com.fenvobex.commonrunner.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenvobex.commonlib.base.BaseLazyFragmnet;
import com.fenvobex.commonlib.bean.OrderInfoBean;
import com.fenvobex.commonlib.util.Http;
import com.fenvobex.commonlib.util.UserUtil;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.JsonUtil;
import com.fenvobex.commonlib.view.MultipleLayout;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.R2;
import com.fenvobex.commonrunner.adapter.MyOrderAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 我的订单
 */
public class MyOrderFm extends BaseLazyFragmnet {

    @BindView(R2.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.mLlStateful)
    MultipleLayout mLlStateful;

    MyOrderAdapter adapter;
    String is_pickup = "0";//是否已取货 0 否 1是（只适用正在运送中的）
    /**
     * True only after a page of exactly 10 orders; it decides whether load-more requests again.
     */
    boolean isLoad = false;
    private String order_type;
    /**
     * Always sent as the "when" parameter; nothing in this class changes it from empty.
     */
    String when = "";
    private String state;
    /**
     * False while a request is in flight; both callbacks set it back to true.
     */
    boolean isGet = true;
    String last_id = "0";//0开始，然后上滑由最后一个last_id控制

    public MyOrderFm() {
    }

    public MyOrderFm(String order_type, String state, String is_pickup) {
        this.order_type = order_type;
        this.state = state;
        this.is_pickup = is_pickup;
        // Kept in the arguments too: the system makes the fragment again with the no-argument
        // constructor and hands the arguments back to onCreate.
        Bundle args = new Bundle();
        args.putString("order_type", order_type);
        args.putString("state", state);
        args.putString("is_pickup", is_pickup);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        order_type = getArguments().getString("order_type");
        state = getArguments().getString("state");
        is_pickup = getArguments().getString("is_pickup");
    }

    public static MyOrderFm getnewInstance(String order_type, String state, String is_pickup) {
        return new MyOrderFm(order_type, state, is_pickup);
    }

    @Override
    public int getLayout() {
        return R.layout.layout_rv;
    }

    @Override
    protected void onLoazyLoad() {

        initErlv();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged out, the list is cleared and both spinners are closed so no loading
        // indicator is left running.
        if (!UserUtil.isLogin()) {
            adapter.clear();
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            mLlStateful.showNoLogin();
        } else {
            // The automatic refresh fires the refresh listener, so each resume reloads from the
            // first page.
            mRefreshLayout.autoRefresh();
        }
    }

    private void initErlv() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new MyOrderAdapter(mActivity, "",    mRefreshLayout);
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting the cursor makes getList clear the adapter before the first page
                // arrives.
                last_id = "0";
                getList();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // After a short page, load-more is closed and auto load-more is switched off so
                // scrolling stops firing it, until a full page comes again.
                if (isLoad) {
                    getList();
                } else {
                    mRefreshLayout.finishLoadMore();
                    mRefreshLayout.setEnableAutoLoadMore(false);
                }
            }
        });

    }

    private void getList() {
        if (!UserUtil.isLogin()) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            mLlStateful.showNoLogin();
            return;
        }
        // A call made while another request is running is dropped; that request's callback still
        // closes the spinners.
        if (!isGet) {
            return;
        }
        isGet = false;
        if (last_id.equals("0")) {
            adapter.clear();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("type", order_type);
        map.put("when", when);
        map.put("last_id", last_id + "");
        map.put("state", state);
        // is_pickup is sent only for the in-delivery state, the only state where it splits the
        // list.
        if (state.equals(Http.order_state_doing)) {
            map.put("is_pickup", is_pickup);
        }
        WebUtil.getInstance().Post(null, "Api&c=Order&a=getReceiveList", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String result) {

                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                isGet = true;

                try {

                    JSONObject js = JSONObject.parseObject(result);
                    List<OrderInfoBean> list = JsonUtil.dataToList(js.getString("list"), OrderInfoBean.class);
                    adapter.addData(list);
                    // A full page means more may follow: e.g. 10 rows set isLoad and move last_id
                    // to the value the server returns, while 7 rows clear isLoad and the next
                    // load-more just closes.
                    if (list.size() == 10) {
                        isLoad = true;
                        last_id = js.getString("last_id");
                        // Turns auto load-more back on after the load-more listener has switched
                        // it off.
                        mRefreshLayout.setEnableAutoLoadMore(true);

                    } else {
                        isLoad = false;
                    }
                    // The empty view depends on the whole adapter list, not just this page.
                    if (adapter.getList().size() == 0) {
                        mLlStateful.showEmpty();
                    } else {
                        mLlStateful.showContent();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage() + "");
                }

            }

            @Override
            public void onFail(String result, String code) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                isGet = true;
                // Codes "404" and "500" show the no-network view and "-101" the error view; any
                // other code leaves the current view as it is.
                if (code.equals("404") || code.equals("500")) {
                    mLlStateful.showNoNetwork();
                } else if(code.equals("-101")){
                    mLlStateful.showError();
                }
            }

        });
    }


}
