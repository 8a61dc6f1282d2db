/*
 * Base for screens that supply a layout id and an `initView` hook. `onCreate` sets the content
 * view, binds fields, creates a loading dialog, registers the activity with `ActivityUtil`, starts
 * push and opens the database, and calls `initView` last so subclasses find all of these ready.
 * The hardware back key, the title-bar back icon and `FinishBack` all close through
 * `ActivityUtil.FinishAct`. `SetTitle` fills a shared title bar and colours it according to
 * `ActivityUtil.getAppLastName()`.
 */
package com.fenvobex.commonlib.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.fenvobex.commonlib.R;
import com.fenvobex.commonlib.utils.ActivityUtil;
import com.fenvobex.commonlib.view.LoadingDialog;
import com.fenvobex.commonlib.view.XToast;
import com.fenvobex.commonlib.xutilsdb.DbDaoXutils3;

import java.util.Map;

public abstract class MyBaseActivity extends AppCompatActivity {
    public Intent intent;
    public LoadingDialog pop;
    public Context mContext;
    public Activity mActivity;
    public TextView tv_title02;
    public String TAG = "";
    public DbDaoXutils3 DB;

    public abstract int getLayout();
    public abstract void initView();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before `ButterKnife.bind`, which looks up the annotated
        // views in it.
        setContentView(getLayout());
        mActivity = this;
        mContext = this;
        TAG = mActivity.getLocalClassName();
        //将控件直接声明为了全局变量
        ButterKnife.bind(this);
        XToast.Config.get().setGravity(Gravity.CENTER);

        pop = new LoadingDialog(mContext);
        //将所有的activity添加到队列集合中，帮我们统一管理
        ActivityUtil.AddAct(mActivity);
        PushAgent.getInstance(mContext).onAppStart();
        // If opening the database throws `SQLiteException`, the error is dropped and `DB` stays
        // null, so subclasses must handle a null `DB`.
        try {
            DB = DbDaoXutils3.getInstance();
        }catch (SQLiteException e) {
        }
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with `onPause` so the analytics agent can track visible time per screen.
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }

    /**
     * Works only if the layout includes the `ll_mytitle`, `iv_back` and `tv_title` ids. A missing
     * view causes a `NullPointerException` that is swallowed, which also skips every step after
     * it, including the back listener. For the white-theme app names, `tv_title02` is needed too.
     */
    public void SetTitle(String title) {
        try {
            RelativeLayout  ll_mytitle = mActivity.findViewById(R.id.ll_mytitle);
            ImageView iv_back = mActivity.findViewById(R.id.iv_back);
            TextView tv_title = mActivity.findViewById(R.id.tv_title);
            tv_title02 = mActivity.findViewById(R.id.tv_title02);
            tv_title.setText(title);
            // The "ipaotuishopnew" app gets a blue bar. The five names listed next get a white bar
            // with a black back icon and dark text. Any other name keeps the colours set in the
            // layout.
            if(ActivityUtil.getAppLastName().equals("ipaotuishopnew")){//商家端
                ll_mytitle.setBackgroundColor(mActivity.getResources().getColor(R.color.btn_blue_normal));
            }else  if(ActivityUtil.getAppLastName().equals("ipaotui") || ActivityUtil.getAppLastName().equals("jgb") || ActivityUtil.getAppLastName().equals("ipaotuidlm") ||
                    ActivityUtil.getAppLastName().equals("ipaotuitcd") || ActivityUtil.getAppLastName().equals("ipaotuimall")){
                ll_mytitle.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
                iv_back.setImageResource(R.mipmap.btn_top_back_black);
                tv_title.setTextColor(mActivity.getResources().getColor(R.color.txt333));
                tv_title02.setTextColor(mActivity.getResources().getColor(R.color.txt333));
            }

            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtil.FinishAct(mActivity);
                }
            });
        } catch (NullPointerException e) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听手机返回键
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            ActivityUtil.FinishAct(mActivity);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 带参数返回值的普通跳回方法
     * @param map 返回值
     */
    public void FinishBack(Map<String, String> map) {
        // A null or empty map still gives `RESULT_OK`, with an intent that carries no extras.
        intent = new Intent();
        if (map!=null&&map.size()>0) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        setResult(Activity.RESULT_OK, intent);
        ActivityUtil.FinishAct(mActivity);
    }


}
