/*
 * Robolectric tests of three shared rules: MatchUtil.isMobile's phone check, how MultipleLayout
 * swaps its state views against the list content, and the city table that StartAc fills from the
 * server config. The city test starts TestApp's server, places the device, launches StartAc and
 * waits until the local DB holds as many order states as the config lists. Only then does it check
 * CityDBUtil lookups in both directions.
 */
package com.fenvobex.commonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvobex.commonlib.bean.CityBean;
import com.fenvobex.commonlib.bean.OrderStatexBean;
import com.fenvobex.commonlib.util.CityDBUtil;
import com.fenvobex.commonlib.utils.MatchUtil;
import com.fenvobex.commonlib.view.MultipleLayout;
import com.fenvobex.commonlib.xutilsdb.DbDaoXutils3;
import com.fenvobex.iptdriver.TestApp;
import com.fenvobex.iptdriver.activity.StartAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rules under the login screen's phone check, the list screens' states and the local city table. */
@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest {

    @Test
    public void phoneCheckAcceptsOnlyElevenDigitMobileNumbers() {
        assertTrue(MatchUtil.isMobile("13912345678"));
        assertTrue(MatchUtil.isMobile("19912345678"));
        // Empty and null inputs must both return false rather than throw.
        assertFalse("empty", MatchUtil.isMobile(""));
        assertFalse("null", MatchUtil.isMobile(null));
        // Prefixes 13 and 19 pass while 12 fails, so the second digit is checked, not just the
        // leading 1.
        assertFalse("second digit 2", MatchUtil.isMobile("12912345678"));
        assertFalse("not starting with 1", MatchUtil.isMobile("23912345678"));
        assertFalse("ten digits", MatchUtil.isMobile("1391234567"));
        assertFalse("twelve digits", MatchUtil.isMobile("139123456789"));
        assertFalse("letters", MatchUtil.isMobile("1391234567a"));
        assertFalse("spaces", MatchUtil.isMobile("139 1234 567"));
    }

    @Test
    public void listStatesReplaceTheContentAndShowContentRestoresIt() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // layout_rv inflates to a MultipleLayout whose content is the refresh layout with id
        // mRefreshLayout.
        MultipleLayout layout = (MultipleLayout) LayoutInflater.from(a).inflate(R.layout.layout_rv, null);
        View list = layout.findViewById(R.id.mRefreshLayout);

        // Each show call hides the list (GONE), and the screen text is the state's message
        // followed by the newline that TestApp.screenText appends.
        layout.showNoLogin();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("您还没有登录，请先登录\n", TestApp.screenText(layout));
        // Switching straight from one state to another replaces it, so only the newest message
        // remains.
        layout.showNoNetwork();
        assertEquals("one state at a time", "网络不可用，请检查网络\n", TestApp.screenText(layout));
        layout.showError();
        assertEquals("加载失败，请稍后再试\n", TestApp.screenText(layout));
        layout.showEmpty();
        assertEquals("暂无数据\n", TestApp.screenText(layout));

        // the freight list's own empty footer, shown again on every refresh
        TextView footer = new TextView(a);
        footer.setText("去认证");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        // Passing the same footer twice must not add it twice: the child count stays 2, the
        // content plus the footer.
        layout.showEmpty(footer, params);
        layout.showEmpty(footer, params);
        assertEquals("去认证\n", TestApp.screenText(layout));
        assertEquals(2, layout.getChildCount());

        // showContent makes the list visible again and removes the extra view, which leaves 1
        // child and no state text.
        layout.showContent();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, layout.getChildCount());
        assertEquals("", TestApp.screenText(layout));
    }

    @Test
    public void startScreenFillsTheCityTableAndLookupsGoBothWays() {
        // The stub server is started and the device is placed at TestApp.LAT, TestApp.LNG before
        // StartAc runs.
        TestApp.server();
        TestApp.device(TestApp.LAT, TestApp.LNG);
        Robolectric.buildActivity(StartAc.class).setup();
        DbDaoXutils3 db = DbDaoXutils3.getInstance();
        // The test fetches the same config itself to know the expected counts, such as the size of
        // order.order_statex.
        JSONObject config = TestApp.post("/index.php?m=Api&c=Common&a=getSystemInfo").getJSONObject("data");
        int states = config.getJSONObject("order").getJSONArray("order_statex").size();
        // The rows are not all stored when setup returns, so the test polls until the order state
        // count matches and only then counts the cities.
        TestApp.waitFor("the system config in the local DB", () -> db.selectAll(OrderStatexBean.class).size() == states);
        assertEquals(config.getJSONObject("lbs").getJSONArray("city").size(), db.selectAll(CityBean.class).size());

        CityDBUtil cities = CityDBUtil.getInstance();
        // Lookups need the exact name. "杭州市" gives 330100, but "杭州" without 市 gives "", and so do
        // unknown names and ids; a miss returns an empty string, not null.
        assertEquals("330100", cities.GetCityId("杭州市"));
        assertEquals("温州市", cities.GetCityName("330300"));
        assertEquals("", cities.GetCityId("杭州"));
        assertEquals("", cities.GetCityId("火星市"));
        assertEquals("", cities.GetCityName("999999"));
    }
}
