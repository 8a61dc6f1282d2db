/*
 * Shows a pull-to-refresh, paged list of orders that a logged-in runner (rob_send) or freight
 * driver (rob_lhbj) can grab. Whether the list loads depends on the work state gold_online and a
 * certification status, both read from SharedUtil. The lazy load registers a broadcast receiver,
 * picks the list endpoint by rob_type, may load an advert carousel and builds the recycler,
 * refresh listeners and an empty-state footer. Each onResume re-reads state, relabels the flush
 * button and footer, calls autoRefresh so onRefresh runs getList from the first page, and loads a
 * share QR image into the footer. getList pages with a last_id cursor.
 */
package com.fenvobex.commonrunner.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.fenvobex.commonlib.activity.WebAc;
import com.fenvobex.commonlib.base.BaseLazyFragmnet;
import com.fenvobex.commonlib.bean.AdvertPicBean;
import com.fenvobex.commonlib.bean.OrderInfoBean;
import com.fenvobex.commonlib.util.Http;
import com.fenvobex.commonlib.util.HttpDownLoadUtils;
import com.fenvobex.commonlib.util.UMShareUtil;
import com.fenvobex.commonlib.util.UserUtil;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.ActivityUtil;
import com.fenvobex.commonlib.utils.JsonUtil;
import com.fenvobex.commonlib.utils.MyLogUtil;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonlib.view.CycleViewPager;
import com.fenvobex.commonlib.view.MultipleLayout;
import com.fenvobex.commonlib.view.XToast;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.R2;
import com.fenvobex.commonrunner.activity.BaseRunnerHomeAc;
import com.fenvobex.commonrunner.activity.KaoShiAc;
import com.fenvobex.commonrunner.activity.RenZhengDriverAc;
import com.fenvobex.commonrunner.activity.RenZhengPaoTuiAc;
import com.fenvobex.commonrunner.activity.RunnerLoginAc;
import com.fenvobex.commonrunner.adapter.MyOrderAdapter;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;

public class RobOrderFm extends BaseLazyFragmnet {

    @BindView(R2.id.home_iv_head)
    CycleViewPager home_iv_head;
    @BindView(R2.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.mLlStateful)
    MultipleLayout mLlStateful;
    @BindView(R2.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.tv_flush)
    TextView tv_flush;

    MyOrderAdapter adapter;
    View footview;

    private XGTReceiver xgtReceiver;

    /**
     * True only when the last page held exactly 10 orders; onLoadMore fetches another page only
     * while it is true.
     */
    boolean isLoad;
    /**
     * url and listtype default to the runner list; onLoazyLoad swaps both for rob_lhbj before
     * initErlv passes listtype to the adapter, so that order must be kept.
     */
    String url = "Api&c=Order&a=getOrderList";
    String listtype = "listtype";
    /**
     * "1" means working; onResume reloads it from SharedUtil, the GoldOnline broadcast overwrites
     * it, and getList returns the empty view for any other value.
     */
    String gold_online;//是否开工
    String is_gold;
    /**
     * Decides whether onLoazyLoad requests the advert carousel.
     */
    private boolean isShowRunAdvert = false;

