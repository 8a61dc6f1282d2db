/*
 * Abstract base for the runner-selection screen. It supplies the layout and title, makes the
 * search bar visible and exposes the bound search, state, refresh and list views publicly. Loading
 * is left to subclasses through initInter, which initView calls last.
 */
package com.fenvobex.commonlib.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenvobex.commonlib.R;
import com.fenvobex.commonlib.R2;
import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.view.MultipleLayout;

/**
 * 选择跑腿
 */

public abstract class TransRunnerAc extends MyBaseActivity {
    @BindView(R2.id.ll_search)
    public LinearLayout ll_search;
    @BindView(R2.id.et_search)
    public EditText et_search;
    @BindView(R2.id.mLlStateful)
    public MultipleLayout mLlStateful;
    @BindView(R2.id.mRefreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    @Override
    public int getLayout() {
        return R.layout.ac_transrunner;
    }

    @Override
    public void initView() {
        SetTitle("选择跑腿");

        ll_search.setVisibility(View.VISIBLE);

        initInter();
    }

    /**
     * Called at the end of initView, after the views are bound and the search bar is shown;
     * subclasses set up the list and search behaviour here.
     */
    public abstract void initInter();


}
