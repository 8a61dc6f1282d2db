/*
 * Checks a three-question exam held in three radio groups and, only when every answer is right,
 * reports the score to the server and marks the exam as passed locally. The button set up in
 * initView calls submit, which stops early on an unanswered group or on any wrong answer, so the
 * request is sent only for a full score.
 */
package com.fenvobex.commonrunner.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonlib.view.XToast;
import com.fenvobex.commonrunner.R;

import java.util.HashMap;

/**
 * 考试: three questions on the rules taught in RoleAc. All three right is a pass: the result is
 * recorded with recordExamResults, test_results becomes "1" and the screen returns RESULT_OK.
 */
public class KaoShiAc extends MyBaseActivity {

    RadioGroup rg_1, rg_2, rg_3;

    @Override
    public int getLayout() {
        return R.layout.ac_kaoshi;
    }

    @Override
    public void initView() {
        SetTitle("考试");
        rg_1 = (RadioGroup) findViewById(R.id.rg_1);
        rg_2 = (RadioGroup) findViewById(R.id.rg_2);
        rg_3 = (RadioGroup) findViewById(R.id.rg_3);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // A RadioGroup reports -1 when none of its buttons is checked, so any unanswered question
        // stops here before scoring.
        if (rg_1.getCheckedRadioButtonId() == -1 || rg_2.getCheckedRadioButtonId() == -1 || rg_3.getCheckedRadioButtonId() == -1) {
            XToast.error(mActivity, "请答完所有题目").show();
            return;
        }
        int score = 0;
        // The a option of each group is counted as the right answer, and each match adds one to
        // the score.
        if (rg_1.getCheckedRadioButtonId() == R.id.rb_1a) score++;
        if (rg_2.getCheckedRadioButtonId() == R.id.rb_2a) score++;
        if (rg_3.getCheckedRadioButtonId() == R.id.rb_3a) score++;
        // Example: right answers on groups 1 and 3 give a score of 2, so the toast reads 答对2题 and
        // nothing is sent.
        if (score < 3) {
            XToast.error(mActivity, "答对" + score + "题,考试未通过,请重新学习").show();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("score", score + "");
        map.put("total", "3");
        pop.show();
        WebUtil.getInstance().Post(pop, "Api&c=UserRider&a=recordExamResults", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String data) {
                SharedUtil.putString("test_results", "1");
                XToast.success(mActivity, "恭喜您通过考试").show();
                FinishBack(null);
            }

            @Override
            public void onFail(String msg, String code) {
            }
        });
    }
}