    /**
     * The system's constructor: lazy load, onResume and getList call rob_type.equals, so onCreate
     * takes rob_type back from the arguments that the other constructor keeps.
     */
    public RobOrderFm(){}
    /**
     * Keeps both values in the arguments Bundle as well as the fields, so an instance rebuilt
     * through the no-argument constructor gets them back in onCreate.
     */
    public RobOrderFm(String rob_type, boolean isShowAdvert){
        this.rob_type = rob_type;
        isShowRunAdvert = isShowAdvert;
        Bundle args = new Bundle();
        args.putString("rob_type", rob_type);
        args.putBoolean("isShowAdvert", isShowAdvert);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites the fields from the arguments; getArguments() must not be null, so instances
        // are expected to come from the two-argument constructor or getnewInstance.
        rob_type = getArguments().getString("rob_type");
        isShowRunAdvert = getArguments().getBoolean("isShowAdvert");
    }
    public static RobOrderFm getnewInstance(String rob_type, boolean isShowAdvert){
        return new RobOrderFm(rob_type, isShowAdvert);
    }
    /**
     * Carousel click handler: type "2" opens the login screen for result (request code 1), but
     * only when no userid is stored; type "5" opens WebAc with the advert's value as its url. Any
     * other type does nothing.
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
        @Override
        public void onImageClick(AdvertPicBean bean, int position, View imageView) {
            if (!TextUtils.isEmpty(bean.getType()) && bean.getType().equals("2")) {
                Log.e("bean.getType()",bean.getType()+"//" + "bean.getValue()=" + bean.getValue());
                if (TextUtils.isEmpty(SharedUtil.getString("userid"))){
                    Intent intent = new Intent(mActivity, RunnerLoginAc.class);
                    intent.putExtra("from", "HomeAc");
                    startActivityForResult(intent, 1);
                }
            }
            if (!TextUtils.isEmpty(bean.getType()) && bean.getType().equals("5")) {
                intent = new Intent(mActivity, WebAc.class);
                intent.putExtra("url",bean.getValue());
                intent.putExtra("type",13);
                intent.putExtra("title","活动详情");
                startActivity(intent);
            }
        }
        @Override
        public void onImageWheel(int position) {}
    };

    @Override
    public int getLayout() {
        return R.layout.fm_rob;
    }

    /**
     * Set only by SetLHBJData; getList and checkLoginAndFlush accept "2" alone for the driver
     * list.
     */
    String freight_identity_status;//是不是已经认证司机
    public static final String rob_lhbj = "rob_lhbj";//抢司机订单
    public static final String rob_send = "rob_send";//抢跑腿订单
    private String rob_type;
    /**
     * Runs once on the first lazy load: registers the receiver, chooses the endpoint, loads
     * adverts if asked, then builds the list.
     */
    @Override
    protected void onLoazyLoad() {
        xgtReceiver = new XGTReceiver();
        IntentFilter intent_filter = new IntentFilter();
        intent_filter.addAction("sort");
        intent_filter.addAction("NewOrderMsg");
        intent_filter.addAction("GoldOnline");
        // From API 33 the NOT_EXPORTED flag makes the receiver take only broadcasts sent from
        // inside the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mActivity.registerReceiver(xgtReceiver, intent_filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mActivity.registerReceiver(xgtReceiver, intent_filter);
        }

