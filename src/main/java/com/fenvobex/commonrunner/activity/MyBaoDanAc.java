/*
 * Lists the user's insurance policies for one day and opens a tapped policy's document. initView
 * sets the query day to today and builds the list through initErlv, which runs the first fetch.
 * Picking a date with the title button, or pulling to refresh, changes the shared bdate field,
 * clears the adapter and fetches again. Results arrive asynchronously and are appended to the
 * adapter, so clearing has to come before each fetch.
 */
package com.fenvobex.commonrunner.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.util.UserUtil;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.DateUtils;
import com.fenvobex.commonlib.utils.DipPxUtil;
import com.fenvobex.commonlib.utils.JsonUtil;
import com.fenvobex.commonlib.view.time.SelectDateUtil;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.adapter.BaoDanAdapter;
import com.fenvobex.commonrunner.bean.BaoDanBean;

import java.util.HashMap;
import java.util.List;

public class MyBaoDanAc extends MyBaseActivity {
  @BindView(R.id.lv)
  ListView lv;
  @BindView(R.id.srl_lv)
  SwipeRefreshLayout srl_lv;

  //保单适配器
  BaoDanAdapter adapter;
  @Override
  public int getLayout() {
    return R.layout.ac_lv3_title;
  }

  @Override
  public void initView() {
    SetTitle("我的保单");
    tv_title02.setText("选择日期");
    tv_title02.setVisibility(View.VISIBLE);
    tv_title02.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //选择时间
        new SelectDateUtil(mActivity,mCountHandler,tv_title02).GetDate();
      }
    });
    // Keeps the first ten characters of the current time string as the day to query.
    bdate = DateUtils.getNowTime().substring(0,10);
    initErlv();
  }

  //时间选择
  Handler mCountHandler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      // A message with what 0 means a date was picked. tv_title02 then holds the chosen date,
      // which is read back as the query day. The new results replace the rows of the day shown.
      if (msg.what == 0) {
        bdate = tv_title02.getText().toString();
        adapter.clear();
        getInsuranceHistory();
      }
      super.handleMessage(msg);
    }
  };

  /**
   * Sets up the adapter and the click and refresh handlers, then runs the first fetch. It needs lv
   * and srl_lv already bound.
   */
  private void initErlv() {
    adapter =new BaoDanAdapter(mActivity);
    lv.setAdapter(adapter);
    lv.setDividerHeight(0);
    //Listview的内边距设为0
    lv.setPadding(0,0,0,0);
    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap whose position is past the adapter's list, for example just after a clear, is only
        // logged and opens nothing.
        try{
          BaoDanBean bean = adapter.getList().get(position);
          Intent intent = new Intent(mActivity, ReadExcelAc.class);
          intent.putExtra("epolicy_url",bean.getEpolicy_url());
          intent.putExtra("policyNo",bean.getPolicy_no());
          intent.putExtra("name","电子保单");
          startActivity(intent);
        }catch (IndexOutOfBoundsException e){
          e.printStackTrace();
          Log.e("IndexOutOf","数组越界");
        }
      }
    });

    //设置刷新时动画的颜色
    srl_lv.setColorSchemeResources(R.color.red);

    srl_lv.setProgressViewOffset(false, 0, DipPxUtil.dp2px(24));
    srl_lv.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        //刷新数据
        bdate = DateUtils.getNowTime().substring(0,10);
        adapter.clear();
        getInsuranceHistory();
        // The spinner stops at once, not when the request returns, because the fetch is
        // asynchronous.
        srl_lv.setRefreshing(false);
      }
    });
    getInsuranceHistory();
  }
  /**
   * The query day is shared by the date picker, the refresh handler and the fetch. It stays empty
   * until initView sets it.
   */
  String bdate = "";

  /**
   * 接口-保险记录
   */
  private void getInsuranceHistory() {
    //未登录
    if(!UserUtil.isLogin()) return;
    // bdate is sent as both start and end, so each request covers one day.
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("bdate", bdate);
    map.put("edate", bdate);
    map.put("method","getInsuranceHistory");

    // No progress dialog is passed, and the failure callback is empty, so a failed request leaves
    // the list empty for that day.
    WebUtil.getInstance().Post(null, "Api&c=Insurance&a=index", map,new WebUtil.MyCallback() {
      @Override
      public void onSuccess(String data) {
        // The response is parsed into BaoDanBean items and appended to whatever the adapter
        // already holds.
        List list = JsonUtil.dataToList(data, BaoDanBean.class);
        adapter.addData(list);
      }

      @Override
      public void onFail(String msg, String code) {
      }
    });
  }

}
