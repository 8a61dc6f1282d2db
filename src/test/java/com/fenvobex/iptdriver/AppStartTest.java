/*
 * Runs the first launch end to end in Robolectric. SampleApplication boots, and StartAc starts
 * with the needed permissions denied and the network cut. StartAc shows the consent dialog,
 * fetches the config once the network returns, and after consent and granted permissions opens
 * HomeAc. HomeAc is then built from the intent StartAc produced, and its order pager is checked.
 * Screen texts are printed along the way so the run's output can be read.
 */
package com.fenvobex.iptdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.fenvobex.commonlib.bean.CityBean;
import com.fenvobex.commonlib.permissions.PermissionsUtil;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonlib.xutilsdb.DbDaoXutils3;
import com.fenvobex.iptdriver.activity.HomeAc;
import com.fenvobex.iptdriver.activity.StartAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Job 1, and the README's launch: SampleApplication and the launcher StartAc against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startShowsConsentLoadsConfigAndOpensHomeWithBothTabs() {
        TestApp.server();
        TestApp.device(TestApp.LAT, TestApp.LNG);
        Application app = RuntimeEnvironment.getApplication();
        // Denying the app's needed permissions up front makes StartAc go through its consent and
        // permission request instead of passing them by.
        shadowOf(app).denyPermissions(PermissionsUtil.needPermissions);
        assertTrue(RuntimeEnvironment.getApplication() instanceof SampleApplication);

        // No network at first: the config request fails, and is asked again once the network is back.
        ActivityController<StartAc> start = Robolectric.buildActivity(StartAc.class);
        // offline runs setup with the network cut, so the first config request fails.
        TestApp.offline(start::setup);
        System.out.println("== StartAc\n" + TestApp.screenText(start.get().getWindow().getDecorView()));
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue("the consent dialog is shown on the first start", consent.isShowing());
        consent.onBackPressed();
        assertTrue("back leaves the consent dialog up: accept or refuse", consent.isShowing());
        // The city table fills only after the config is fetched again with the network back.
        TestApp.waitFor("the config, once the network is back", () -> !DbDaoXutils3.getInstance().selectAll(CityBean.class).isEmpty());
        System.out.println("== consent dialog\n" + TestApp.screenText(consent.getWindow().getDecorView()));
        consent.findViewById(com.fenvobex.commonlib.R.id.tv_ok).performClick();

        // Accepting asks for the permissions; the person grants them.
        ShadowActivity.PermissionsRequest ask = shadowOf(start.get()).getLastRequestedPermission();
        shadowOf(app).grantPermissions(ask.requestedPermissions);
        // A new int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported as granted.
        start.get().onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[ask.requestedPermissions.length]);

        // started returns the intent StartAc used for HomeAc, which is needed to build HomeAc
        // below.
        Intent next = TestApp.started(HomeAc.class);
        assertFalse("system config was loaded into the local DB", DbDaoXutils3.getInstance().selectAll(CityBean.class).isEmpty());
        assertFalse("the first fix was stored", SharedUtil.getString("gps").isEmpty());

        // Building HomeAc from StartAc's own intent lets it see whatever extras the launcher
        // passed.
        ActivityController<HomeAc> home = Robolectric.buildActivity(HomeAc.class, next).setup();
        ViewPager pager = home.get().findViewById(com.fenvobex.commonrunner.R.id.myviewpager);
        // The pager is expected to hold exactly two pages.
        assertEquals("rob_lhbj and the accepted-orders tab", 2, pager.getAdapter().getCount());
        System.out.println("== HomeAc\n" + TestApp.screenText(home.get().getWindow().getDecorView()));
    }
}
