package com.taobao.ecoupon.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;

import com.briretec.client.app.AppContext;
import com.briretec.client.appinfo.AppInfo2;
import com.briretec.dinamicX.AlihDinamicXManager;
import com.taobao.ecoupon.activity.PersonalInfoActivity;
import com.taobao.ecoupon.activity.PortalActivity;
import com.taobao.ecoupon.activity.SettingActivity;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The "Mine" tab is a DinamicX page: its items send "mineItemClick" with their id, which opens the
 * personal info or the settings page.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileDXContainerFragmentTest {

    @Test
    public void mineItemsOpenPersonalInfoAndSettings() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().init(app);
        AppInfo2.getInstance().init(app);
        GlobalConfig.setApplication(app);
        PortalActivity portal = Robolectric.buildActivity(PortalActivity.class).setup().get();
        ((TabHost) portal.findViewById(android.R.id.tabhost)).setCurrentTabByTag("profile");
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();

        AlihDinamicXManager.getInstance().handleCustomEvent("mineItemClick", new Object[]{"Page_Mine_Personal_Info_Button"}, null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), started.getComponent().getClassName());

        AlihDinamicXManager.getInstance().handleCustomEvent("mineItemClick", new Object[]{"Page_Mine_Setting_Button"}, null);
        started = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
    }
}
