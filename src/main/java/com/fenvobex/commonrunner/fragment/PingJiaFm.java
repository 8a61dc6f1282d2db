/*
 * Shows the rider's reviews in a paged RecyclerView with four filter chips for all, good, normal
 * and bad reviews. The from value arrives through the arguments; the lazy load builds the chip
 * list and the list, then starts an automatic refresh. A refresh resets page to 0 and load-more
 * increments it before calling getAppraiseList. That method clears the list on page 0, posts from,
 * page and review, appends the results, and on page 0 also writes the per-type counts into the
 * chips. Tapping a chip changes review, restyles the chips and refreshes from page 0.
 */
package com.fenvobex.commonrunner.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenvobex.commonlib.base.BaseLazyFragmnet;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.JsonUtil;
import com.fenvobex.commonlib.view.MultipleLayout;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.R2;
import com.fenvobex.commonrunner.adapter.RunnerPJAdapter;
import com.fenvobex.commonrunner.bean.RunnerPJBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 评价
 */
public class PingJiaFm extends BaseLazyFragmnet {

    @BindView(R2.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.mLlStateful)
    MultipleLayout mLlStateful;
    @BindView(R2.id.tv_all)
    TextView tv_all;
    @BindView(R2.id.tv_good)
    TextView tv_good;
    @BindView(R2.id.tv_normal)
    TextView tv_normal;
    @BindView(R2.id.tv_bad)
    TextView tv_bad;

    RunnerPJAdapter adapter;
    /**
     * Zero-based page number sent to the server; load-more raises it before requesting and onFail
     * lowers it again.
     */
    int page = 0;
    /**
     * Filter sent as "review"; onClick sets it to "all", "good", "normal" or "bad".
     */
    String review = "all";
    /**
     * Chips in the order all, good, normal, bad; selectIndex addresses them by this position.
     */
    List<TextView> tvList;
    private String from;

    public PingJiaFm() {
    }

    @Override
    public int getLayout() {
        return R.layout.fm_pingjia;
    }

    private PingJiaFm(String from) {
        this.from = from;
        // Kept in the arguments too: the system makes the fragment again with the no-argument
        // constructor and hands the arguments back to onCreate.
        Bundle args = new Bundle();
        args.putString("from", from);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        from = getArguments().getString("from");
    }

    public static PingJiaFm getnewInstance(String from) {
        return new PingJiaFm(from);
    }

    @Override
    protected void onLoazyLoad() {
        initTvList();
        initErlv();
    }

    /**
     * This order must match the indexes 0 to 3 that onClick passes to selectIndex.
     */
    private void initTvList() {
        tvList = new ArrayList<>();
        tvList.add(tv_all);
        tvList.add(tv_good);
        tvList.add(tv_normal);
        tvList.add(tv_bad);
    }

    /**
     * The chosen chip gets white text on the filled orange background and the rest orange text on
     * white; an index outside 0 to 3 leaves every chip unselected.
     */
    private void selectIndex(int index) {
        for (int i = 0; i < tvList.size(); i++) {
            if (index == i) {
                tvList.get(i).setTextColor(mActivity.getResources().getColor(R.color.white));
                tvList.get(i).setBackgroundResource(R.drawable.yuanjiao_bg_orange_shixin);
            } else {
                tvList.get(i).setTextColor(mActivity.getResources().getColor(R.color.main_orange));
                tvList.get(i).setBackgroundResource(R.drawable.yuanjiao_bg_white2);
            }

        }

    }

    private void initErlv() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new RunnerPJAdapter(mActivity);
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                getAppraiseList();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page += 1;
                getAppraiseList();
            }
        });
        // Starts the first load; chip styling stays as the layout sets it until a chip is tapped.
        mRefreshLayout.autoRefresh();

    }

    private void getAppraiseList() {
        // Page 0 means a fresh list, so old rows are dropped before the request goes out.
        if (page == 0) {
            adapter.clear();
        }
        Log.e("111", "000");
        HashMap<String, String> map = new HashMap<>();
        map.put("from", from);
        map.put("page", page + "");
        map.put("review", review);
        WebUtil.getInstance().Post(null, "Api&c=Order&a=getAppraiseList", map,
                new WebUtil.MyCallback() {
                    @Override
                    public void onSuccess(String result) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        try {
                            JSONObject js = JSONObject.parseObject(result);
                            String list = js.getString("list");
                            String count = js.getString("count");
                            List<RunnerPJBean> pjList = JsonUtil.dataToList(list, RunnerPJBean.class);
                            adapter.addData(pjList);
                            // Counts are only refreshed with the first page: e.g. a count object
                            // with "all" 12 sets the first chip to 全部(12).
                            if (page == 0) {
                                JSONObject js_count = JSONObject.parseObject(count);
                                tv_all.setText("全部(" + js_count.getString("all") + ")");
                                tv_good.setText("好评(" + js_count.getString("good") + ")");
                                tv_normal.setText(" 中评(" + js_count.getString("normal") + ")");
                                tv_bad.setText("差评(" + js_count.getString("bad") + ")");

                            }
                            // The empty view depends on the whole adapter list, so an empty later
                            // page keeps the content shown.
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
                    public void onFail(String result, String code) {
                        // On failure the spinners close and a failed next page is asked again on
                        // the next load-more; the list and the stateful view stay as they were.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // The floor keeps page at 0: a failed first-page refresh stays on page 0.
                        if (page > 0) {
                            page -= 1;
                        }
                    }
                });
    }


    /**
     * Any of the four chips sets the filter, restyles the chips and then reloads from page 0
     * through the automatic refresh.
     */
    @OnClick({R2.id.tv_all, R2.id.tv_good, R2.id.tv_normal, R2.id.tv_bad})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_all) {
            review = "all";
            selectIndex(0);

        } else if (id == R.id.tv_good) {
            review = "good";
            selectIndex(1);

        } else if (id == R.id.tv_normal) {
            review = "normal";
            selectIndex(2);

        } else if (id == R.id.tv_bad) {
            review = "bad";
            selectIndex(3);

        }
        mRefreshLayout.autoRefresh();
    }
}
