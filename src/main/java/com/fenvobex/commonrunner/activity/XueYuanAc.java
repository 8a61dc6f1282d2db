/*
 * Opens one of three study screens from a single shared click listener, choosing the target by the
 * clicked view's id.
 */
package com.fenvobex.commonrunner.activity;

import android.content.Intent;
import android.view.View;

import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonrunner.R;

/**
 * 学院: entries to the guide (RoleAc, learning mode), the order-taking steps (NewRunnerAc) and the
 * exam (KaoShiAc).
 */
public class XueYuanAc extends MyBaseActivity {

    @Override
    public int getLayout() {
        return R.layout.ac_xueyuan;
    }

    @Override
    public void initView() {
        SetTitle("学院");
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.ll_role) {
                    intent = new Intent(mActivity, RoleAc.class);
                    intent.putExtra("from", 0);
                } else if (v.getId() == R.id.ll_newrunner) {
                    intent = new Intent(mActivity, NewRunnerAc.class);
                } else {
                    intent = new Intent(mActivity, KaoShiAc.class);
                }
                // intent is an inherited field that each click overwrites, so it holds the target
                // chosen by the latest click.
                startActivity(intent);
            }
        };
        findViewById(R.id.ll_role).setOnClickListener(listener);
        findViewById(R.id.ll_newrunner).setOnClickListener(listener);
        findViewById(R.id.ll_kaoshi).setOnClickListener(listener);
    }
}
