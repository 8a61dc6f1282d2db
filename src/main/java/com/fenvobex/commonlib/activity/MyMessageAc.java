/*
 * Shows a paged list of messages under two tabs and loads each page from the server through
 * getMessage. The fields type (which tab) and last_id (which page) are sent with every request and
 * are shared by all load paths. Switching tabs, pulling to refresh, returning from request code 1
 * with RESULT_OK, or deleting until the list is empty each reset last_id to 0, clear the adapter
 * and reload. Stopping a scroll with the last row visible asks for the next page. Each accepted
 * non-empty reply appends its rows and increments last_id.
 */
package com.fenvobex.commonlib.activity;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.fenvobex.commonlib.R;
import com.fenvobex.commonlib.adapter.MessageAdapter;
import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.bean.MessageDetailBean;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.DipPxUtil;
import com.fenvobex.commonlib.utils.JsonUtil;

import java.util.HashMap;
import java.util.List;

public class MyMessageAc extends MyBaseActivity {

    /**
     * Page counter sent as "last_id". 0 means the first page and is the only value that calls
     * pop.show(); after two non-empty pages it is 2.
     */
    int last_id=0;
    /**
     * "0" for the left tab and "1" for the right tab; initErlv sets "1" before the first load,
     * which matches the right-tab colours applied in initView.
     */
    String type="0";

    @Override
    public int getLayout() {
        return R.layout.ac_mymessage2;
    }
    @BindView(R.id.srl_lv)  SwipeRefreshLayout srl_lv;
    @BindView(R.id.tv_left)  TextView tv_left;
    @BindView(R.id.tv_right) TextView tv_right;
    @BindView(R.id.lv) ListView lv;

    @Override
    public void initView() {
        // initErlv creates the adapter and starts the first load; the styling below only has to
        // match the tab it chose.
        initErlv();
        tv_left.setBackgroundResource(R.drawable.yuanjiao_left2);
        tv_right.setBackgroundResource(R.drawable.yuanjiao_right_blue);
        tv_left.setTextColor(mActivity.getResources().getColor(R.color.txt666));
        tv_right.setTextColor(mActivity.getResources().getColor(R.color.white));
    }
    @OnClick({R.id.tv_right, R.id.tv_left,R.id.iv_back,R.id.tv_title02})
    public void onClick(View view) {
        if(view.getId()==R.id.tv_left){
            tv_right.setBackgroundResource(R.drawable.yuanjiao_right_white);
            tv_left.setBackgroundResource(R.drawable.yuanjiao_left_blue);
            tv_right.setTextColor(mActivity.getResources().getColor(R.color.txt666));
            tv_left.setTextColor(mActivity.getResources().getColor(R.color.white));
            // type and last_id are set before getMessage so the new request, and the stale-reply
            // check in its callback, use the new tab; clearing first keeps rows from the old tab
            // out of the new list.
            type="0";
            last_id=0;
            adapter.clear();
            getMessage();
        }else if(view.getId()==R.id.tv_right){
            tv_left.setBackgroundResource(R.drawable.yuanjiao_left2);
            tv_right.setBackgroundResource(R.drawable.yuanjiao_right_blue);
            tv_left.setTextColor(mActivity.getResources().getColor(R.color.txt666));
            tv_right.setTextColor(mActivity.getResources().getColor(R.color.white));
            type="1";
            last_id=0;
            adapter.clear();
            getMessage();
        }else if(view.getId()==R.id.iv_back){
            FinishBack(null);
        }else if(view.getId()==R.id.tv_title02){//删除全部
           // Sends one delete request per listed message. The list is reloaded when a
           // successful delete leaves it empty; a failed delete closes the loading dialog.
           if (adapter.getList().size() > 0) {
               pop.show();
           }
            for (int i = 0; i < adapter.getList().size(); i++) {
                deleteMessage2(adapter.getList().get(i));
            }
        }
    }

    MessageAdapter adapter;
    /**
     * Wires the list to a fresh adapter, adds scroll-to-end paging and pull-to-refresh, then loads
     * page 0 of tab "1".
     */
    private void initErlv() {
        adapter=new MessageAdapter(mActivity);
        lv.setAdapter(adapter);
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                //当满足 仅且为最后一个的时候
                if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        &&absListView.getLastVisiblePosition()==absListView.getCount()-1){
                    getMessage();
                }
            }
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        //下拉刷新，
        srl_lv.setColorSchemeResources(R.color.red);
        srl_lv.setProgressViewOffset(false, 0, DipPxUtil.dp2px(24));
        srl_lv.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 0 of the current tab without changing type.
                last_id=0;
                adapter.clear();
                getMessage();
                srl_lv.setRefreshing(false);
            }
        });
        type="1";
        last_id=0;
        adapter.clear();
        getMessage();
    }
    /**
     * Posts the current last_id and type. The copies taken below let the callback tell whether the
     * page is still wanted when the reply arrives.
     */
    private void getMessage() {
        if (last_id==0 ){
            pop.show();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("last_id", last_id+"");
        map.put("type",type);
        final String askedType = type;
        final int askedId = last_id;
        WebUtil.getInstance().Post(pop, "Api&c=Message&a=getMessage", map,new WebUtil.MyCallback(){
            @Override
            public void onSuccess(String json) {
                // A reply to a page asked before a tab switch, a refresh or an earlier reply for
                // the same page is dropped, so pages never mix or repeat.
                if (!askedType.equals(type) || askedId != last_id) {
                    return;
                }
                try {
                    JSONObject obj = JSONObject.parseObject(json);
                    String val = obj.getString("list");
                    List<MessageDetailBean> messages = JsonUtil.dataToList(val, MessageDetailBean.class);
                    // A null or empty list leaves last_id unchanged, so the next scroll to the end
                    // asks for the same page again.
                    if(messages != null && messages.size() > 0 ){
                        last_id++;
                        adapter.addData(messages);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onFail(String ex, String code) {
            }
        });
    }

    /**
     * Deletes one message by id. On success the bean is removed from the adapter's list, and once
     * that list reaches zero the current tab is reloaded from page 0.
     */
    private void deleteMessage2(final MessageDetailBean bean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", bean.getId());
        WebUtil.getInstance().Post(null, "Api&c=Message&a=deleteMessage", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String json) {
                adapter.getList().remove(bean);
                Log.e(TAG, "adapter=="+"size"+adapter.getList().size());
                if(adapter.getList().size()==0){
                    last_id=0;
                    adapter.clear();
                    getMessage();
                }
            }

            @Override
            public void onFail(String ex, String code) {
                pop.dismiss();
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK reloads; any other result leaves the list as it is
        // before the call passes on to super.
        if (RESULT_OK == resultCode && requestCode==1){//指定回复码
            last_id=0;
            adapter.clear();
            getMessage();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key-down goes to FinishBack(null), and returning true consumes it so the default
        // back handling does not also run.
        if (keyCode== KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            FinishBack(null); return true;
        }return super.onKeyDown(keyCode, event);
    }
}
