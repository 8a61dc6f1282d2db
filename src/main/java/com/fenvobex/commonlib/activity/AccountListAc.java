/*
 * Lists the user's accounts and passes the one tapped back to the caller. Each refresh clears the
 * adapter and reloads the whole list in one request, since load-more is switched off. Tapping a
 * row hands its account number to FinishBack under the key "account". After each load the screen
 * shows the empty or content state based on the row count.
 */
package com.fenvobex.commonlib.activity;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenvobex.commonlib.R;
import com.fenvobex.commonlib.R2;
import com.fenvobex.commonlib.adapter.AccountAdapter;
import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.base.RvAdapterListener;
import com.fenvobex.commonlib.bean.AccountBean;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.JsonUtil;
import com.fenvobex.commonlib.view.MultipleLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明：账号列表
 */

public class AccountListAc extends MyBaseActivity implements RvAdapterListener{

    @BindView(R2.id.mLlStateful)
    MultipleLayout mLlStateful;
    @BindView(R2.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;

    AccountAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.layout_rv_title;
    }

    @Override
    public void initView() {
        SetTitle("我的账户");
        initErlv();
    }


    //初始化账户列表
    private void initErlv() {
        // A NullPointerException during setup is only logged, so the screen stays open without a
        // loaded list.
        try {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            adapter = new AccountAdapter(mActivity);
            mRecyclerView.setAdapter(adapter);
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    getAccountList();
                }
            });
            // The listener does nothing, and load-more is disabled right after the first refresh
            // starts.
            mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                }
            });
            // autoRefresh fires onRefresh, which runs getAccountList for the first load.
            mRefreshLayout.autoRefresh();
            mRefreshLayout.setEnableLoadMore(false);// 不可以上拉加载
        } catch (NullPointerException e) {
            Log.e(TAG, "NullPointerException=" + e.getMessage());
        }
    }

    private void getAccountList() {

        // The list is cleared before the request, so old rows disappear even if the request then
        // fails.
        adapter.clear();
        // The request sends no parameters, and the reply data is parsed directly as the account
        // list, not as a wrapped object.
        WebUtil.getInstance().Post(null, "Api&c=Finance&a=getAccountList", null, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String data) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();

                List<AccountBean> beanList = JsonUtil.dataToList(data, AccountBean.class);
                adapter.addData(beanList);
                if (adapter.getList().size() == 0) {
                    mLlStateful.showEmpty();
                } else {
                    mLlStateful.showContent();
                }
            }

            @Override
            public void onFail(String ex, String code) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // The click position indexes the adapter's current list directly.
        AccountBean accountBean = adapter.getList().get(position);

        Map<String,String> values = new HashMap<>();
        values.put("account",accountBean.getAccount_num());

        // The chosen account number goes to FinishBack in a map keyed "account".
        FinishBack(values);
    }

    @Override
    public boolean onItemLongClick(int position) {
        // Returning false leaves long presses unhandled.
        return false;
    }

}
