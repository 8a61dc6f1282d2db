/*
 * Robolectric tests of Http's static helpers. They cover the order type titles and the badge each
 * one sets on a TextView, the names for state codes, the two-way car type mapping, and the dial
 * intent that callphone builds. The helper badge reads back which drawable resource a background
 * was created from, so the badge can be checked without comparing pixels.
 */
package com.fenvobex.commonlib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fenvobex.commonlib.R;
import com.fenvobex.iptdriver.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules of Http the order lists, details, certification and call buttons rest on. */
@RunWith(RobolectricTestRunner.class)
public class HttpTest {

    /**
     * The shadow of the background drawable reports the resource id it was created from.
     */
    private static int badge(TextView v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void orderTitleAndBadgeFollowTypeCountAndPickupMark() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        TextView v = new TextView(a);

        // The arguments are type, view, count and pickup mark. Type "13" gives 拉货搬家 with the lhbj
        // badge, and an empty or null mark counts as no pickup.
        assertEquals("拉货搬家", Http.getOrderTitle("13", v, 1, ""));
        assertEquals(R.drawable.order_type_lhbj, badge(v));
        assertEquals("代送", Http.getOrderTitle("0", v, 1, null));
        assertEquals(R.drawable.order_type_send, badge(v));
        // With type "0", a count of 3 and mark "0", the title gets the -多 suffix; a count of 1
        // gives plain 代送.
        assertEquals("代送-多", Http.getOrderTitle("0", v, 3, "0"));
        // the pickup mark wins over the count, with its own badge
        assertEquals("代取", Http.getOrderTitle("0", v, 3, "1"));
        assertEquals(R.drawable.order_type_get, badge(v));
        // A null view is accepted: the title still comes back and there is no badge to set.
        assertEquals("顺路单", Http.getOrderTitle("5", null, 1, ""));
        // A count of 2 already switches 顺路单 to 顺路-多.
        assertEquals("顺路-多", Http.getOrderTitle("5", null, 2, ""));
        assertEquals("代买", Http.getOrderTitle("1", null, 1, ""));
        assertEquals("万能帮", Http.getOrderTitle("4", null, 1, ""));
        assertEquals("当日达", Http.getOrderTitle("6", null, 1, ""));
        assertEquals("急速达", Http.getOrderTitle("7", null, 1, ""));
        assertEquals("智能下单(专)", Http.getOrderTitle("10", null, 1, ""));
        assertEquals("图片下单", Http.getOrderTitle("12", null, 1, ""));
        // cross-city orders borrow the express and freight badges
        assertEquals("跨城-整车", Http.getOrderTitle("14", v, 1, ""));
        assertEquals(R.drawable.order_type_lhbj, badge(v));
        assertEquals("跨城-散件", Http.getOrderTitle("15", v, 1, ""));
        assertEquals(R.drawable.order_type_jisu, badge(v));
        // an unknown type keeps the default title and leaves the badge as it was
        assertEquals("代送", Http.getOrderTitle("99", v, 1, ""));
        assertEquals(R.drawable.order_type_jisu, badge(v));
    }

    @Test
    public void orderStateNamesCoverTheTabsAndUnknownCodesAreBlank() {
        // The unknown codes -1 and 99 must map to an empty string, not null.
        String[][] names = {{"1", "已发布"}, {"2", "待付款"}, {"3", "已取消"}, {"4", "待取货"}, {"5", "待同意放弃"},
                {"6", "退款中"}, {"7", "已退款"}, {"8", "进行中"}, {"9", "待确认"}, {"10", "待评价"}, {"11", "已完成"},
                {"13", "已过期"}, {"14", "投诉中"}, {"15", "投诉完成"}, {"-1", ""}, {"99", ""}};
        for (String[] n : names) {
            assertEquals("state " + n[0], n[1], Http.getOrderStateName(n[0]));
        }
    }

    @Test
    public void carTypeCodesAndNamesMapBothWays() {
        String[] names = {"小货车", "中货车", "小面包车", "中面包车", "三轮车"};
        // The array index is the code from 0 to 4: GetCarType returns a name's position and
        // GetCarName turns it back into the name.
        for (int code = 0; code < names.length; code++) {
            assertEquals(code, Http.GetCarType(names[code]));
            assertEquals(names[code], Http.GetCarName(Http.GetCarType(names[code])));
        }
        assertEquals("first substring hit wins", 3, Http.GetCarType("中面包车(带尾板)"));
        assertEquals("an unknown car counts as a small truck", 0, Http.GetCarType("挂车"));
        // Code 5, one past the last name, has no name and gives "".
        assertEquals("", Http.GetCarName(5));
    }

    @Test
    public void callphoneRewritesTheNumberForTheDialerOnlyWhenOneExists() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // With nothing on the device to handle the dial intent, the call starts no activity and
        // does not throw.
        Http.callphone(a, "0577-1234_5");
        assertNull("no dialer on the device: nothing starts", shadowOf(a).getNextStartedActivity());

        TestApp.dialer();

        // Once TestApp.dialer() has run, the same call starts ACTION_DIAL.
        Http.callphone(a, "0577-1234_5");
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // "0577-1234_5" becomes "tel:05771234,5": the hyphen is dropped and the underscore becomes
        // a comma, the dialer's pause.
        assertEquals("tel:05771234,5", dial.getData().toString());

        // An empty number starts nothing and shows the toast 电话号码为空 instead.
        Http.callphone(a, "");
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("电话号码为空", ShadowToast.getTextOfLatestToast());
    }
}
