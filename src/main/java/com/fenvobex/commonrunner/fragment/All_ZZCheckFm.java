/*
 * Loads the clothing check records for one state from the server when the fragment is first lazily
 * shown, and builds one inflated item view per record directly inside a LinearLayout, with no
 * adapter. The state goes from getnewInstance into the constructor and the arguments bundle, is
 * read back in onCreate, and is posted as the "state" request parameter. Each item shows the fine,
 * the reason, a status label with its colour, an image and a time. Tapping an item's header hides
 * or shows its card, and the bean's is_up flag tracks which way the next tap goes. An empty result
 * shows a single placeholder view instead.
 */
package com.fenvobex.commonrunner.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.fenvobex.commonlib.base.BaseLazyFragmnet;
import com.fenvobex.commonlib.util.AppNameLogoUtil;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.DateUtils;
import com.fenvobex.commonlib.utils.GlideUtil;
import com.fenvobex.commonlib.utils.JsonUtil;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.R2;
import com.fenvobex.commonrunner.bean.ZZCheckBean;

import java.util.HashMap;
import java.util.List;

public class All_ZZCheckFm extends BaseLazyFragmnet {
    /**
     * Filled from the arguments in onCreate and sent unchanged as the request filter.
     */
    private String state;
    @BindView(R2.id.ll_data)
    LinearLayout ll_data;

    /**
     * Used when the system recreates the fragment; state then comes only from the arguments
     * bundle.
     */
    public All_ZZCheckFm() {
    }

    private All_ZZCheckFm(String state) {
        this.state = state;
        // Kept in the arguments too: the system makes the fragment again with the no-argument
        // constructor and hands the arguments back to onCreate.
        Bundle args = new Bundle();
        args.putString("state", state);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by the private constructor, so instances should come from
        // getnewInstance.
        state = getArguments().getString("state");
    }

    /**
     * The state given here is sent unchanged as the "state" request parameter.
     */
    public static All_ZZCheckFm getnewInstance(String state) {
        return new All_ZZCheckFm(state);
    }

    @Override
    public int getLayout() {
        return R.layout.frag_allzzcheck;
    }

    @Override
    protected void onLoazyLoad() {
        // The list is fetched once per lazy load; nothing here refreshes it afterwards.
        checkRiderClothesList();

    }

    //骑手服装审核列表
    private void checkRiderClothesList() {

        HashMap<String, String> map = new HashMap<>();
        map.put("state", state);
        WebUtil.getInstance().Post(null, "Api&c=UserRider&a=checkRiderClothesList",
                map,
                new WebUtil.MyCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // Old item views are removed first, so a second successful load replaces
                        // the list instead of appending to it.
                        ll_data.removeAllViews();

                        List<ZZCheckBean> list = JsonUtil.dataToList(result, ZZCheckBean.class);
                        // With zero records, only the placeholder layout is added.
                        if (list.size() == 0) {
                            View view = View.inflate(mContext, R.layout.view_no_pic, null);
                            ll_data.addView(view);

                        } else {
                            for (ZZCheckBean bean : list) {
                                // Every bean starts with is_up false, so the first tap on its
                                // header takes the hide branch.
                                bean.setIs_up(false);
                                View view = View.inflate(mContext, R.layout.lv_zzcheck_item, null);
                                LinearLayout ll_click = view.findViewById(R.id.ll_click);
                                TextView tv_state = view.findViewById(R.id.tv_state);

                                TextView tv_time = view.findViewById(R.id.tv_time);
                                ImageView iv_up = view.findViewById(R.id.iv_up);
                                ImageView iv_pic = view.findViewById(R.id.iv_pic);
                                ImageView iv_chufa = view.findViewById(R.id.iv_chufa);
                                CardView cv_card = view.findViewById(R.id.cv_card);
                                TextView tv_price = view.findViewById(R.id.tv_price);
                                TextView tv_reason = view.findViewById(R.id.tv_reason);
                                tv_price.setText("扣除保证金¥\t" + bean.getFine_price());
                                iv_chufa.setVisibility(View.VISIBLE);
                                tv_reason.setText("原因:" + bean.getReason());
                                // Status codes "1" to "4" map to four labels and colours; any
                                // other value leaves the label and colour as inflated.
                                if (bean.getState().equals("1")) {
                                    tv_state.setText("待拍照");
                                    tv_state.setTextColor(mActivity.getResources().getColor(R.color.black));
                                } else if (bean.getState().equals("2")) {
                                    tv_state.setText("审核中");
                                    tv_state.setTextColor(mActivity.getResources().getColor(R.color.viewfinder_mask));
                                } else if (bean.getState().equals("3")) {
                                    tv_state.setText("审核通过");
                                    tv_state.setTextColor(mActivity.getResources().getColor(R.color.btn_green_pressed));
                                } else if (bean.getState().equals("4")) {
                                    tv_state.setText("审核未通过");
                                    tv_state.setTextColor(mActivity.getResources().getColor(R.color.red));
                                }
                                GlideUtil.loadImage(mContext, bean.getPic_url(), AppNameLogoUtil.getAppLogo(), iv_pic);
                                // start_time is turned into display text by DateUtils.TimeToData.
                                tv_time.setText(DateUtils.TimeToData(bean.getStart_time()));
                                // The listener captures this item's bean and views, so each item
                                // toggles on its own without touching the others.
                                ll_click.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // e.g. is_up false: the card goes GONE, is_up becomes true
                                        // and the down icon shows; the next tap reverses all
                                        // three.
                                        if (!bean.isIs_up()) {
                                            cv_card.setVisibility(View.GONE);
                                            bean.setIs_up(true);
                                            iv_up.setImageResource(R.mipmap.icon_collection_menu_down);
                                        } else {
                                            cv_card.setVisibility(View.VISIBLE);
                                            bean.setIs_up(false);
                                            iv_up.setImageResource(R.mipmap.icon_collection_menu_up);
                                        }

                                    }
                                });
                                ll_data.addView(view);
                            }
                        }

                    }

                    // Failures are ignored: whatever views were already in ll_data stay on screen.
                    @Override
                    public void onFail(String result, String code) {

                    }
                });
    }
}