        // Freight orders come from a different endpoint and use an empty listtype in the adapter.
        if (rob_type.equals(rob_lhbj)){
            url = "Api&c=Order&a=getOrderListForFreight";
            listtype = "";
        }
        Log.e(TAG, "url:" + url);
        if (isShowRunAdvert) {
            getRunAdvertInfo();
        }
        initErlv();
    }

    /**
     * Unregisters the receiver only if the lazy load created it, and frees the QR bitmap that
     * setBitMap decoded.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (xgtReceiver != null) mActivity.unregisterReceiver(xgtReceiver);
        if (bitmap_sharecode != null) bitmap_sharecode.recycle();
    }

    /**
     * 获取广告栏
     */
    private void getRunAdvertInfo() {
        // With no stored city_id no request is made and the carousel stays as laid out.
        if (TextUtils.isEmpty(SharedUtil.getString("city_id"))) return;
        HashMap<String,String> map = new HashMap<>();
        map.put("city_id", SharedUtil.getString("city_id"));
        map.put("district_name", SharedUtil.getString("district_name"));
        WebUtil.getInstance().Post(null, "Api&c=Common&a=getRunAdvertInfo", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String strjson) {
                List<AdvertPicBean> bean = JsonUtil.dataToList(strjson, AdvertPicBean.class);
                // A null or empty advert list hides the carousel entirely.
                if (bean != null && bean.size() > 0){
                    home_iv_head.setData(bean, mAdCycleViewListener);
                    home_iv_head.setVisibility(View.VISIBLE);
                }else {
                    home_iv_head.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFail(String msg, String code) {}
        });
    }

    /**
     * The refresh listener resets the cursor and the load-more listener honours isLoad;
     * getFootView must run here because onResume writes into the footer views.
     */
    private void initErlv() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new MyOrderAdapter(mActivity, listtype, mRefreshLayout);
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A last_id of "0" tells getList this is the first page, which also clears the
                // adapter's timers.
                last_id = "0";
                getList();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When the last page was short, the load-more spinner is stopped and auto
                // load-more is switched off.
                if (isLoad){
                    getList();
                }else {
                    mRefreshLayout.finishLoadMore();
                    mRefreshLayout.setEnableAutoLoadMore(false);
                }
            }
        });

        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        getFootView();
    }

    TextView tv_renzheng;//认证
    TextView tv_nomore;//没有更多
    ImageView iv_code;
    LinearLayout.LayoutParams layoutParams;
    /**
     * The footer holds the certification button, the QR image and a status line; SetData,
     * SetLHBJData, getIdentity and setBitMap write into these views, and mLlStateful shows it as
     * the empty view.
     */
    private void getFootView(){
        footview = View.inflate(mActivity, R.layout.view_no2,null);
        tv_renzheng = footview.findViewById(R.id.tv_renzheng);
        iv_code = footview.findViewById(R.id.iv_code);
        tv_nomore = footview.findViewById(R.id.tv_nomore);
        tv_nomore.setTextColor(getResources().getColor(R.color.main_orange));
    }

    /**
     * Stops both refresh animations so the spinner never hangs, then shows the footer as the empty
     * view.
     */
    private void showEmpty(){
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if (footview != null){
            mLlStateful.showEmpty(footview,layoutParams);
        }
    }

    /**
     * Paging cursor: "0" asks for the first page; each full page replaces it with the server's
     * last_id.
     */
    String last_id = "0";
    /**
     * Defaults that getList replaces with any non-empty stored qiangdan_type and sort_type.
     */
    String qiangdan_type = "-1";
    String sort_type = "price_down";
    /**
     * Checks run in this order: login, then gold_online == "1", then certification ("3" for
     * rob_send, "2" for rob_lhbj); only after all of them pass is a request posted. Any other
     * rob_type skips the certification check.
     */
    private void getList() {
        // On a first-page request the adapter's running timers are cleared before anything else
        // happens, even if a later check stops the request.
        if (last_id.equals("0")){
            adapter.clearTimeRunable();
        }

        if (!UserUtil.isLogin()){
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            mLlStateful.showNoLogin();
            return;
        }
        if (!gold_online.equals("1")) {
            showEmpty();
            return;
        }
        if (rob_type.equals(rob_send)){
            if (!identity_state.equals("3")){
                showEmpty();
                return;
            }
        }else if (rob_type.equals(rob_lhbj)){
            if (!freight_identity_status.equals("2")){
                showEmpty();
                return;
            }
        }
        if (!TextUtils.isEmpty(SharedUtil.getString("qiangdan_type"))){
            qiangdan_type = SharedUtil.getString("qiangdan_type");
        }
        if (!TextUtils.isEmpty(SharedUtil.getString("sort_type"))){
            sort_type = SharedUtil.getString("sort_type");
        }
        HashMap<String,String> map = new HashMap<>();
        map.put("last_id", "" + last_id);
        map.put("type", "" + qiangdan_type);
        map.put("sort_type", sort_type);
        // Both start_city and end_city carry the same stored city_id.
        map.put("start_city", SharedUtil.getString("city_id"));
        map.put("end_city", SharedUtil.getString("city_id"));
        map.put("gps", SharedUtil.getString("gps"));
        map.put("township",SharedUtil.getString("township"));
        WebUtil.getInstance().Post(null, url, map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String strJson) {
                // Both animations are finished before parsing, so a parse error cannot leave the
                // spinner running.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                try {
                    JSONObject jsonObject = JSONObject.parseObject(strJson);
                    String listjson = jsonObject.getString("list");
                    List<OrderInfoBean> list = JsonUtil.dataToList(listjson, OrderInfoBean.class);
                    adapter.addData(list);
                    // A page of exactly 10 counts as full. With 10 orders, isLoad becomes true and
                    // last_id takes the returned cursor; with 7, isLoad becomes false and the next
                    // load-more only stops the spinner.
                    if (list.size() ==  10) {
                        isLoad = true;
                        last_id = jsonObject.getString("last_id");
                    } else {
                        isLoad = false;
                    }
                    // The empty view depends on the adapter's whole list, not on this page, so a
                    // short later page keeps the content visible.
                    if (adapter.getList().size() == 0){
                        if (footview != null){
                            mLlStateful.showEmpty(footview,layoutParams);
                        }
                    }else {
                        mLlStateful.showContent();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (StackOverflowError e){
                    Log.e(TAG, "StackOverflowError3=" + e.getMessage() );
                }
            }
            @Override
            public void onFail(String msg, String code) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    @OnClick(R2.id.tv_flush)
    public void onClick(View v){
        if (v.getId() == R.id.tv_flush){
            checkLoginAndFlush();
        }
    }
    /**
     * A logged-out user is sent to login, and a failed certification shows a toast. When working,
     * the list is refreshed; otherwise the host activity's Server("1") is called, so the host must
     * be a BaseRunnerHomeAc or the cast fails.
     */
    private void checkLoginAndFlush(){
        if (!UserUtil.isLogin()){
            intent = new Intent(mContext, RunnerLoginAc.class);
            startActivity(intent);
        }else {
            if (rob_type.equals(rob_send)){
                if (!identity_state.equals("3")){
                    XToast.error(mContext, "未通过跑腿认证").show();
                    return;
                }
            }else if (rob_type.equals(rob_lhbj)){
                if (!freight_identity_status.equals("2")){
                    XToast.error(mContext, "未通过司机认证").show();
                    return;
                }
            }

            if (gold_online.equals("1")){
                OrderFlush();
            }else {
                ((BaseRunnerHomeAc)getActivity()).Server("1");
            }
        }
    }
    /**
     * app端刷新
     */
    private void OrderFlush() {
        if (!UserUtil.isLogin()){
            adapter.clearTimeRunable();
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            mLlStateful.showNoLogin();
            return;
        }
        mRefreshLayout.autoRefresh();
    }

    /**
     * gold_online is read first because SetData and SetLHBJData compare it. tv_renzheng is hidden
     * before the branch so only the current status can show it again.
     */
    @Override
    public void onResume() {
        gold_online = SharedUtil.getString("gold_online");
        MyLogUtil.e("gold_online="+gold_online);

        tv_renzheng.setVisibility(View.GONE);
        // Any rob_type other than rob_send is handled as the freight driver case.
        if (rob_type.equals(rob_send)){
            SetData();
        }else {
            SetLHBJData();
        }
        OrderFlush();
        CodePic();
        super.onResume();
    }

    /**
     * Read in SetData only; getList and checkLoginAndFlush accept "3" alone for the runner list.
     */
    String identity_state;
    /**
     * When logged out it returns before reading is_gold and identity_state, so both keep their
     * previous values. "0" offers certification, "1" shows under review, "2" fetches the rejection
     * reason and offers re-certification, and "3" checks the exam and labels the button by
     * gold_online.
     */
    private void SetData() {
        if (!UserUtil.isLogin()){
            tv_flush.setText("未登录");
            adapter.clearTimeRunable();
            return;
        }

        is_gold = SharedUtil.getString("is_gold");
        identity_state = SharedUtil.getString("identity_state");

        tv_flush.setText("刷新");
        if (identity_state.equals("0")){
            tv_nomore.setText("");
            renZhengRunner();
        }else if (identity_state.equals("1")){
            tv_nomore.setText("信息正在审核");
        }else if (identity_state.equals("2")){
            getIdentity("Api&c=User&a=getIdentity");
            tv_renzheng.setText("重新认证");
            renZhengRunner();
        }else if (identity_state.equals("3")){
            test();
            if (gold_online.equals("0")){
                tv_flush.setText("未开工");
            }else {
                tv_flush.setText("刷新");
            }
        }


    }
    /**
     * 去认证跑腿身份
     */
    private void renZhengRunner() {
        // Setting a new listener replaces any earlier one on the same view, so repeated resumes do
        // not stack handlers.
        tv_renzheng.setVisibility(View.VISIBLE);
        tv_renzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(mActivity, RenZhengPaoTuiAc.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 0 未认证 1 正在审核 2 认证成功 3 认证失败
     */
    private void SetLHBJData() {
        // Logged out returns before reading the status. "0" and "3" show the button leading to
        // RenZhengDriverAc, "1" hides it, and "2" hides it and labels the flush button by
        // gold_online.
        if (!UserUtil.isLogin()){
            tv_flush.setText("未登录");
            return;
        }
        tv_flush.setText("刷新");
        freight_identity_status = SharedUtil.getString("freight_identity_status");
        MyLogUtil.e("freight_identity_status:"+freight_identity_status);
        if (freight_identity_status.equals("0")){
            tv_nomore.setText("");
            tv_renzheng.setVisibility(View.VISIBLE);
            tv_renzheng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent(mActivity, RenZhengDriverAc.class);
                    startActivity(intent);
                }
            });
        }else if (freight_identity_status.equals("1")){
            tv_nomore.setText("信息正在审核");
            tv_renzheng.setVisibility(View.GONE);
        }else if (freight_identity_status.equals("2")){
            tv_nomore.setText("暂无订单");
            tv_renzheng.setVisibility(View.GONE);
            if (gold_online.equals("0")){
                tv_flush.setText("未开工");
            }else {
                tv_flush.setText("刷新");
            }
        }else if (freight_identity_status.equals("3")){
            tv_nomore.setText("审核未通过");
            tv_renzheng.setVisibility(View.VISIBLE);
            tv_renzheng.setText("重新认证");
            tv_renzheng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent(mActivity, RenZhengDriverAc.class);
                    startActivity(intent);
                }
            });
        }

    }
    /**
     * The exam prompt is set only when test_results and is_gold are both "0". The button becomes
     * visible only when Http.isDLM() is false, though its click listener is attached either way.
     */
    private void test() {
        Log.e(TAG, "test_results=" + SharedUtil.getString("test_results"));
        if (SharedUtil.getString("test_results").equals("0")){
            if (is_gold.equals("0")){
                tv_renzheng.setText("未通过考试");
                if (!Http.isDLM()) tv_renzheng.setVisibility(View.VISIBLE);
                tv_renzheng.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent = new Intent(mActivity, KaoShiAc.class);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * 获取未通过认证的原因
     */
    private void getIdentity(String url){
        HashMap<String,String> map = new HashMap<>();
        WebUtil.getInstance().Post(null, url, map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String strjson) {
                try {
                    JSONObject jsonObject = JSONObject.parseObject(strjson);
                    String reason = jsonObject.getString("reason");
                    tv_nomore.setText("信息审核未通过,原因:"+reason);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFail(String msg, String code) {}
        });
    }

    /**
     * Skipped when logged out, when the app's last name is "jecdriver", or for the rob_lhbj tab
     * when both tabs are enabled, so only one tab loads the code. The file name combines the save
     * path, the app's last name and the userid, so each user gets their own cached image.
     */
    private void CodePic(){
        if (!UserUtil.isLogin()){
            return;
        }
        if (ActivityUtil.getAppLastName().equals("jecdriver")){
            return;
        }
        if (BaseRunnerHomeAc.isRobSend && BaseRunnerHomeAc.isRobLHBJ){
            if (rob_type.equals(rob_lhbj)){
                return;
            }
        }
        String lastName = ActivityUtil.getAppLastName();
        MyCodePic = ActivityUtil.mSavePath + "/" + lastName +"_"+ SharedUtil.getString("userid") + ".png";
        // The app last name "tcddriver" picks the runner share endpoint and every other name picks
        // the general one; the userid is appended as id.
        code_url = lastName.equals("tcddriver")
                ?"http://api.runner-share.example/index.php?m=Home&c=Code&a=showQR_runner_share&v=release&id="
                : "http://www.share-code.example/index.php?m=Home&c=Code&a=showQR_share&v=release&id=";
        code_url = code_url + SharedUtil.getString("userid");
        Log.e(TAG, "code_url:" + code_url );

        File file = new File(MyCodePic);
        // A zero-length file is deleted so that an earlier empty download is fetched again instead
        // of counting as cached.
        if (file.exists() && file.length() == 0){
            file.delete();
        }
        try {
            if (!new File(MyCodePic).exists()){
                HttpDownLoadUtils.DownLoadFile(code_url, MyCodePic, new Callback.ProgressCallback<File>() {
                    @Override
                    public void onSuccess(File result) {}
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {}
                    @Override
                    public void onCancelled(CancelledException cex) {}
                    @Override
                    public void onFinished() {
                        Log.e(TAG, "下载完成");
                        setBitMap();
                    }
                    @Override
                    public void onWaiting() {}
                    @Override
                    public void onStarted() {}
                    @Override
                    public void onLoading(long total, long current, boolean isDownloading) {}
                });
            }else {
                Log.e(TAG, "二维码已存在" );
                setBitMap();
            }
        } catch (OutOfMemoryError e) {
        }
    }
    /**
     * Cache path and download URL built by CodePic; setBitMap decodes from MyCodePic.
     */
    String MyCodePic = "";
    String code_url = "";
    Bitmap bitmap_sharecode;
    /**
     * decodeFile returns null for a missing or unreadable file, and then iv_code is left
     * unchanged. Otherwise the image is shown and tapping it shares that bitmap.
     */
    private void setBitMap()
    {
        bitmap_sharecode = BitmapFactory.decodeFile(MyCodePic);
        if (bitmap_sharecode != null) {
            iv_code.setVisibility(View.VISIBLE);
            iv_code.setImageBitmap(bitmap_sharecode);
            iv_code.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMShareUtil.getInstance().shareImage(mActivity, bitmap_sharecode);
                }
            });
        }
    }

    /**
     * 广播接收者
     */
    private class XGTReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("NewOrderMsg")){
                OrderFlush();
            }else if (intent.getAction().equals("GoldOnline")) {
                String online = intent.getStringExtra("gold_online");
                if (online == null) {
                    return;
                }
                gold_online = online;
                if (gold_online.equals("1")){
                    tv_flush.setText("刷新");
                }else {
                    tv_flush.setText("未开工");
                    adapter.clearTimeRunable();
                }
            }
        }
    }

}
