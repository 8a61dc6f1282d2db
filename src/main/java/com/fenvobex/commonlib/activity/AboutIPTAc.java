/*
 * Shows an about screen built from the app's name, logo and support phone, plus a description,
 * company and date that differ by app variant. initView reads the variant from
 * ActivityUtil.getAppLastName and may overwrite the three string fields before any of them is
 * shown. Any variant other than the two it checks sees the field defaults.
 */
package com.fenvobex.commonlib.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.fenvobex.commonlib.R;
import com.fenvobex.commonlib.R2;
import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.util.AppNameLogoUtil;
import com.fenvobex.commonlib.util.Http;
import com.fenvobex.commonlib.utils.ActivityUtil;
import com.fenvobex.commonlib.view.MyRoundOvalImageView;

public class AboutIPTAc extends MyBaseActivity {

    @BindView(R2.id.tv_app_name)
    TextView tv_app_name;

    @BindView(R2.id.iv_app_logo)
    MyRoundOvalImageView iv_app_logo;

    @BindView(R2.id.tv_kefuphone)
    TextView tv_kefuphone;

    @BindView(R2.id.tv_copyright)
    TextView tv_copyright;

    @BindView(R2.id.tv_company_name)
    TextView tv_company_name;

    @BindView(R2.id.tv_description)
    TextView tv_description;

    @BindView(R2.id.tv_time)
    TextView tv_time;

    /**
     * Starts with a comma because it is appended directly after the three-character short name in
     * the description text.
     */
    String desc = ",一款能够成功解决物流行业头痛‘最后一公里’的手机应用。只要发布时间和目的地就能轻松找到附近跑腿；同时用户也可以注册成为‘一公里’快递员，顺手赚外快。";

    String company = "Example Co. ";

    String time = "2015年1月";

    @Override
    public int getLayout() {
        return R.layout.ac_aboutipt;
    }

    @Override
    public void initView() {
        String appName = AppNameLogoUtil.getAppName(mContext);
        // substring(0, 3) throws StringIndexOutOfBoundsException if the app name has fewer than
        // three characters. The short name is used in both the title and the description.
        String ipt = appName.substring(0, 3);// 截取前三个字符
        SetTitle("关于" + ipt);
        iv_app_logo.setImageResource(AppNameLogoUtil.getAppLogo());
        tv_app_name.setText(AppNameLogoUtil.getAppName(mContext));

        String appLastName = ActivityUtil.getAppLastName();

        // Only these two variant names switch description, company and date together; every other
        // value keeps the defaults declared above.
        if (appLastName.equals("tcddriver") || appLastName.equals("ipaotuidlm")) {
            desc = "（中国）物流科技股份有限公司基于互联网、大数据、人工智能、区块链、物联网、5G技术应用等，打造智慧物流区块链平台，通过技术创新、模式创新、制度创新，实现物流大数据聚合和服务商优选，达到规模效益、机器人作业、溯源产品、诚信经营的目的。";
            company = "Sample Co. ";
            time = "2020年5月";
        }
        // The leading space and two tabs indent the paragraph; with short name "ABC" the text
        // starts " \t\tABC," followed by the description.
        tv_description.setText(" \t\t"  + ipt + desc);

        tv_company_name.setText(company);
        tv_kefuphone.setText(Http.getKefuPhone());
        tv_copyright.setText(company + "版权所有");
        tv_time.setText(time);
    }

}
