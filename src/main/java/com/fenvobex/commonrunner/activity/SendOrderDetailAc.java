/*
 * An Android screen that shows one delivery order to a runner. It tracks the runner's position and
 * heading on a Baidu map and offers hand-off to external navigation apps. Startup reads order_id
 * from the intent and starts location updates; the first location fix triggers getOrderInfo.
 * SetData and no_rob then spread the returned OrderInfoBean across the views, the map points, the
 * price rows and the order log. The shared fields (bean, state, orderType, the LatLng list and the
 * countdown seconds) are rewritten on every reload. mCountHandler drives the one-second
 * countdowns, and an "OrderMsg" broadcast can switch the screen to another order_id and reload.
 */
package com.fenvobex.commonrunner.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.bikenavi.BikeNavigateHelper;
import com.baidu.mapapi.bikenavi.adapter.IBEngineInitListener;
import com.baidu.mapapi.bikenavi.adapter.IBRoutePlanListener;
import com.baidu.mapapi.bikenavi.model.BikeRoutePlanError;
import com.baidu.mapapi.bikenavi.params.BikeNaviLaunchParam;
import com.baidu.mapapi.bikenavi.params.BikeRouteNodeInfo;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.bumptech.glide.Glide;
import com.fenvobex.baidumaplib.bdmap.overlayutil.BikingRouteOverlay;
import com.fenvobex.baidumaplib.bdmap.overlayutil.DrivingRouteOverlay;
import com.fenvobex.baidumaplib.bdmap.overlayutil.OverlayManager;
import com.fenvobex.baiduspeeklib.BDSpeekUtil;
import com.fenvobex.commonlib.activity.PrivateAc;
import com.fenvobex.commonlib.adapter.ShowResultAdapter;
import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.bean.ComplaintBean;
import com.fenvobex.commonlib.bean.MyAddressBean;
import com.fenvobex.commonlib.bean.ObjAppraise;
import com.fenvobex.commonlib.bean.ObjLog;
import com.fenvobex.commonlib.bean.OrderInfoBean;
import com.fenvobex.commonlib.bean.OrderInfoFreightBean;
import com.fenvobex.commonlib.bean.PickUpComplaintBean;
import com.fenvobex.commonlib.imageview.preview.PreviewBuilder;
import com.fenvobex.commonlib.imageview.preview.enitity.ImageViewInfo;
import com.fenvobex.commonlib.mydialog.DoCancel;
import com.fenvobex.commonlib.mydialog.DoOk;
import com.fenvobex.commonlib.mydialog.MyCustomDialog;
import com.fenvobex.commonlib.mydialog.MyCustomDialog2;
import com.fenvobex.commonlib.mydialog.MyDialog;
import com.fenvobex.commonlib.service.GetNewOrderInfo;
import com.fenvobex.commonlib.util.AppNameLogoUtil;
import com.fenvobex.commonlib.util.CityDBUtil;
import com.fenvobex.commonlib.util.Http;
import com.fenvobex.commonlib.util.LatLngUtils;
import com.fenvobex.commonlib.util.Mp3Util;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.ActivityUtil;
import com.fenvobex.commonlib.utils.AnimatorUtil;
import com.fenvobex.commonlib.utils.DateUtils;
import com.fenvobex.commonlib.utils.JsonUtil;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonlib.view.MyCircleImageView;
import com.fenvobex.commonlib.view.MyGridView;
import com.fenvobex.commonlib.view.MyRatingBar;
import com.fenvobex.commonlib.view.XToast;
import com.fenvobex.commonrunner.BNaviGuideActivity;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.bean.NaviPointsBean;
import com.fenvobex.commonrunner.bean.RobedLineBean;
import com.fenvobex.commonrunner.bean.RunnerComplaintBean;
import com.fenvobex.commonrunner.util.OrderUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The sensor listener feeds compass heading into the my-location layer, and the route-plan
 * listener receives the asynchronous results of the searches that NaviRoad starts.
 */
