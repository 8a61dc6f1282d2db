/*
 * Binds each RunnerPJBean rating into the lv_runnerpj_item layout through BaseRVAdapter, which
 * calls bindViewHolder for each position. The views are looked up through the holder on every
 * bind, and the numeric score is shown as one of three labels.
 */
package com.fenvobex.commonrunner.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvobex.commonlib.base.BaseRVAdapter;
import com.fenvobex.commonlib.base.BaseRecyclerHolder;
import com.fenvobex.commonlib.util.AppNameLogoUtil;
import com.fenvobex.commonlib.utils.DateUtils;
import com.fenvobex.commonlib.utils.GlideUtil;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.bean.RunnerPJBean;

/**
 * 评价列表: who rated, the score as 好评 (4-5), 中评 (3) or 差评 (1-2), the text and the time.
 */
public class RunnerPJAdapter extends BaseRVAdapter<RunnerPJBean> {

    public RunnerPJAdapter(Activity mActivity) {
        super(mActivity, R.layout.lv_runnerpj_item);
    }

    @Override
    public void bindViewHolder(BaseRecyclerHolder holder, RunnerPJBean bean, int position) {
        ImageView iv_head = (ImageView) holder.findViewById(R.id.iv_head);
        TextView tv_nick = (TextView) holder.findViewById(R.id.tv_nick);
        TextView tv_general = (TextView) holder.findViewById(R.id.tv_general);
        TextView tv_content = (TextView) holder.findViewById(R.id.tv_content);
        TextView tv_time = (TextView) holder.findViewById(R.id.tv_time);

        // GlideUtil gets the picture URL together with the app logo from AppNameLogoUtil and the
        // target ImageView.
        GlideUtil.loadImage(mActivity, bean.getHead_pic(), AppNameLogoUtil.getAppLogo(), iv_head);
        tv_nick.setText("" + bean.getNick());
        // general arrives as a string. A null or non-numeric value makes Integer.valueOf throw
        // NumberFormatException here. Scores of 4 or more give 好评, exactly 3 gives 中评, and
        // anything lower, including 0 or negatives, gives 差评.
        int general = Integer.valueOf(bean.getGeneral());
        if (general >= 4) {
            tv_general.setText("好评");
        } else if (general == 3) {
            tv_general.setText("中评");
        } else {
            tv_general.setText("差评");
        }
        tv_content.setText("" + bean.getContent());
        // The add_time string is formatted for display by DateUtils.TimeToData.
        tv_time.setText(DateUtils.TimeToData(bean.getAdd_time()));
    }
}