public class SendOrderDetailAc extends MyBaseActivity implements SensorEventListener,
        OnGetRoutePlanResultListener {

    /**
     * 运费明细
     */
    @BindView(R.id.ll_errands_price2)
    LinearLayout ll_errands_price2;
    @BindView(R.id.tv_errands_price2)
    TextView tv_errands_price2;
    @BindView(R.id.ll_big_object)
    LinearLayout ll_big_object;
    @BindView(R.id.tv_big_object)
    TextView tv_big_object;
    @BindView(R.id.ll_car_add_price)
    LinearLayout ll_car_add_price;
    @BindView(R.id.tv_car_add_price)
    TextView tv_car_add_price;
    @BindView(R.id.ll_start_price)
    LinearLayout ll_start_price;
    @BindView(R.id.tv_start_price)
    TextView tv_start_price;
    @BindView(R.id.ll_errands_price)
    LinearLayout ll_errands_price;
    @BindView(R.id.tv_errands_price)
    TextView tv_errands_price;
    @BindView(R.id.ll_end_storey)
    LinearLayout ll_end_storey;
    @BindView(R.id.tv_end_storey)
    TextView tv_end_storey;
    @BindView(R.id.ll_start_storey)
    LinearLayout ll_start_storey;
    @BindView(R.id.tv_start_storey)
    TextView tv_start_storey;

    /**
     * 显示订单信息
     */
    @BindView(R.id.tv_transport)
    TextView tv_transport;
    @BindView(R.id.tv_cartype)
    TextView tv_cartype;
    @BindView(R.id.ll_cartype)
    LinearLayout ll_cartype;
    @BindView(R.id.ll_weight)
    LinearLayout ll_weight;
    @BindView(R.id.tv_weight)
    TextView tv_weight;
    @BindView(R.id.tv_length)
    TextView tv_length;
    @BindView(R.id.tv_runnername)
    TextView tv_runnername;
    @BindView(R.id.tv_runnernum)
    TextView tv_runnernum;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_orderid)
    TextView tv_orderid;
    @BindView(R.id.iv_headportrait)
    MyCircleImageView iv_headportrait;
    @BindView(R.id.tv_runnerphone)
    TextView tv_runnerphone;
    @BindView(R.id.tv_sender_name)
    TextView tv_sender_name;
    @BindView(R.id.tv_sender_address)
    TextView tv_sender_address;
    @BindView(R.id.ll_sender)
    LinearLayout ll_sender;
    @BindView(R.id.tv_sender_phone)
    TextView tv_sender_phone;
    @BindView(R.id.tv_goodsinfo)
    TextView tv_goodsinfo;
    @BindView(R.id.tv_send)
    TextView tv_send;

    /**
     * 散件包装
     */
    @BindView(R.id.ll_package_material)
    LinearLayout ll_package_material;
    @BindView(R.id.tv_package_material)
    TextView tv_package_material;
    @BindView(R.id.ll_package_volume)
    LinearLayout ll_package_volume;
    @BindView(R.id.tv_package_volume)
    TextView tv_package_volume;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.iv_pic2)
    ImageView iv_pic2;
    @BindView(R.id.iv_pic3)
    ImageView iv_pic3;

    /**
     * 取货申诉
     */
    @BindView(R.id.ll_complaint_pickup_detai)
    LinearLayout ll_complaint_pickup_detai;
    @BindView(R.id.tv_complaint_pickup_detai)
    TextView tv_complaint_pickup_detai;

    /**
     * 显示订单状态
     */
    @BindView(R.id.iv_orderpic)
    ImageView iv_orderpic;
    @BindView(R.id.tv_robed)
    TextView tv_robed;
    @BindView(R.id.ll_pic_pickup)
    LinearLayout ll_pic_pickup;

    /**
     * 预约
     */
    @BindView(R.id.ll_yuyue)
    LinearLayout ll_yuyue;
    @BindView(R.id.tv_yuyue)
    TextView tv_yuyue;
    /**
     * 采购订单
     */
    @BindView(R.id.tv_goods)
    TextView tv_goods;
    @BindView(R.id.tv_goodsprice)
    TextView tv_goodsprice;
    @BindView(R.id.tv_pickup)
    TextView tv_pickup;
    @BindView(R.id.iv_pickup_pic_url)
    ImageView iv_pickup_pic_url;
    @BindView(R.id.iv_pickup_pic_url2)
    ImageView iv_pickup_pic_url2;
    @BindView(R.id.iv_pickup_pic_url3)
    ImageView iv_pickup_pic_url3;
    @BindView(R.id.ll_pic_info)
    LinearLayout ll_pic_info;
    /**
     * 语音
     */
    @BindView(R.id.tv_voice)
    TextView tv_voice;
    @BindView(R.id.ll_voice)
    LinearLayout ll_voice;
    @BindView(R.id.iv_voice_del)
    ImageView iv_voice_del;
    @BindView(R.id.ll_incprice)
    LinearLayout ll_incprice;
    @BindView(R.id.tv_incprice)
    TextView tv_incprice;
    @BindView(R.id.tv_pushprice)
    TextView tv_pushprice;
    @BindView(R.id.ll_pushprice)
    LinearLayout ll_pushprice;
    @BindView(R.id.ll_weight_price)
    LinearLayout ll_weight_price;
    @BindView(R.id.tv_weight_price)
    TextView tv_weight_price;
    @BindView(R.id.ll_springprice)
    LinearLayout ll_springprice;
    @BindView(R.id.tv_springprice)
    TextView tv_springprice;
    @BindView(R.id.ll_goods_price)
    LinearLayout ll_goods_price;
    @BindView(R.id.tv_goods_price)
    TextView tv_goods_price;
    @BindView(R.id.ll_add_price)
    LinearLayout ll_add_price;
    @BindView(R.id.tv_add_price)
    TextView tv_add_price;
    @BindView(R.id.ll_other_add_price)
    LinearLayout ll_other_add_price;
    @BindView(R.id.tv_other_add_price)
    TextView tv_other_add_price;
    @BindView(R.id.ll_arrive_overtime_cut)
    LinearLayout ll_arrive_overtime_cut;
    @BindView(R.id.tv_arrive_overtime_cut)
    TextView tv_arrive_overtime_cut;
    @BindView(R.id.ll_order_overtime_cut)
    LinearLayout ll_order_overtime_cut;
    @BindView(R.id.tv_order_overtime_cut)
    TextView tv_order_overtime_cut;

    @BindView(R.id.tv_price)
    TextView tv_price;
    /**
     * 评价
     */
    @BindView(R.id.ll_appraise)
    LinearLayout ll_appraise;
    @BindView(R.id.rb_pingjia)
    MyRatingBar rb_pingjia;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_call)
    TextView tv_call;
    @BindView(R.id.tv_agree_no)
    TextView tv_agree_no;
    @BindView(R.id.tv_agree_ok)
    TextView tv_agree_ok;
    @BindView(R.id.tv_arrivestart)
    TextView tv_arrivestart;
    @BindView(R.id.tv_pickup_complaint)
    TextView tv_pickup_complaint;
    @BindView(R.id.tv_askok)
    TextView tv_askok;

    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.tv_shensu)
    TextView tv_shensu;
    @BindView(R.id.tv_qiangdan)
    TextView tv_qiangdan;
    @BindView(R.id.tv_pay_goodsprice)
    TextView tv_pay_goodsprice;
    @BindView(R.id.ll_order)
    LinearLayout ll_order;

    @BindView(R.id.ll_loglist)
    LinearLayout ll_loglist;

    /**
     * 收件人
     */
    @BindView(R.id.ll_moreend)
    LinearLayout ll_moreend;
    @BindView(R.id.ll_oneend)
    LinearLayout ll_oneend;
    @BindView(R.id.ll_end_address)
    LinearLayout ll_end_address;

    @BindView(R.id.tv_consignee_name)
    TextView tv_consignee_name;
    @BindView(R.id.tv_consignee_address)
    TextView tv_consignee_address;
    @BindView(R.id.tv_consignee_phone)
    TextView tv_consignee_phone;
    /**
     * 价格明细
     */
    @BindView(R.id.ll_downmore)
    LinearLayout ll_downmore;
    @BindView(R.id.ll_up)
    LinearLayout ll_up;
    @BindView(R.id.tv_addtime)
    TextView tv_addtime;
    @BindView(R.id.ll_sendforme)
    LinearLayout ll_sendforme;
    /**
     * 帮我办
     */
    @BindView(R.id.tv_consignee_name2)
    TextView tv_consignee_name2;
    @BindView(R.id.tv_consignee_address2)
    TextView tv_consignee_address2;
    @BindView(R.id.tv_consignee_phone2)
    TextView tv_consignee_phone2;
    @BindView(R.id.ll_banforme)
    LinearLayout ll_banforme;

    @BindView(R.id.ll_runner)
    LinearLayout ll_runner;
    @BindView(R.id.tv_take_time)
    TextView tv_take_time;
    @BindView(R.id.img_search)
    ImageView img_search;
    @BindView(R.id.tv_help)
    TextView tv_help;
    @BindView(R.id.ll_finishtime)
    LinearLayout ll_finishtime;
    @BindView(R.id.tv_finishtime)
    TextView tv_finishtime;
    @BindView(R.id.tv_zhuan)
    TextView tv_zhuan;
    @BindView(R.id.ll_tousu)
    LinearLayout ll_tousu;
    @BindView(R.id.tv_tousu_state)
    TextView tv_tousu_state;
    @BindView(R.id.tv_tousu_content)
    TextView tv_tousu_content;
    @BindView(R.id.tv_tousu_feedback)
    TextView tv_tousu_feedback;
    @BindView(R.id.tv_tousu_remark)
    TextView tv_tousu_remark;
    @BindView(R.id.gv_pic)
    MyGridView gv_pic;
    @BindView(R.id.tv_readexcel)
    TextView tv_readexcel;

    /**
     * Filled by getComplaintInfoByOrder when the server returns a complaint record; onClick passes
     * it to ComplaintOrderAc when the appeal button reads "查看申诉".
     */
    RunnerComplaintBean runnerComplaintBean;

    /**
     * Intent extra "from", defaulting to 0; when it is 1, the first location fix also runs
     * insuranceCheck after loading the order.
     */
    int from = 0;
    /**
     * Parsed in no_rob, with an empty value counting as 0. In end(), a value of 1 selects the
     * single-consignee layout and route drawing, a value above 1 selects the multi-address list,
     * and 0 leaves both layouts as they were.
     */
    int End_addr_count = 0;
    /**
     * Latest order from the server; it stays null until the first successful getOrderInfo and is
     * replaced on every reload, so every display method reads the newest copy.
     */
    OrderInfoBean bean;
    /**
     * Set from bean.getEnd_addrs() in moreaddress; it drives one inflated row and one map marker
     * per entry.
     */
    List<MyAddressBean> moreAddressBeanList;
    /**
     * Starts as the intent extra; XGTReceiver overwrites it, so every later request, including the
     * countdown re-checks, targets the broadcast's order.
     */
    String order_id;
    /**
     * Built in initView; its callback reloads the order, and a callback type of 1 also runs
     * insuranceCheck except in the "tcddriver" app build.
     */
    OrderUtil orderUtil;
    /**
     * 接收推送
     */
    private XGTReceiver xgtReceiver;
    /**
     * Copied from bean.getType() in no_rob; compared against the Http order_type constants to
     * choose labels, layouts, countdown rules and bike versus car routing.
     */
    String orderType;
    MyDialog dialog;
    String Content;
    /**
     * 等待
     */
    TextView tv_wait_time, tv_wait_txt, tv_wait;
    /**
     * Minutes quoted in the wait-countdown text; the tv_wait_* views it is shown in are only bound
     * once MyDialogShowWait has inflated its dialog.
     */
    int wait_minute = 0;
    MyCustomDialog myCustomDialogWait;
    /**
     * 百度地图
     */
    BaiduMap mBaiduMap;
    MapView mMapView;
    /**
     * Guards the one-time work on the first location fix: the initial order load, the optional
     * insurance check and centring the map.
     */
    boolean isFirstLoc = true;//是否首次定位
    public MyLocationListenner myListener = new MyLocationListenner();
    LocationClient mLocClient;
    //传感器
    private SensorManager mSensorManager;
    private float direction;
    /**
     * Latitude and longitude from the latest fix, 0.0 until one arrives; onSensorChanged reuses
     * them when only the heading changes, and addMapNavi sends them as the start location.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private float mCurrentAccracy;
    private MyLocationData locData;
    BitmapDescriptor mCurrentMarker;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    //方向传感器
    private Double lastX = 0.0;
    /**
     * Heading in whole degrees, truncated from the orientation sensor's X value; each new location
     * fix and each heading update pass it to the map's my-location dot.
     */
    private int mCurrentDirection = 0;

    /**
     * Points the map view is fitted to by MapZoomToSpan. end() recreates it on each reload, while
     * moreaddress and addMoreLine append to it.
     */
    List<LatLng> list;
    /**
     * Built in no_rob only when both start_lat and start_lng are non-empty, otherwise left as it
     * was; NaviRoad ignores a null start.
     */
    LatLng startLatlng;//起始地址
    LatLng endLatlng;//结束地址
    /**
     * Set only on the first location fix, so later fixes do not move the start point used for the
     * list and for in-app navigation.
     */
    LatLng myLatLng;//我的位置

    /**
     * Numeric order-state string from the bean; orderState compares it to Http constants and, for
     * the completed range, parses it with Integer.valueOf.
     */
    String state = "";
    String title02 = "";
    String order_title = "";
    /**
     * 待接单时隐藏信息的占位
     */
    String yincang = "####";
    /**
     * 接单后可求助的分钟数
     */
    int minute = 1;
    /**
     * Transport code from the bean; isBike treats 0 and 2 as two-wheeled, which selects bike
     * routing and ride navigation.
     */
    int transport = 0;

    /**
     * 时间线
     */
    String time = "", title03 = "";

    /**
     * 抢单需要时间
     */
    String rob_time = "0";

    /**
     * 抢单计时
     */
    long count_time = 0;

    /**
     * Message codes for the four countdowns handled by mCountHandler; code 0, handled separately,
     * reloads the order.
     */
    final int msg_what_arriveStart = 2, msg_what_send = 3, msg_what_wait = 4, msg_what_rob = 5;
    long min_15 = 60 * 15;//15分钟
    /**
     * Seconds left until the required arrival at the pickup point, computed in arriveStartTime and
     * decremented once per second.
     */
    long arriveStart_time = 0;//到发货点倒计时
    /**
     * Seconds left until the required finish time, computed in orderState for picked-up orders.
     */
    long send_time = 0;//送货时间倒计时
    long wait_time = 0;//等待倒计时
    /**
     * Seconds before the grab button unlocks, taken from bean.getCan_loot_time_left().
     */
    int countSeconds = 0;//可抢单倒计时
    /**
     * Today's date string from DateUtils; insuranceCheck compares it with the stored
     * "insuranceCheckDay", and showBuyDialog stores it there.
     */
    String today;
    /**
     * Preview list built in no_rob for bulk-parcel photos, in the same order as the three
     * thumbnails, so LookPhoto(pos) opens the tapped image.
     */
    List<ImageViewInfo> imgPicList;

    /**
     * One-second tick engine: each countdown case decrements its field, re-posts its own code with
     * a 1000 ms delay and redraws its text, so exactly one pending message keeps a countdown
     * alive. removeMsg and the removals under code 0 drop those pending messages before counts are
     * recomputed, which keeps two chains for one code from ticking at double speed.
     */
    Handler mCountHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // When the wait count reaches zero, control passes to arriveStartTime, which
                // starts the pickup-arrival countdown from the order's own deadline.
                case msg_what_wait:
                    if (wait_time > 0) {
                        wait_time--;
                        mCountHandler.sendEmptyMessageDelayed(msg_what_wait, 1000);
                        tv_wait_time.setText(wait_time + "");
                        tv_wait_txt.setText("您离起点超过3公里，预计" + wait_minute + "分钟后到达取货点，请等待"
                                + wait_time + "秒，这期间客户可能不让你派送,如客户未取消，您可继续为他/她派送");
                    } else {
                        mCountHandler.removeMessages(msg_what_wait);
                        arriveStartTime();
                    }
                    break;
                // Each tick formats the remaining seconds with getTime; for example, 301 seconds
                // decrements to 300, which formats as "5:00", so the five-minute voice warning is
                // matched exactly once.
                case msg_what_arriveStart:
                    if (arriveStart_time > 0) {
                        arriveStart_time--;
                        Log.e(TAG, "arriveStart_time=" + arriveStart_time);
                        String s = getTime(arriveStart_time);
                        tv_take_time.setText("到取货点剩余(" + s + ")");
                        mCountHandler.sendEmptyMessageDelayed(msg_what_arriveStart, 1000);
                        switch (s) {
                            case "5:00":
                                HashMap<String, String> map5 = new HashMap<>();
                                map5.put("order_id", order_id);
                                // Before speaking, the order is fetched again. If it has left the
                                // doing state or is already marked as arrived, the countdown is
                                // stopped and hidden instead of announced.
                                WebUtil.getInstance().Post(null, "Api&c=Order&a=getOrderInfo", map5, new WebUtil.MyCallback() {
                                    @Override
                                    public void onSuccess(String result) {
                                        OrderInfoBean orderInfoBean = JSONObject.parseObject(result, OrderInfoBean.class);
                                        if (!orderInfoBean.getState().equals(Http.order_state_doing) || !orderInfoBean.getIs_arriveStart().equals("0")) {
                                            arriveStart_time = 0;
                                            tv_take_time.setVisibility(View.GONE);
                                            mCountHandler.removeMessages(msg_what_arriveStart);
                                            return;
                                        }
                                        BDSpeekUtil.getInstance().speak("到取货点剩余5分钟，剩余5分钟", null);
                                    }

                                    @Override
                                    public void onFail(String msg, String code) {
                                    }
                                });
                                break;
                        }
                    } else {
                        arriveStart_time = 0;
                        tv_take_time.setVisibility(View.GONE);
                        mCountHandler.removeMessages(msg_what_arriveStart);
                    }
                    break;
                // The delivery countdown announces at 600, 300 and 60 seconds left, because
                // getTime yields "10:00", "5:00" and "1:00" at exactly those values; time()
                // confirms the order is still in delivery before speaking.
                case msg_what_send:
                    if (send_time > 0) {
                        send_time--;
                        String s = getTime(send_time);
                        tv_take_time.setText("送货剩余\n(" + s + ")");
                        mCountHandler.sendEmptyMessageDelayed(msg_what_send, 1000);
                        switch (s) {
                            case "10:00":
                                time("10");
                                break;
                            case "5:00":
                                time("5");
                                break;
                            case "1:00":
                                time("1");
                                break;
                        }
                    } else {
                        send_time = 0;
                        tv_take_time.setVisibility(View.GONE);
                        mCountHandler.removeMessages(msg_what_send);
                    }
                    break;
                // The grab button stays disabled with a grey background while seconds remain; at
                // zero it is re-enabled with the normal background and its label is restored.
                case msg_what_rob:
                    if (countSeconds > 0) {
                        countSeconds--;

                        mCountHandler.sendEmptyMessageDelayed(msg_what_rob, 1000);
                        tv_qiangdan.setEnabled(false);
                        tv_qiangdan.setText(countSeconds + "s后可抢");
                        tv_qiangdan.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_grey));
                    } else {
                        tv_qiangdan.setEnabled(true);
                        tv_qiangdan.setText("抢    单");
                        tv_qiangdan.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_login2));
                        mCountHandler.removeMessages(msg_what_rob);
                    }
                    break;
                // Reload request: both deadline countdowns are dropped first, because SetData
                // recomputes and restarts them from the fresh order.
                case 0:
                    //获取订单详情
                    mCountHandler.removeMessages(msg_what_arriveStart);
                    mCountHandler.removeMessages(msg_what_send);
                    getOrderInfo();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onPause() {
        // Map view lifecycle calls are forwarded so the map pauses and resumes with the activity.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // The compass heading, unregistered again in onStop.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onStop() {
        //取消注册传感器监听
        mSensorManager.unregisterListener(this);
        super.onStop();
    }

    private void MapDestory() {
        // Location updates stop before the map is destroyed. Nulling mMapView makes
        // MyLocationListenner drop any fix that still arrives afterwards.
        mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
    }

    private void Receiver() {
        // Listens for the "OrderMsg" action. From API 33 on, a flag is required;
        // RECEIVER_NOT_EXPORTED restricts delivery to broadcasts from this app, and older versions
        // register without it.
        xgtReceiver = new XGTReceiver();
        IntentFilter xgtFilter = new IntentFilter();
        xgtFilter.addAction("OrderMsg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mActivity.registerReceiver(xgtReceiver, xgtFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mActivity.registerReceiver(xgtReceiver, xgtFilter);
        }

    }

    @Override
    public int getLayout() {
        return R.layout.ac_neworderdetail;
    }

    @Override
    public void initView() {

        // A missing order_id finishes the screen at once. No order request is made here, since the
        // first request waits for the first location fix in MyLocationListenner.
        order_id = getIntent().getStringExtra("order_id");
        if (TextUtils.isEmpty(order_id)) {
            XToast.error(mContext, "订单ID为空").show();
            ActivityUtil.FinishAct(mActivity);
            return;
        }
        today = DateUtils.getTodayDate();
        from = getIntent().getIntExtra("from", 0);//判断是否从跑单列表进入
        orderUtil = new OrderUtil(mActivity, "listType", "Activity", null, new GetNewOrderInfo() {
            @Override
            public void getNewOrder(int type) {
                //获取订单详情
                getOrderInfo();
                if (type == 1) {
                    //调用保险校验
                    if (!ActivityUtil.getAppLastName().equals("tcddriver")) {
                        insuranceCheck();
                    }
                }
            }
        });
        Receiver();
        // Receiver and map are set up last, after order_id and orderUtil exist, because both the
        // broadcast and the location callback lead to getOrderInfo, which needs them.
        InitMap();
    }


    private void InitMap() {
        //获取传感器管理服务
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mCurrentMode = MyLocationConfiguration.LocationMode.COMPASS;
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        //定位初始化
        mLocClient = new LocationClient(this);
        //注册监听函数
        mLocClient.registerLocationListener(myListener);
        //声明LocationClient类
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//打开gps
        option.setCoorType("bd09ll");//设置坐标类型
        option.setScanSpan(2000);
        mLocClient.setLocOption(option);
        mLocClient.start();

        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(this);

    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // Only a change of more than one degree updates the map: lastX 90.4 followed by 91.6
        // differs by 1.2, so the heading becomes 91. Because lastX takes every reading, the test
        // compares consecutive events, not the last applied heading.
        double x = event.values[SensorManager.DATA_X];
        if (Math.abs(x - lastX) > 1.0) {
            mCurrentDirection = (int) x;
            locData = new MyLocationData.Builder()
                    .accuracy(mCurrentAccracy)
                    .direction(mCurrentDirection).latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            mBaiduMap.setMyLocationData(locData);
        }
        lastX = x;
    }

    private void removeMsg() {
        // Cancels every countdown chain; SetData calls it before each redisplay, so no tick from
        // the previous order state survives a reload.
        mCountHandler.removeMessages(msg_what_wait);
        mCountHandler.removeMessages(msg_what_rob);
        mCountHandler.removeMessages(msg_what_arriveStart);
        mCountHandler.removeMessages(msg_what_send);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown runs inside a single try, and any exception in it is discarded silently.
        try {
            MapDestory();
            routePlanSearch.destroy();
            removeMsg();
            if (xgtReceiver != null) {
                unregisterReceiver(xgtReceiver);
            }
        } catch (Exception e) {
        }
    }

    //获取订单详情
    private void getOrderInfo() {
        // The progress popup is shown and passed to the request. On success, a non-null parse goes
        // to SetData. On failure, a dialog offers only exit, and it is skipped if the activity is
        // already finishing.
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        pop.show();
        WebUtil.getInstance().Post(pop, "Api&c=Order&a=getOrderInfo", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String data) {
                bean = JSONObject.parseObject(data, OrderInfoBean.class);
                if (bean != null) {
                    SetData();
                }
            }

            @Override
            public void onFail(String msg, String code) {
                if (!mActivity.isFinishing()) {
                    MyDialog dialog = new MyDialog(mActivity);
                    dialog.show();
                    dialog.setmContent("订单详情数据请求失败，退出");
                    dialog.setmTvBtnLeftDismiss(true);
                    dialog.setokClick(new DoOk() {
                        @Override
                        public void doOk() {
                            dialog.dismiss();
                            ActivityUtil.FinishAct(mActivity);
                        }
                    });
                }
            }
        });
    }

    //设置订单信息
    private void SetData() {
        // Http.isDLM() chooses whether the shown order number is order_no or order_id.
        if (Http.isDLM()) {
            tv_orderid.setText("订单编号:" + bean.getOrder_no());
        } else {
            tv_orderid.setText("订单编号:" + bean.getOrder_id());
        }
        try {
            removeMsg();
            // A release phone containing "*" comes back masked by the server; the screen treats
            // this as an order grabbed by someone else or owned by another runner and closes. A
            // NullPointerException raised anywhere in the display chain is logged, and the
            // remaining steps are skipped.
            if (bean.getRelease_phone().contains("*")) {
                XToast.error(mContext, "订单已被抢或不是你的订单").show();
                ActivityUtil.FinishAct(mActivity);
            } else {
                //没有被抢
                no_rob();
            }
        } catch (NullPointerException e) {
            Log.e(TAG, "NullPointerException=" + e.getMessage());
        }
    }

    private void no_rob() {
        // Each reload first hides the optional sections, so sections shown for an earlier state do
        // not linger after a refresh.
        img_search.setImageResource(R.mipmap.order_flush2);
        img_search.setVisibility(View.VISIBLE);
        tv_take_time.setVisibility(View.GONE);
        ll_finishtime.setVisibility(View.GONE);
        ll_pic_pickup.setVisibility(View.GONE);
        ll_yuyue.setVisibility(View.GONE);
        iv_orderpic.setVisibility(View.GONE);
        tv_robed.setVisibility(View.GONE);

        orderType = bean.getType();
        state = bean.getState();
        // An empty or null end_addr_count counts as 0.
        End_addr_count = Integer.valueOf(TextUtils.isEmpty(bean.getEnd_addr_count()) ? "0" : bean.getEnd_addr_count());
        transport = bean.getTransport();
        Log.e(TAG, "transport=" + transport);
        //语音
        if (!TextUtils.isEmpty(bean.getVoice_id()) && !bean.getVoice_id().equals("0")) {
            ll_voice.setVisibility(View.VISIBLE);
            tv_goodsinfo.setVisibility(View.GONE);
            iv_voice_del.setVisibility(View.GONE);
            ll_voice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Mp3Util mp3Util = new Mp3Util(mContext);
                    mp3Util.downVoice(bean.getOrder_id());
                }
            });
        } else {
            ll_voice.setVisibility(View.GONE);
            tv_goodsinfo.setVisibility(View.VISIBLE);
            tv_goodsinfo.setText(bean.getGood_info() + "");
        }
        // orderState runs before the field masking below, so its button and title logic sees the
        // unmasked bean.
        orderState();
        //取货申诉内容
        ll_complaint_pickup_detai.setVisibility(View.GONE);
        // Pickup appeals (state "1") and delivery appeals (state "2") are joined one per line
        // after a leading newline; entries with any other state are skipped.
        if (bean.getComplaint_pickup_detail().size() > 0) {
            ll_complaint_pickup_detai.setVisibility(View.VISIBLE);
            String content = "\n";
            for (PickUpComplaintBean pickUpComplaintBean : bean.getComplaint_pickup_detail()) {
                if (pickUpComplaintBean.getPickup_state().equals("1"))
                    content += "取货申诉--" + pickUpComplaintBean.getComplaint_content() + "\n";
                if (pickUpComplaintBean.getPickup_state().equals("2"))
                    content += "送货申诉--" + pickUpComplaintBean.getComplaint_content() + "\n";
            }
            tv_complaint_pickup_detai.setText(content + "");
        }

        if (!TextUtils.isEmpty(bean.getReceive_id()))
            ll_runner.setVisibility(View.VISIBLE);

        Glide.with(mActivity).load(bean.getRelease_pic()).error(AppNameLogoUtil.getAppLogo()).into(iv_headportrait);
        //交通类型
        if (orderType.equals(Http.order_type_lhbj)) {
            tv_transport.setText(Http.GetCarName(bean.getFreight().getCar_type()) + "");
        } else if (orderType.equals(Http.order_type_zhengche) || orderType.equals(Http.order_type_sanjian)) {
            tv_transport.setText("汽车");
        } else if (bean.getTransport() > 0) {//送货类的交通类型
            tv_transport.setText(bean.getTransport_name() + "");
        }
        //距离
        if (!TextUtils.isEmpty(bean.getLength()))
            tv_length.setText(bean.getLength() + "km");

        if (!TextUtils.isEmpty(bean.getRelease_cache_order_create()))
            tv_runnernum.setText(bean.getRelease_cache_order_create() + "单");

        if (!TextUtils.isEmpty(bean.getWeight())) {
            ll_weight.setVisibility(View.VISIBLE);
            tv_weight.setText(bean.getWeight() + "kg");
        }
        tv_addtime.setText(DateUtils.GetAddTime(bean.getAdd_time()) + "");
        tv_remark.setText("备注:" + bean.getContent());

        // While the order awaits a runner, the identity and phone fields on the bean itself are
        // replaced with "####". Everything read afterwards, including the numbers passed to
        // call(), sees the placeholder.
        if (state.equals(Http.order_state_release)) {
            //如果是待接单就隐藏电话
            bean.setRelease_nick(yincang);
            bean.setRelease_phone(yincang);
            bean.setSend_start_phones(yincang);
            bean.setSend_finish_key_phones(yincang);
            bean.setSender_name(yincang);
            bean.setConsignee_name(yincang);
        }
        tv_runnername.setText(TextUtils.isEmpty(bean.getRelease_nick()) ? "" : bean.getRelease_nick());//商家名字
        tv_runnerphone.setText(TextUtils.isEmpty(bean.getRelease_phone()) ? "" : bean.getRelease_phone());//商家电话

        if (!TextUtils.isEmpty(bean.getSender_name()))
            tv_sender_name.setText(bean.getSender_name() + "");
        if (!TextUtils.isEmpty(bean.getSend_start_phones()))
            tv_sender_phone.setText(bean.getSend_start_phones() + "");
        if (!TextUtils.isEmpty(bean.getStart_address()))
            tv_sender_address.setText(bean.getStart_address() + "");

        // A purchase order whose start and end locations are equal has no fixed shop, so the
        // sender block is hidden and the address reads as "buy nearby".
        if (orderType.equals(Http.order_type_buy) && bean.getStart_location().equals(bean.getEnd_location())) {
            tv_sender_address.setText("就近购买,地址不限");
            ll_sender.setVisibility(View.GONE);
        }
        if (orderType.equals(Http.order_type_lhbj)) {
            ll_end_address.setVisibility(View.GONE);
        }

        // Any value that is present but not numeric makes Double.valueOf throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(bean.getStart_lat()) && !TextUtils.isEmpty(bean.getStart_lng()))
            startLatlng = new LatLng(Double.valueOf(bean.getStart_lat()), Double.valueOf(bean.getStart_lng()));

        // end() must follow the startLatlng assignment above, since it adds the start to the map
        // list and plans the route from it.
        appraise();
        price_detail();
        order_log();
        end();
        Log.e(TAG, "bean.getPro_img()=" + (bean.getPro_img() == null ? 0 : bean.getPro_img().size()));
        // Picture orders with at least one image hide both consignee layouts and show the first
        // image; tapping it previews all of them through onClick.
        if (orderType.equals(Http.order_type_pic) && bean.getPro_img() != null && bean.getPro_img().size() > 0) {
            ll_oneend.setVisibility(View.GONE);
            ll_moreend.setVisibility(View.GONE);
            iv_orderpic.setVisibility(View.VISIBLE);
            Glide.with(mActivity).load(bean.getPro_img().get(0)).into(iv_orderpic);

        }
        if (orderType.equals(Http.order_type_sanjian)) {
            // A vulnerable value of "1" gives the label "物品"; any other value gives "物品易损".
            String type = (bean.getLogistics_sub().getVulnerable().equals("1") ? "物品" : "物品易损");
            tv_goodsinfo.setText(type + "");
            ll_package_material.setVisibility(View.VISIBLE);
            // Material "1" is wooden and "2" is paper, "0" uses the free-text other material, and
            // any other code leaves an empty label.
            String material = bean.getLogistics_sub().getPackage_material().equals("1") ? "木质" : "";
            material = bean.getLogistics_sub().getPackage_material().equals("2") ? "纸质" : material;
            material = bean.getLogistics_sub().getPackage_material().equals("0") ? bean.getLogistics_sub().getPackage_other_material() : material;
            tv_package_material.setText(material + "");
            ll_package_volume.setVisibility(View.VISIBLE);
            tv_package_volume.setText(bean.getLogistics_sub().getPackage_volume() + "m³");
            ll_weight.setVisibility(View.VISIBLE);
            tv_weight.setText(bean.getLogistics_sub().getPackage_weight() + "kg");
            ll_cartype.setVisibility(View.VISIBLE);
            tv_cartype.setText("散件");
            if (bean.getPro_img() != null) {
                // Up to three photos are bound, each only when the list is long enough; the
                // preview list grows in step, so index i always matches thumbnail i.
                imgPicList = new ArrayList<>();
                if (bean.getPro_img().size() > 0) {
                    ll_pic_info.setVisibility(View.VISIBLE);
                    ImageViewInfo imageViewInfo = new ImageViewInfo(bean.getPro_img().get(0));
                    imgPicList.add(imageViewInfo);
                    iv_pic.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(bean.getPro_img().get(0)).into(iv_pic);
                    iv_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LookPhoto(0, imgPicList);
                        }
                    });
                }
                if (bean.getPro_img().size() > 1) {
                    ImageViewInfo imageViewInfo = new ImageViewInfo(bean.getPro_img().get(1));
                    imgPicList.add(imageViewInfo);

                    iv_pic2.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(bean.getPro_img().get(1)).into(iv_pic2);
                    iv_pic2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LookPhoto(1, imgPicList);
                        }
                    });
                }
                if (bean.getPro_img().size() > 2) {
                    ImageViewInfo imageViewInfo = new ImageViewInfo(bean.getPro_img().get(2));
                    imgPicList.add(imageViewInfo);

                    iv_pic3.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(bean.getPro_img().get(2)).into(iv_pic3);
                    iv_pic3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LookPhoto(2, imgPicList);
                        }
                    });
                }
            }

        }
        //整车
        if (orderType.equals(Http.order_type_zhengche)) {
            ll_cartype.setVisibility(View.VISIBLE);
            tv_cartype.setText("整车" + "--" + Http.GetCarName(bean.getLogistics().getCar_type()));
        }
        if (orderType.equals(Http.order_type_lhbj)) {
            ll_cartype.setVisibility(View.VISIBLE);
            tv_cartype.setText(Http.GetCarName(bean.getFreight().getCar_type()) + "");
        }
    }

    private void end() {
        // The list is rebuilt from scratch on every reload, starting with the runner's position
        // when known, so the zoom always includes it.
        list = new ArrayList<>();
        if (myLatLng != null) {
            list.add(myLatLng);
        }
        //收货人地址
        if (End_addr_count == 1) {
            // Picture orders never get an end point, so NaviRoad returns without drawing. Note
            // that a previous endLatlng is kept if the new one cannot be built.
            if (!TextUtils.isEmpty(bean.getEnd_lat()) && !TextUtils.isEmpty(bean.getEnd_lng())
                    && !orderType.equals(Http.order_type_pic)) {
                endLatlng = new LatLng(Double.valueOf(bean.getEnd_lat()), Double.valueOf(bean.getEnd_lng()));
            }
            ll_oneend.setVisibility(View.VISIBLE);
            ll_moreend.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(bean.getSend_finish_key_phones()))
                tv_consignee_phone.setText(bean.getSend_finish_key_phones() + "");
            if (!TextUtils.isEmpty(bean.getConsignee_name()))
                tv_consignee_name.setText(bean.getConsignee_name() + "");
            if (!TextUtils.isEmpty(bean.getEnd_address()))
                tv_consignee_address.setText(bean.getEnd_address() + "");

            if (startLatlng != null)
                list.add(startLatlng);
            if (endLatlng != null)
                list.add(endLatlng);
            // Route planning is asynchronous. MapZoomToSpan fits the list points right away and
            // does not wait for the route overlay.
            NaviRoad(startLatlng, endLatlng);
            MapZoomToSpan();

        } else if (End_addr_count > 1) {
            ll_oneend.setVisibility(View.GONE);
            ll_moreend.setVisibility(View.VISIBLE);
            // Multiple drop-offs are drawn as markers only; moreaddress plans no route between
            // them.
            moreaddress();
        }
    }


    /**
     * 价格明细
     */
    private void price_detail() {

        // Every breakdown amount comes from price_detail, which is assumed non-null here.
        float origin_price = bean.getPrice_detail().getOrigin_price();
        float add_price = bean.getPrice_detail().getAdd_price();
        float goods_price = bean.getPrice_detail().getGoods_price();
        float user_add_price = bean.getPrice_detail().getUser_add_price();
        float other_add_price = bean.getPrice_detail().getOther_add_price();
        float arrive_overtime_cut = bean.getPrice_detail().getArrive_overtime_cut();
        float order_overtime_cut = bean.getPrice_detail().getOrder_overtime_cut();
        // The headline price defaults to the estimate. Show_original_price "2" switches it to the
        // real price, and "1" shows both, as in "12.0 / 原价:15.0" when the estimate is 12.0 and the
        // price 15.0.
        tv_price.setText(bean.getEstimated_price() + "");
        if (!TextUtils.isEmpty(bean.getShow_original_price())) {
            if (bean.getShow_original_price().equals("2"))
                tv_price.setText(bean.getPrice() + "");

            if (bean.getShow_original_price().equals("1"))
                tv_price.setText(bean.getEstimated_price() + "\t/\t原价:" + bean.getPrice());
        }
        // Each breakdown row appears only for a positive amount. The two lateness cuts are shown
        // with a leading minus, so a cut of 2.5 reads "-2.5".
        if (goods_price > 0) {
            ll_goods_price.setVisibility(View.VISIBLE);
            tv_goods_price.setText(goods_price + "");
        }
        if (user_add_price > 0) {
            ll_add_price.setVisibility(View.VISIBLE);
            tv_add_price.setText(user_add_price + "");
        }
        if (other_add_price > 0) {
            ll_other_add_price.setVisibility(View.VISIBLE);
            tv_other_add_price.setText(other_add_price + "");
        }
        if (arrive_overtime_cut > 0) {
            ll_arrive_overtime_cut.setVisibility(View.VISIBLE);
            tv_arrive_overtime_cut.setText("-" + arrive_overtime_cut);
        }
        if (order_overtime_cut > 0) {
            ll_order_overtime_cut.setVisibility(View.VISIBLE);
            tv_order_overtime_cut.setText("-" + order_overtime_cut);
        }

        if (bean.getPrice_detail().getIncprice() > 0) {
            ll_incprice.setVisibility(View.VISIBLE);
            tv_incprice.setText(bean.getPrice_detail().getIncprice() + "");
        }
        if (bean.getPrice_detail().getPushprice() > 0) {
            ll_pushprice.setVisibility(View.VISIBLE);
            tv_pushprice.setText(bean.getPrice_detail().getPushprice() + "");
        }
        if (bean.getPrice_detail().getWeight_price() > 0) {
            ll_weight_price.setVisibility(View.VISIBLE);
            tv_weight_price.setText(bean.getPrice_detail().getWeight_price() + "");
        }

        if (bean.getPrice_detail().getCar_add_price() > 0) {
            ll_car_add_price.setVisibility(View.VISIBLE);
            tv_car_add_price.setText(bean.getPrice_detail().getCar_add_price() + "");
        }
        if (bean.getPrice_detail().getSpringprice() > 0) {
            ll_springprice.setVisibility(View.VISIBLE);
            tv_springprice.setText(bean.getPrice_detail().getSpringprice() + "");
        }

        // Appeal is offered only after completion and only when a lateness cut was applied;
        // complaint then adds the 48-hour window.
        if ((state.equals(Http.order_state_askfinish) || state.equals(Http.order_state_pingjia)
                || state.equals(Http.order_state_finish)) && (arrive_overtime_cut > 0 || order_overtime_cut > 0)) {
            complaint();
        }
        // freight runs last, so for moving orders its headline price and car price override what
        // was set above.
        freight();

    }

    /**
     * 运费
     */
    private void freight() {
        // Applies only to moving orders that have freight data. Each surcharge row shows count,
        // unit price and product: 2 big objects at 30 each read "2*30=60", with decimals depending
        // on the getter types.
        OrderInfoFreightBean freight = bean.getFreight();
        if (orderType.equals(Http.order_type_lhbj) && freight != null) {
            tv_price.setText(bean.getPrice() + "");
            ll_errands_price2.setVisibility(View.VISIBLE);
            tv_errands_price2.setText(bean.getErrands_price() + "");
            ll_errands_price.setVisibility(View.GONE);
            if (freight.getBig_object() > 0) {
                ll_big_object.setVisibility(View.VISIBLE);
                tv_big_object.setText(freight.getBig_object() + "*" + freight.getEvery_big_object_price() + "="
                        + (freight.getBig_object() * freight.getEvery_big_object_price()));
            }
            if (freight.getStart_storey() > 0) {
                ll_start_storey.setVisibility(View.VISIBLE);
                tv_start_storey.setText(freight.getStart_storey() + "*" + freight.getEvery_start_storey_price() + "="
                        + (freight.getStart_storey() * freight.getEvery_start_storey_price()));
            }
            if (freight.getEnd_storey() > 0) {
                ll_end_storey.setVisibility(View.VISIBLE);
                tv_end_storey.setText(freight.getEnd_storey() + "*" + freight.getEvery_end_storey_price() + "="
                        + (freight.getEnd_storey() * freight.getEvery_end_storey_price()));
            }
            // The start price row needs both a positive start price and need_freight equal to "1".
            if (freight.getStart_price() > 0 && freight.getNeed_freight().equals("1")) {
                ll_start_price.setVisibility(View.VISIBLE);
                tv_start_price.setText(freight.getStart_price() + "");
            }
            // The freight car price reuses the car-surcharge row, replacing the value price_detail
            // put there.
            if (freight.getCar_price() > 0) {
                ll_car_add_price.setVisibility(View.VISIBLE);
                tv_car_add_price.setText(freight.getCar_price() + "");
            }
        }
    }

    /**
     * 申诉
     */
    private void complaint() {

        // finish_time is in epoch seconds. An order finished 40 hours ago gives 144000 seconds,
        // which is below 172800, so the appeal button appears; at 50 hours it is not shown by this
        // step.
        if (!TextUtils.isEmpty(bean.getFinish_time()) &&
                (System.currentTimeMillis() / 1000 - Long.valueOf(bean.getFinish_time())) < 48 * 3600L) {
            tv_shensu.setVisibility(View.VISIBLE);
        }
    }

    //订单状态
    private void orderState() {
        try {
            // All countdown values are zeroed before they are recomputed, so a state that no
            // longer counts leaves nothing for the handler to resume.
            arriveStart_time = 0;
            send_time = 0;
            wait_time = 0;
            order_title = Http.getOrderTitle(orderType, null, End_addr_count, bean.getSub_type());
            // OrderUtil decides which action buttons the current order and state allow. The catch
            // below covers only this block's resource lookups.
            orderUtil.setBtnVisible(bean, tv_call, tv_delete, tv_pay_goodsprice, tv_agree_no, tv_agree_ok,
                    tv_arrivestart, tv_pickup, tv_pickup_complaint, tv_askok, tv_qiangdan,tv_zhuan,tv_shensu,tv_help,tv_readexcel);
            if (orderType.equals(Http.order_type_buy)) {
                tv_goods.setText("商品价:");
                tv_send.setText("购买地:");
                tv_goodsprice.setText("0元");
                ll_sender.setVisibility(View.GONE);
                tv_goodsprice.setText(bean.getGoods_price() + "元");
                // Up to three purchase photos are loaded centre-cropped; onClick checks the list
                // size again before previewing.
                if (bean.getBuy_img_arr() != null && bean.getBuy_img_arr().size() > 0) {
                    ll_pic_pickup.setVisibility(View.VISIBLE);
                    Glide.with(mActivity).load(bean.getBuy_img_arr().get(0)).centerCrop().into(iv_pickup_pic_url);
                    if (bean.getBuy_img_arr().size() > 1) {
                        Glide.with(mActivity).load(bean.getBuy_img_arr().get(1)).centerCrop().into(iv_pickup_pic_url2);
                    }
                    if (bean.getBuy_img_arr().size() > 2) {
                        Glide.with(mActivity).load(bean.getBuy_img_arr().get(2)).centerCrop().into(iv_pickup_pic_url3);
                    }
                }
            } else {
                tv_goodsprice.setText("0元");
                if (!TextUtils.isEmpty(bean.getAdvance_price()))
                    tv_goodsprice.setText(bean.getAdvance_price() + "元");
            }
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "Resources=" + e.getMessage());
        }
        // Errand orders swap in their own consignee block and relabel the arrival and start
        // buttons for going to and starting the errand.
        if (orderType.equals(Http.order_type_ban)) {
            ll_banforme.setVisibility(View.VISIBLE);
            ll_sendforme.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(bean.getSend_finish_key_phones()))
                tv_consignee_phone2.setText(bean.getSend_finish_key_phones() + "");
            if (!TextUtils.isEmpty(bean.getConsignee_name()))
                tv_consignee_name2.setText(bean.getConsignee_name() + "");
            if (!TextUtils.isEmpty(bean.getEnd_address()))
                tv_consignee_address2.setText(bean.getEnd_address() + "");
            tv_arrivestart.setText("到代办点");
            tv_pickup.setText("开始办");
        }
        // The title is overwritten in sequence. For an order awaiting a runner, the last
        // applicable rule wins: a service time beats the errand label, the errand label beats a
        // booked pickup, and a booked pickup beats a required finish time.
        title02 = Http.getOrderStateName(state);
        if (state.equals(Http.order_state_release)) {
            title02 = "待接单";
            tv_robed.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.getNeed_finish_time()) && !orderType.equals(Http.order_type_pic)) {
                time = DateUtils.yuji_time(bean.getNeed_finish_time());
                title02 = "要求:" + time + "前送达";
            }
            if (!TextUtils.isEmpty(bean.getPickup_time()) && !bean.getPickup_time().equals("0")) {
                ll_yuyue.setVisibility(View.VISIBLE);
                String yuyue_time = DateUtils.yuyue_time(bean.getPickup_time());
                title02 = "预约取货-" + yuyue_time;
                tv_yuyue.setText(yuyue_time);
            }
            if (orderType.equals(Http.order_type_ban)) {
                title02 = "立即办";
            }
            if (!TextUtils.isEmpty(bean.getService_time())) {
                time = DateUtils.yuji_time(bean.getService_time());
                title02 = "预约:" + time + "前送达";
            }

            // A positive remaining grab wait starts the once-per-second unlock countdown at once.
            countSeconds = bean.getCan_loot_time_left();
            if (countSeconds > 0) {
                mCountHandler.sendEmptyMessage(msg_what_rob);
            }
        } else if (state.equals(Http.order_state_bakcedmoney)) {
            ll_order.setVisibility(View.GONE);
        } else if (state.equals(Http.order_state_doing)) {

            // The estimated finish forms the default suffix; a required finish time replaces it
            // for every type except picture orders.
            time = DateUtils.yuji_time(bean.getEstimated_finish_time());
            title03 = "预计:" + time + "前送达";

            if (!TextUtils.isEmpty(bean.getNeed_finish_time()) && !orderType.equals(Http.order_type_pic)) {
                time = DateUtils.yuji_time(bean.getNeed_finish_time());
                title03 = "要求:" + time + "前送达";
            }


            // Before pickup, the arrival countdown runs only while the runner has not yet reached
            // the pickup point; after arrival, the pickup button is shown instead.
            if (!TextUtils.isEmpty(bean.getIs_pickup()) && bean.getIs_pickup().equals("0")) {
                title02 = "待取货-" + title03;
                if (!TextUtils.isEmpty(bean.getPickup_time()) && !bean.getPickup_time().equals("0")) {

                    String yuyue_time = DateUtils.yuyue_time(bean.getPickup_time());
                    title02 = "预约取货-" + yuyue_time;
                    tv_yuyue.setText(yuyue_time + "");
                }
                //到发货点
                if (!TextUtils.isEmpty(bean.getIs_arriveStart()) && bean.getIs_arriveStart().equals("0")) {
                    tv_arrivestart.setVisibility(View.VISIBLE);
                    arriveStartTime();//到货点计时
                } else {
                    tv_pickup.setVisibility(View.VISIBLE);
                }
                if (orderType.equals(Http.order_type_ban)) {
                    title02 = "代办途中";
                }
            } else {
                title02 = "配送中-" + title03;
                if (orderType.equals(Http.order_type_ban)) {
                    title02 = "代办中";
                }
                if (!TextUtils.isEmpty(bean.getNeed_finish_time()) && !orderType.equals(Http.order_type_pic)) {
                    // For example, a deadline 900 seconds from now gives send_time 900, and the
                    // first tick shows "14:59". The countdown starts only when the release phone
                    // is unmasked; a deadline already passed shows "已超时".
                    send_time = Integer.valueOf(bean.getNeed_finish_time()) - System.currentTimeMillis() / 1000;
                }

                if (!bean.getRelease_phone().contains("*")) {
                    if (send_time > 0) {
                        tv_take_time.setVisibility(View.VISIBLE);
                        mCountHandler.sendEmptyMessage(msg_what_send);

                    } else {
                        tv_take_time.setText("已超时");
                    }
                }
            }
            if (!TextUtils.isEmpty(bean.getService_time())) {
                time = DateUtils.yuji_time(bean.getService_time());
                title02 = "预约:" + time + "前送达";
            }
        } else if (state.equals(Http.order_state_complainting) || state.equals(Http.order_state_complainted)) {
            ll_order.setVisibility(View.GONE);
            getComplaint();
        } else if (Integer.valueOf(state) > Integer.valueOf(Http.order_state_doing)) {
            if (state.equals(Http.order_state_askfinish) || state.equals(Http.order_state_finish)
                    || state.equals(Http.order_state_pingjia)) {
                ll_order.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.getFinish_time())) {
                ll_finishtime.setVisibility(View.VISIBLE);
                // Keeps characters 5 through 15 of the DateUtils text; use_time, when present, is
                // appended in minutes.
                String finish_time = DateUtils.TimeToData(bean.getFinish_time()).substring(5, 16);
                tv_finishtime.setText(finish_time + "");
                if (!TextUtils.isEmpty(bean.getUse_time())) {
                    finish_time = DateUtils.TimeToData(bean.getFinish_time()).substring(5, 16);
                    finish_time += " 用时:" + bean.getUse_time() + "分";
                    tv_finishtime.setText(finish_time + "");
                }
            }
            getComplaintInfoByOrder();
        }

        SetTitle(order_title + "-" + title02);
    }

    //查询订单申诉
    private void getComplaintInfoByOrder() {

        // The appeal button is hidden first and shown again when either lateness cut is positive.
        // Any non-null complaint from the server then relabels it "查看申诉", and onClick uses that
        // label to open the details instead of a new appeal.
        tv_shensu.setVisibility(View.GONE);
        if (bean.getPrice_detail().getArrive_overtime_cut() > 0) {
            tv_shensu.setVisibility(View.VISIBLE);
            ll_order.setVisibility(View.VISIBLE);
        }
        if (bean.getPrice_detail().getOrder_overtime_cut() > 0) {
            tv_shensu.setVisibility(View.VISIBLE);
            ll_order.setVisibility(View.VISIBLE);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        WebUtil.getInstance().Post(null, "Api&c=Complaint&a=getComplaintInfoByOrder", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String result) {
                runnerComplaintBean = JSONObject.parseObject(result, RunnerComplaintBean.class);
                if (runnerComplaintBean != null) {
                    tv_shensu.setVisibility(View.VISIBLE);
                    tv_shensu.setText("查看申诉");
                }
            }

            @Override
            public void onFail(String msg, String code) {

            }
        });
    }

    //评价
    private void appraise() {
        // Only the first appraisal is shown, with an empty general score read as 0. When both
        // texts exist, content replaces new_content because it is written second.
        ll_appraise.setVisibility(View.GONE);
        if (bean.getAppraise() != null && bean.getAppraise().size() > 0) {
            ll_appraise.setVisibility(View.VISIBLE);
            ObjAppraise objAppraise = bean.getAppraise().get(0);
            float general = Float.valueOf(TextUtils.isEmpty(objAppraise.getGeneral()) ? "0" : objAppraise.getGeneral());
            rb_pingjia.setRating(general);

            if (!TextUtils.isEmpty(objAppraise.getNew_content())) {
                tv_content.setText(objAppraise.getNew_content() + "");
            }
            if (!TextUtils.isEmpty(objAppraise.getContent())) {
                tv_content.setText(objAppraise.getContent() + "");
            }
        }
    }

    //投诉信息
    private void getComplaint() {
        // The local bean and state here shadow the activity fields. Complaint state "0", "1" and
        // "2" map to in progress, upheld and rejected, and any other value leaves the status text
        // unchanged.
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        WebUtil.getInstance().Post(null, "Api&c=Complaint&a=getComplaint", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String data) {
                ComplaintBean bean = JSONObject.parseObject(data, ComplaintBean.class);
                if (bean != null) {
                    ll_tousu.setVisibility(View.VISIBLE);
                    String state = bean.getState();
                    if (state.equals("0")) {
                        tv_tousu_state.setText("投诉中");
                    }
                    if (state.equals("1")) {
                        tv_tousu_state.setText("投诉成功");
                    }
                    if (state.equals("2")) {
                        tv_tousu_state.setText("投诉拒绝");
                    }
                    if (!TextUtils.isEmpty(bean.getContent())) {
                        tv_tousu_content.setText(bean.getContent() + "");
                    }
                    if (!TextUtils.isEmpty(bean.getFeedback())) {
                        tv_tousu_feedback.setText(bean.getFeedback() + "");
                    }
                    if (!TextUtils.isEmpty(bean.getRemark())) {
                        tv_tousu_remark.setText(bean.getRemark() + "");
                    }
                    ArrayList<String> images = bean.getImages();
                    if (images != null && images.size() > 0) {
                        gv_pic.setVisibility(View.VISIBLE);
                        ShowResultAdapter showResultAdapter = new ShowResultAdapter(mActivity);
                        gv_pic.setAdapter(showResultAdapter);
                        showResultAdapter.addData(images);

                    } else {
                        gv_pic.setVisibility(View.GONE);
                    }
                } else {
                    ll_tousu.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String msg, String code) {
            }
        });
    }

    //多个地址
    private void moreaddress() {

        // Each end_location is "lng,lat", so "116.40,39.91" becomes LatLng(39.91, 116.40). The
        // rows are removed and re-inflated on each reload, while the start and end markers are
        // added to the map again each time.
        moreAddressBeanList = bean.getEnd_addrs();
        if (startLatlng != null) {
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.mipmap.map_start);
            MarkerOptions option = new MarkerOptions().position(startLatlng).icon(bitmap).zIndex(9)
                    .draggable(true);
            option.animateType(MarkerOptions.MarkerAnimateType.drop);
            Marker mMoreMarker = (Marker) mBaiduMap.addOverlay(option);
            list.add(startLatlng);
        }
        ll_moreend.removeAllViews();
        for (int i = 0; i < moreAddressBeanList.size(); i++) {
            final View view = View.inflate(mActivity, R.layout.lv_moreaddressphone_item2, null);
            final TextView tv_morephone = (TextView) view.findViewById(R.id.tv_morephone);
            final TextView tv_moreend = (TextView) view.findViewById(R.id.tv_moreend);
            TextView tv_moreconsignee_name = (TextView) view.findViewById(R.id.tv_moreconsignee_name);
            ll_moreend.addView(view);
            final MyAddressBean moreAddressBean = moreAddressBeanList.get(i);
            tv_morephone.setText(moreAddressBean.getPhone() + "");
            tv_moreconsignee_name.setText((i + 1) + ":" + moreAddressBean.getName());
            String end_location = moreAddressBean.getEnd_location();
            String[] split = end_location.split(",");
            final LatLng moreendLatLng = new LatLng(Double.valueOf(split[1]), Double.valueOf(split[0]));
            tv_moreend.setText(moreAddressBean.getEnd_address() + "");
            final String phone = moreAddressBean.getPhone();
            tv_morephone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null addr_id dials the stored phone directly; otherwise call() is used
                    // with role "end" and that address id.
                    if (moreAddressBean.getAddr_id() == null) {
                        Http.callphone(mActivity, phone);
                    } else {
                        call(phone, "end", moreAddressBean.getAddr_id());
                    }
                }
            });
            BitmapDescriptor bitmap2 = BitmapDescriptorFactory
                    .fromResource(R.mipmap.map_end);
            MarkerOptions option2 = new MarkerOptions().position(moreendLatLng).icon(bitmap2).zIndex(9)
                    .draggable(true);
            option2.animateType(MarkerOptions.MarkerAnimateType.drop);
            Marker mMoreMarker2 = (Marker) mBaiduMap.addOverlay(option2);
            list.add(moreendLatLng);
            // Tapping an address opens the navigation chooser for that drop-off's point, raw
            // location string and address text.
            tv_moreend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DaoHang(moreendLatLng, moreAddressBean.getEnd_location(), moreAddressBean.getEnd_address());
                }
            });
        }
        MapZoomToSpan();
    }

    //订单日志内容
    private void order_log() {
        // Log entries are added from last to first, so the final entry appears on top. A pickup
        // entry is followed by the pickup photo and a completion-request entry by the finish
        // photo, each only when its URL is present.
        tv_help.setVisibility(View.GONE);
        ll_loglist.removeAllViews();
        if (bean.getLog() != null) {

            List<ObjLog> objLogList = bean.getLog();//日志
            for (int i = objLogList.size() - 1; i >= 0; i--) {

                View v = View.inflate(mActivity, R.layout.lv_order_log, null);
                LinearLayout ll_log = (LinearLayout) v.findViewById(R.id.ll_log);
                TextView tv_time = (TextView) v.findViewById(R.id.tv_time);
                TextView tv_state_name = (TextView) v.findViewById(R.id.tv_state_name);
                ObjLog objLog = objLogList.get(i);
                String state_name = objLog.getOperate_name();
                tv_time.setText(DateUtils.IsTodayYear(objLog.getAdd_time()));
                tv_state_name.setText(state_name + "");

                ll_loglist.addView(v);

                if (state_name.equals("取货")) {
                    View picView = View.inflate(mActivity, R.layout.order_pic, null);
                    ImageView iv_pickup_pic = (ImageView) picView.findViewById(R.id.iv_pickup_pic_url2);
                    if (!TextUtils.isEmpty(bean.getPickup_pic_url())) {
                        Glide.with(mActivity).load(bean.getPickup_pic_url()).centerCrop().into(iv_pickup_pic);
                        ll_loglist.addView(picView);
                        iv_pickup_pic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                List<String> pro_img = new ArrayList<>();
                                pro_img.add(bean.getPickup_pic_url());
                                lookPicList(pro_img);
                            }
                        });
                    }
                }

                // Help appears only in the doing state, before arrival, and while the grab entry
                // is younger than minute × 60 seconds. With minute 1, a grab logged 45 seconds ago
                // passes (45 < 60).
                if (state_name.equals("抢订单") && state.equals(Http.order_state_doing)
                        && System.currentTimeMillis() / 1000 - Long.valueOf(objLog.getAdd_time()) < minute * 60
                        && bean.getIs_arriveStart().equals("0")) {
                    tv_help.setVisibility(View.VISIBLE);
                }

                if (state_name.equals("请求完成")) {
                    View picView = View.inflate(mActivity, R.layout.order_pic, null);
                    ImageView iv_pic = (ImageView) picView.findViewById(R.id.iv_pickup_pic_url2);
                    if (!TextUtils.isEmpty(bean.getFinish_pic_url())) {
                        Glide.with(mActivity).load(bean.getFinish_pic_url()).centerCrop().into(iv_pic);
                        ll_loglist.addView(picView);
                        iv_pic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                List<String> pro_img = new ArrayList<>();
                                pro_img.add(bean.getFinish_pic_url());
                                lookPicList(pro_img);
                            }
                        });
                    }
                }
            }
        }
    }

    private void LookPhoto(int pos, List<ImageViewInfo> imgPicList) {
        // Opens the full-screen preview at the tapped index, with numbered paging.
        PreviewBuilder.from(mActivity)
                .setImgs(imgPicList)
                .setCurrentIndex(pos)
                .setSingleFling(true)
                .setType(PreviewBuilder.IndicatorType.Number)
                .start();
    }

    private void lookPicList(List<String> pro_img) {
        // Wraps plain URLs for the previewer and always opens at the first image.
        List<ImageViewInfo> imgList = new ArrayList<>();
        for (String s : pro_img) {
            ImageViewInfo imageViewInfo = new ImageViewInfo(s);
            imgList.add(imageViewInfo);
        }
        PreviewBuilder.from(mActivity)
                .setImgs(imgList)
                .setCurrentIndex(0)
                .setSingleFling(true)
                .setType(PreviewBuilder.IndicatorType.Number)
                .start();
    }

    /**
     * 到发货点时间
     */
    private void arriveStartTime() {
        // arriveStart_time is the arrival deadline minus now, in seconds. Only purchase, transfer,
        // send and express orders are counted, and purchase orders with identical start and end
        // are skipped.
        Log.e(TAG, "Need_arrive_time==" + bean.getNeed_arrive_time());
        Log.e(TAG, "Need_arrive_time==" + DateUtils.TimeToData(bean.getNeed_arrive_time()));
        if (!TextUtils.isEmpty(bean.getNeed_arrive_time())) {
            arriveStart_time = Integer.valueOf(bean.getNeed_arrive_time()) - System.currentTimeMillis() / 1000;
            Log.e(TAG, "arriveStart_time==" + arriveStart_time);
            if (orderType.equals(Http.order_type_buy)) {
                if (!bean.getStart_location().equals(bean.getEnd_location())) {
                    //剩余时间不超过6小时才计时
                    if (arriveStart_time > 0) {
                        // Counting starts only within six hours (21600 s): 3 h left (10800 s)
                        // starts the countdown, while 7 h left changes nothing. A non-positive
                        // value shows "已超时". Purchase orders start after a 1 s delay; the other
                        // types tick at once.
                        if (arriveStart_time <= 60 * 60 * 6) {
                            tv_take_time.setVisibility(View.VISIBLE);
                            mCountHandler.sendEmptyMessageDelayed(msg_what_arriveStart, 1000);
                        }
                    } else {
                        tv_take_time.setVisibility(View.VISIBLE);
                        tv_take_time.setText("已超时");
                    }
                }
            } else if (orderType.equals(Http.order_type_zhuan) || orderType.equals(Http.order_type_send) ||
                    orderType.equals(Http.order_type_jisu)) {
                if (arriveStart_time > 0) {
                    //剩余时间不超过6小时才计时
                    if (arriveStart_time <= 60 * 60 * 6) {
                        tv_take_time.setVisibility(View.VISIBLE);
                        mCountHandler.sendEmptyMessage(msg_what_arriveStart);
                    }
                } else {
                    tv_take_time.setVisibility(View.VISIBLE);
                    tv_take_time.setText("已超时");
                }
            }
        }
    }

    @OnClick({R.id.img_search, R.id.tv_help, R.id.tv_orderid, R.id.iv_orderpic, R.id.tv_runnerphone,
            R.id.tv_sender_phone, R.id.tv_consignee_phone, R.id.iv_pickup_pic_url,
            R.id.iv_pickup_pic_url2, R.id.iv_pickup_pic_url3, R.id.tv_sender_address, R.id.tv_consignee_address,
            R.id.tv_shensu, R.id.tv_robed})
    public void onClick(View v) {
        // The order number toggles the expanded detail panel, and its top drawable flips between
        // the up and down icons.
        if (v.getId() == R.id.tv_orderid) {
            Resources resources = getResources();
            Drawable up = resources.getDrawable(R.mipmap.home_up);
            Drawable down = resources.getDrawable(R.mipmap.home_down);
            up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
            down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
            if (ll_downmore.getVisibility() == View.GONE) {
                ll_downmore.setVisibility(View.VISIBLE);
                ll_up.setVisibility(View.GONE);
                tv_orderid.setCompoundDrawables(null, down, null, null);
            } else {
                ll_downmore.setVisibility(View.GONE);
                ll_up.setVisibility(View.VISIBLE);
                tv_orderid.setCompoundDrawables(null, up, null, null);
            }
        } else if (v.getId() == R.id.tv_runnerphone) {
            // Phone taps go through call(), whose role string ("release", "start" or "end") tells
            // the private-number screen which party to reach.
            call(bean.getRelease_phone(), "release", "");
        } else if (v.getId() == R.id.tv_shensu) {
            intent = new Intent(mActivity, ComplaintOrderAc.class);
            if (tv_shensu.getText().toString().equals("查看申诉")) {
                intent.putExtra("type", "detail");
                intent.putExtra("bean", runnerComplaintBean);
            } else {
                intent.putExtra("type", "add");
                intent.putExtra("order_id", order_id);
            }
            // Request code 1 makes onActivityResult reload the order when the appeal screen
            // returns RESULT_OK.
            startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.tv_sender_phone) {
            call(bean.getSend_start_phones(), "start", "");
        } else if (v.getId() == R.id.tv_consignee_phone) {
            call(bean.getSend_finish_key_phones(), "end", "");
        } else if (v.getId() == R.id.iv_orderpic) {
            lookPicList(bean.getPro_img());
        } else if (v.getId() == R.id.iv_pickup_pic_url) {
            if (bean.getBuy_img_arr() != null && bean.getBuy_img_arr().size() > 0)
                lookPicList(bean.getBuy_img_arr());
        } else if (v.getId() == R.id.iv_pickup_pic_url2) {
            if (bean.getBuy_img_arr() != null && bean.getBuy_img_arr().size() > 1)
                lookPicList(bean.getBuy_img_arr());
        } else if (v.getId() == R.id.iv_pickup_pic_url3) {
            if (bean.getBuy_img_arr() != null && bean.getBuy_img_arr().size() > 2)
                lookPicList(bean.getBuy_img_arr());
        } else if (v.getId() == R.id.tv_help) {
            // Giving up the order goes through a confirmation dialog that quotes the same minute
            // window used in order_log; confirming calls backToRelease.
            Content = "求助功能： 接单" + minute + "分钟之内，可以放弃接单，订单将" +
                    "重新退回到抢单列表。发单超过" + minute + "分钟，此功能无效！";
            dialog = new MyDialog(mContext);
            dialog.show();
            dialog.setmContent(Content + "");
            dialog.setokClick(new DoOk() {
                @Override
                public void doOk() {
                    dialog.dismiss();
                    backToRelease();
                }
            });

        } else if (v.getId() == R.id.img_search) {
            // The refresh icon hands mCountHandler to the rotation animation.
            AnimatorUtil.RotateAnimation(img_search, mCountHandler);
        } else if (v.getId() == R.id.tv_sender_address) {
            // Opening navigation stops both deadline countdowns; they restart only when SetData
            // next runs.
            mCountHandler.removeMessages(msg_what_arriveStart);
            mCountHandler.removeMessages(msg_what_send);
            if (!TextUtils.isEmpty(bean.getStart_location())) {
                DaoHang(startLatlng, bean.getStart_location(), bean.getStart_address());
            }
        } else if (v.getId() == R.id.tv_consignee_address) {
            mCountHandler.removeMessages(msg_what_arriveStart);
            mCountHandler.removeMessages(msg_what_send);
            if (!TextUtils.isEmpty(bean.getEnd_location())) {
                DaoHang(endLatlng, bean.getEnd_location(), bean.getEnd_address());
            }
        }
        else if(v.getId()==R.id.tv_robed){
            // The "robed" button asks for a display mode and then fetches the runner's other
            // active orders.
            Pop(1);
        }
    }

    /**
     * 选择在跑订单路线模式
     */
    private void Pop(int type) {
        // Bottom sheet offering the shortest-path mode (t = 0) and the order-timing mode (t = 1);
        // type is passed through unchanged.
        View v = View.inflate(mActivity, R.layout.pop_select_pic, null);
        final Dialog dialog = new Dialog(mActivity, R.style.common_dialog);
        dialog.setContentView(v);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        TextView tv_camera = (TextView) v.findViewById(R.id.tv_camera);
        TextView tv_photo = (TextView) v.findViewById(R.id.tv_photo);
        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);

        tv_camera.setText("最短路径模式");
        tv_photo.setText("订单计时模式");

        tv_camera.getBackground().mutate().setAlpha(255);
        tv_photo.getBackground().mutate().setAlpha(255);
        tv_cancel.getBackground().mutate().setAlpha(255);

        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getRunOrdersGps(type,0);
            }
        });
        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getRunOrdersGps(type,1);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void getRunOrdersGps(int type,int t) {

        // Sends the GPS, city and district that MyLocationListenner stored, asking for up to 10
        // entries in the chosen mode. A result with one entry or fewer means no other active
        // orders, and a toast says so.
        HashMap<String, String> map = new HashMap<>();
        map.put("gps", SharedUtil.getString("gps"));
        map.put("city_id", SharedUtil.getString("city_id"));
        map.put("district_id", SharedUtil.getString("district_id"));
        map.put("number", "10");
        map.put("type", t+"");
        WebUtil.getInstance().Post(null, "Api&c=Order&a=getRunOrdersGps", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String result) {
                List<RobedLineBean> list = JsonUtil.dataToList(result, RobedLineBean.class);
                if (list.size() > 1) {
                    // Type 2 opens the Baidu Map app with multiple waypoints after a warning that
                    // driving mode will be used; any other type draws the routes inside this map.
                    if (type == 2) {
                        if (ActivityUtil.isInstallByRead(mContext, "com.baidu.BaiduMap")) {
                            Content = "请注意,百度骑行导航没有多地址,只能用驾车模式导航,如果使用驾车模式导航，路线会有偏差,是否继续使用驾车导航?";
                            dialog = new MyDialog(mContext);
                            dialog.show();
                            dialog.setmContent(Content + "");
                            dialog.setokClick(new DoOk() {
                                @Override
                                public void doOk() {
                                    dialog.dismiss();
                                    addMapNavi(list);
                                }
                            });
                        } else {
                            XToast.error(mActivity, "没有安装百度地图APP").show();
                        }
                    } else {
                        addMoreLine(list);
                    }
                } else {
                    XToast.error(mActivity, "24小时内没有其余在跑订单").show();
                }
            }

            @Override
            public void onFail(String msg, String code) {

            }
        });
    }

    //添加线路
    private void addMoreLine(List<RobedLineBean> lines) {

        // Entry 0 is skipped, as are entries with idx -1 and entries for the order on screen. Each
        // kept point joins the zoom list, and consecutive points are routed pairwise.
        Log.e(TAG, "list2=" + lines.size());
        List<LatLng> latLngList = new ArrayList<>();
        for (int i = 1; i < lines.size(); i++) {
            RobedLineBean bean = lines.get(i);
            if (bean.getIdx() == -1 || bean.getOrder_id().equals(order_id)) {
                continue;
            }
            LatLng latLng = new LatLng(Double.valueOf(bean.getLat()), Double.valueOf(bean.getLng()));
            latLngList.add(latLng);
            list.add(latLng);
        }
        NaviRoadList(latLngList);
        MapZoomToSpan();
    }

    private void NaviRoadList(List<LatLng> latLngList) {
        // n points give n - 1 route searches, such as 4 points giving 3 segments; fewer than two
        // points plan nothing.
        for (int i = 0; i < latLngList.size(); i++) {
            if (i < latLngList.size() - 1)
                NaviRoad(latLngList.get(i), latLngList.get(i + 1));
        }
    }

    /**
     * 调起百度地图APP多途经点导航
     */
    private void addMapNavi(List<RobedLineBean> lines) {
        List<NaviPointsBean> naviPointsBeanList = new ArrayList<>();
        for (int i = 1; i < lines.size(); i++) {
            RobedLineBean bean = lines.get(i);
            if (bean.getIdx() == -1 || bean.getOrder_id().equals(order_id)) {
                continue;
            }

            NaviPointsBean naviPointsBean = new NaviPointsBean();
            naviPointsBean.setName(bean.getAddress());
            naviPointsBean.setLat(Double.valueOf(bean.getLat()));
            naviPointsBean.setLng(Double.valueOf(bean.getLng()));
            naviPointsBeanList.add(naviPointsBean);
        }
        Map<String, List<NaviPointsBean>> myMap = new HashMap<String, List<NaviPointsBean>>();
        myMap.put("viaPoints", naviPointsBeanList);
        String location = mCurrentLat + "," + mCurrentLon;
        String viaPoints = JSON.toJSONString(myMap);//途经点JSON串
        String url = "baidumap://map/navi?" +
                "location=" + location +
                "&coord_type=bd09ll" +
                "&type=DIS" +
                "&src=" + mContext.getPackageName() +
                "&viaPoints=" + viaPoints;
        Log.e(TAG, "bikenavi=" + url);
        Intent naviIntent = new Intent();
        naviIntent.setData(Uri.parse(url));
        startActivity(naviIntent);
    }


    /**
     * 打电话
     *
     * @param phone
     * @param role
     * @param endaddr_id
     */
    private void call(final String phone, String role, String endaddr_id) {
        // When pls_enable is "1", the call goes through the private-number screen using the order
        // id, role and address id; otherwise the given number is dialled directly.
        if (!TextUtils.isEmpty(bean.getPls_enable()) && bean.getPls_enable().equals("1")) {
            getPrivateNumber(role, endaddr_id);
        } else {
            Http.callphone(mActivity, phone);
        }
    }

    //接受隐私号码
    private void getPrivateNumber(String role, String endaddr_id) {
        Intent intent = new Intent(mActivity, PrivateAc.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("role", role);
        intent.putExtra("endaddr_id", endaddr_id);
        mActivity.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are acted on: code 1 reloads after an appeal, code 2 closes the
        // screen, and code 3 proceeds to insurance purchase.
        if (resultCode == mActivity.RESULT_OK)
            switch (requestCode) {
                case 1:
                    //申诉返回
                    getOrderInfo();
                    break;
                case 2:
                    ActivityUtil.FinishAct(mActivity);
                    break;
                case 3:
                    //申请保险
                    makeProposalToPolicy();
                    break;
            }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //等待弹框
    private void MyDialogShowWait() {
        // Binds the tv_wait_* views the wait countdown writes to. Tapping the wait button stops
        // that countdown and calls the sender.
        View v = getLayoutInflater().inflate(R.layout.dialog_wait, null);
        myCustomDialogWait = new MyCustomDialog(mContext, v, 0f);
        myCustomDialogWait.setCancelable(true);
        myCustomDialogWait.show();
        ImageView iv_close = (ImageView) v.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myCustomDialogWait.dismiss();
            }
        });

        tv_wait_time = (TextView) v.findViewById(R.id.tv_wait_time);
        tv_wait_txt = (TextView) v.findViewById(R.id.tv_wait_txt);
        tv_wait = (TextView) v.findViewById(R.id.tv_wait);

        wait_time = wait_time - 1;

        tv_wait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myCustomDialogWait.dismiss();
                mCountHandler.removeMessages(msg_what_wait);
                call(bean.getSend_start_phones(), "start", "");
            }
        });
    }

    /**
     * 送货剩余10、5、1分钟时语音提醒
     */
    private void time(String time) {
        // Re-fetches the order before each delivery reminder. If it is no longer in the doing
        // state or not yet picked up, the delivery countdown is stopped and hidden instead.
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        WebUtil.getInstance().Post(null, "Api&c=Order&a=getOrderInfo", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String result) {

                OrderInfoBean orderInfoBean = JSONObject.parseObject(result, OrderInfoBean.class);

                if (!orderInfoBean.getState().equals(Http.order_state_doing) || !orderInfoBean.getIs_pickup().equals("1")) {
                    send_time = 0;
                    tv_take_time.setVisibility(View.GONE);
                    mCountHandler.removeMessages(msg_what_send);
                    return;
                }

                String speak = "送货剩余" + time + "分钟，剩余" + time + "分钟";
                BDSpeekUtil.getInstance().speak(speak, null);
            }

            @Override
            public void onFail(String msg, String code) {
            }
        });
    }

    //秒数转成 分:秒
    private String getTime(long lastSeconds) {

        // Formats seconds as minutes:seconds with two-digit seconds: 125 gives "2:05" and 3600
        // gives "60:00", since minutes are not capped. The handler's reminder cases depend on this
        // exact format.
        long second = lastSeconds % 60;
        String str_second = "";
        if (second < 10) {
            str_second = "0" + second;
        } else {
            str_second = second + "";
        }

        return (lastSeconds / 60) + ":" + str_second;
    }

    //发送数据
    private void sendDataOk() {
        // Confirms the submission with a toast, then reloads so the screen shows the new state.
        XToast.success(mActivity, "数据提交成功").show();
        getOrderInfo();
    }


    private void insuranceCheck() {

        // Skipped once the driver has ticked "don't remind today" or while
        // BaseRunnerHomeAc.isRobSend is false. A server status of "1" opens the purchase dialog;
        // an empty or unparseable reply is ignored.
        String insuranceCheckDay = SharedUtil.getString("insuranceCheckDay");
        if (insuranceCheckDay.equals(today))
            return;
        if (!BaseRunnerHomeAc.isRobSend)
            return;
        HashMap<String, String> map = new HashMap<>();
        map.put("method", "insuranceCheck");
        map.put("order_id", order_id);
        WebUtil.getInstance().Post(null, "Api&c=Insurance&a=index", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result))
                    return;
                try {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    if (jsonObject.getString("status").equals("1")) {
                        //显示对话框
                        showBuyDialog();
                    }
                } catch (JSONException e) {

                }
            }

            @Override
            public void onFail(String msg, String code) {
            }
        });
    }

    private void showBuyDialog() {

        // The dialog takes 0.75 of the screen width factor passed to MyCustomDialog2. Ticking the
        // box stores today's date, which suppresses insuranceCheck for the rest of the day; the
        // tick cannot be undone here.
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_baoxian, null);
        final MyCustomDialog2 myCustomDialog2 = new MyCustomDialog2(mContext, v, 0.75f);
        myCustomDialog2.show();
        final ImageView iv_check = (ImageView) v.findViewById(R.id.iv_check);
        LinearLayout ll_check = (LinearLayout) v.findViewById(R.id.ll_check);
        ll_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_check.setImageResource(R.mipmap.check_on);
                SharedUtil.putString("insuranceCheckDay", today);
            }
        });
        ImageView iv_buy = (ImageView) v.findViewById(R.id.iv_buy);
        ImageView iv_close = (ImageView) v.findViewById(R.id.iv_close);
        iv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myCustomDialog2.dismiss();
                makeProposalToPolicy();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myCustomDialog2.dismiss();
            }
        });
    }

    private void makeProposalToPolicy() {
        // Requests a policy with select "1". On success, the left button opens ReadExcelAc with
        // the policy number and electronic policy URL, and the right button only closes the
        // dialog.
        HashMap<String, String> map = new HashMap<>();
        map.put("method", "makeProposalToPolicy");
        map.put("order_id", order_id);
        map.put("select",  "1");
        pop.show();
        WebUtil.getInstance().Post(pop, "Api&c=Insurance&a=index", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    final String policy_no = jsonObject.getString("policy_no");
                    final String epolicy_url = jsonObject.getString("epolicy_url");
                    Content = "投保成功";
                    dialog = new MyDialog(mContext);
                    dialog.show();
                    dialog.setmContent(Content + "");
                    dialog.setmBtnLeftText("查看保单");
                    dialog.setcancelClick(new DoCancel() {
                        @Override
                        public void doCancel() {
                            dialog.dismiss();
                            intent = new Intent(mActivity, ReadExcelAc.class);
                            intent.putExtra("name", "查看保单");
                            intent.putExtra("policyNo", policy_no);
                            intent.putExtra("epolicy_url", epolicy_url);
                            startActivity(intent);
                        }
                    });
                    dialog.setmBtnRightText("关闭");
                    dialog.setokClick(new DoOk() {
                        @Override
                        public void doOk() {
                            dialog.dismiss();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg, String code) {
            }
        });
    }

    //求助
    private void backToRelease() {
        // Returns the order to the grab pool, then leaves the screen through FinishBack.
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        WebUtil.getInstance().Post(null, "Api&c=My&a=backToRelease", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String result) {
                XToast.success(mActivity, "退回成功").show();
                FinishBack(null);
            }

            @Override
            public void onFail(String msg, String code) {

            }
        });
    }

    /**
     * 导航
     *
     * @param endGps
     */
    private void DaoHang(final LatLng endLatlng, final String endGps, final String address) {

        // Chooser offering another map app, the Baidu Map app and in-app bike navigation. The
        // endLatlng parameter shadows the field, so each option targets the tapped address.
        final AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.pop_daohang);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        //设置动画
        window.setWindowAnimations(R.style.mystyle);

        TextView tv_gaode = (TextView) window.findViewById(R.id.tv_gaode);
        TextView tv_baidu = (TextView) window.findViewById(R.id.tv_baidu);
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        TextView tv_gaodemap = (TextView) window.findViewById(R.id.tv_gaodemap);
        tv_gaode.getBackground().mutate().setAlpha(255);
        tv_baidu.getBackground().mutate().setAlpha(255);
        tv_gaodemap.getBackground().mutate().setAlpha(255);
        tv_cancel.getBackground().mutate().setAlpha(255);
        tv_gaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //导航
                if (!ActivityUtil.isInstallByRead(mContext, "com.autonavi.minimap")) {
                    XToast.error(mActivity, "没有安装高德地图APP").show();
                } else {
                    // endGps is "lng,lat", so the BD-to-GD conversion receives latitude first and
                    // returns "lat,lng", which is read back in the same order.
                    String[] gps = endGps.split(",");
                    String location = LatLngUtils.BDToGD(Double.valueOf(gps[1]), Double.valueOf(gps[0]));
                    String[] split = location.split(",");
                    LatLng endLatlng = new LatLng(Double.valueOf(split[0]), Double.valueOf(split[1]));

                    double[] gdPoint = new double[2];
                    gdPoint[0] = Double.valueOf(split[0]);
                    gdPoint[1] = Double.valueOf(split[1]);
                    String url = "";
                    // Bike orders open electric-bike ride navigation; all others open car
                    // navigation with the address as the destination name.
                    if (isBike()) {
                        url = "amapuri://openFeature?featureName=OnRideNavi&rideType=elebike&sourceApplication=" + ActivityUtil.getAppFullName() +
                                "&lat=" + gdPoint[0] +
                                "&lon=" + gdPoint[1] +
                                "&dev=0";
                    } else {
                        url = "androidamap://navi?sourceApplication=" + ActivityUtil.getAppFullName() +
                                "&poiname=" + address +
                                "&lat=" + gdPoint[0] +
                                "&lon=" + gdPoint[1] +
                                "&dev=1&style=2";
                    }

                    try {
                        //高德地图
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri uri = Uri.parse(url);
                        intent.setPackage("com.autonavi.minimap");
                        intent.setData(uri);
                        mActivity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                    dialog.dismiss();
                }
            }
        });

        tv_baidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (!ActivityUtil.isInstallByRead(mContext, "com.baidu.BaiduMap")) {
                    XToast.error(mActivity, "没有安装百度地图APP").show();
                    return;
                }
                // Starts from the first-fix position, not the latest one. If the installed app
                // cannot navigate, showDialog offers to install or upgrade it.
                NaviParaOption para = new NaviParaOption()
                        .startPoint(myLatLng)
                        .endPoint(endLatlng)
                        .startName("我的位置")
                        .endName(address);
                try {
                    BaiduMapNavigation.openBaiduMapNavi(para, mContext);
                } catch (BaiduMapAppNotSupportNaviException e) {
                    /**
                     *引导用户下载百度地图
                     */
                    e.printStackTrace();
                    showDialog();
                }
            }
        });
        tv_gaodemap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                initNaviBike(endLatlng);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private boolean isBike() {
        // Truck and bulk orders are never treated as bike orders. Since && binds tighter than ||,
        // the test reads: transport 0 or 2, or a moving order with freight car type 4; transport 1
        // on such a moving order still returns true.
        if (orderType.equals(Http.order_type_zhengche) || orderType.equals(Http.order_type_sanjian)) {
            return false;
        }
        if (transport == 0 || transport == 2 || orderType.equals(Http.order_type_lhbj) && bean.getFreight().getCar_type() == 4) {
            return true;
        }
        return false;
    }

    /**
     * 提示未安装百度地图app或app版本过低
     */
    public void showDialog() {
        // Confirming opens the Baidu Map download through OpenClientUtil; cancelling only closes
        // the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        OpenClientUtil.getLatestBaiduMapApp(mContext);
                    }
                });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            //mapView 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            Log.e(TAG, "location = " + location.toString());
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccracy = location.getRadius();
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            SharedUtil.putString("gps", mCurrentLon + "," + mCurrentLat);
            SharedUtil.putString("lat",mCurrentLat+"");
            SharedUtil.putString("lng",mCurrentLon+"");
            String city = location.getCity();//城市名

            String district = "" + location.getDistrict();//区县
            // The city name is mapped to a city id through the local city database; the district
            // id is the location's admin code.
            String city_id = CityDBUtil.getInstance().GetCityId(city);
            SharedUtil.putString("district_id",location.getAdCode());
            SharedUtil.putString("district_name",district);
            SharedUtil.putString("city_name",city);
            SharedUtil.putString("city_id",city_id);
            SharedUtil.putString("city_id",city_id);

            // The one-time branch runs before myLatLng is set, so the first end() may build its
            // zoom list without the runner's position.
            if (isFirstLoc) {
                isFirstLoc = false;
                //获取订单详情
                getOrderInfo();
                /**
                 * 判断是否从跑单列表进入
                 */
                if (from == 1) {
                    //调用保险校验
                    if (!ActivityUtil.getAppLastName().equals("tcddriver")) {
                        insuranceCheck();
                    }
                }
                myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(myLatLng).zoom(15.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
            Log.e(TAG, "poiLocation = " + poiLocation.toString());
        }
    }

    /**
     * 路线规划
     */
    RoutePlanSearch routePlanSearch = null;
    /**
     * Holds the first line of the latest successful route search.
     */
    RouteLine route = null;
    OverlayManager routeOverlay = null;

    private void NaviRoad(LatLng startPoint, LatLng endPoint) {
        // Nothing is planned unless both ends are known. The result arrives later in
        // onGetBikingRouteResult or onGetDrivingRouteResult, depending on isBike().
        if (startPoint == null || endPoint == null)
            return;
        route = null;
        PlanNode stNode = PlanNode.withLocation(startPoint);
        PlanNode enNode = PlanNode.withLocation(endPoint);

        if (isBike()) {
            routePlanSearch.bikingSearch(
                    new BikingRoutePlanOption()
                            .from(stNode)

                            .to(enNode));
        } else {
            routePlanSearch.drivingSearch(
                    new DrivingRoutePlanOption()
                            .from(stNode)
                            .to(enNode));
        }
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {

        Log.e(TAG, "onGetDrivingRouteResult=");
        // A null result or any error only logs here. An ambiguous address stops processing, and
        // only NO_ERROR with at least one line draws anything.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Log.e(TAG, "NO_ERROR=");
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {

            Log.e(TAG, "AMBIGUOUS_ROURE_ADDR=");
            //起终点或途经点地址有岐义
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            Log.e(TAG, "getRouteLines=" + result.getRouteLines().size());
            if (result.getRouteLines().size() > 0) {
                // The first route line is drawn as an overlay that also handles marker clicks.
                // Earlier overlays stay on the map, which is how the pairwise segments from
                // NaviRoadList build up into one path.
                route = result.getRouteLines().get(0);
                DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
                routeOverlay = overlay;
                mBaiduMap.setOnMarkerClickListener(overlay);
                overlay.setData(result.getRouteLines().get(0));
                overlay.addToMap();
            } else {
                Log.e("route result", "结果数<0");
                return;
            }

        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {

        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Log.e(TAG, "NO_ERROR=");
        }
        // Mirrors the driving handler but draws with MyBikingRouteOverlay, so bike routes use the
        // app's own start and end icons.
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            Log.e(TAG, "AMBIGUOUS_ROURE_ADDR=");
            //起终点或途经点地址有岐义
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            Log.e(TAG, "getRouteLines=" + result.getRouteLines().size());
            if (result.getRouteLines().size() > 0) {

                route = result.getRouteLines().get(0);
                MyBikingRouteOverlay overlay = new MyBikingRouteOverlay(mBaiduMap);
                routeOverlay = overlay;
                mBaiduMap.setOnMarkerClickListener(overlay);
                overlay.setData(result.getRouteLines().get(0));
                overlay.addToMap();
            } else {
                Log.e("route result", "结果数<0");
                return;
            }

        }
    }

    /**
     * Overrides only the start and terminal marker icons and keeps the rest of the base bike
     * overlay.
     */
    private class MyBikingRouteOverlay extends BikingRouteOverlay {
        public MyBikingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.map_start);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.map_end);
        }
    }


    /**
     * 缩放地图，使所有Overlay都在合适的视野内
     */
    public void MapZoomToSpan() {
        // Fits the camera to every point in the list; an empty list leaves the view unchanged.
        if (mBaiduMap == null) {
            return;
        }
        if (list.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng latLng : list) {
                builder.include(latLng);
            }
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }

    /**
     * Set by initNaviBike and read once the bike engine reports ready, so it always describes the
     * latest requested trip.
     */
    private BikeNaviLaunchParam bikeParam;

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 百度骑行导航
     *
     * @param endLatLng
     */
    private void initNaviBike(LatLng endLatLng) {

        // Trip from the first-fix position to the chosen point, with vehicle(1), handed to the
        // asynchronous engine start.
        BikeRouteNodeInfo startNode = new BikeRouteNodeInfo();
        startNode.setLocation(myLatLng);

        BikeRouteNodeInfo endNode = new BikeRouteNodeInfo();
        endNode.setLocation(endLatLng);

        bikeParam = new BikeNaviLaunchParam().startNodeInfo(startNode).endNodeInfo(endNode)
                .vehicle(1);

        startBikeNavi();

    }

    private void startBikeNavi() {
        Log.e(TAG, "startBikeNavi");
        try {
            // Route planning waits until the engine is ready. If initialisation fails, the engine
            // is uninitialised again and nothing more happens.
            BikeNavigateHelper.getInstance().initNaviEngine(mActivity, new IBEngineInitListener() {
                @Override
                public void engineInitSuccess() {
                    Log.e(TAG, "BikeNavi engineInitSuccess");
                    routePlanWithBikeParam();
                }

                @Override
                public void engineInitFail() {
                    Log.e(TAG, "BikeNavi engineInitFail");
                    BikeNavigateHelper.getInstance().unInitNaviEngine();
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "startBikeNavi Exception");
            e.printStackTrace();
        }
    }

    private void routePlanWithBikeParam() {
        // When planning succeeds, BNaviGuideActivity opens; start and failure are only logged.
        BikeNavigateHelper.getInstance().routePlanWithRouteNode(bikeParam, new IBRoutePlanListener() {
            @Override
            public void onRoutePlanStart() {
                Log.e(TAG, "BikeNavi onRoutePlanStart");
            }

            @Override
            public void onRoutePlanSuccess() {
                Log.e(TAG, "BikeNavi onRoutePlanSuccess");
                intent = new Intent(mContext, BNaviGuideActivity.class);
                startActivity(intent);
            }

            @Override
            public void onRoutePlanFail(BikeRoutePlanError error) {
                Log.e(TAG, "BikeNavi onRoutePlanFail");
            }
        });
    }

    /**
     * Handles the "OrderMsg" broadcast. The incoming order_id replaces the current one before the
     * reload, so the screen then shows that order.
     */
    private class XGTReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            order_id = intent.getStringExtra("order_id");
            getOrderInfo();
        }
    }
}
