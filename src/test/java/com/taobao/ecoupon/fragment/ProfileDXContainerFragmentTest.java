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
import org.robolectric.android.controller.ActivityController;

/**
 * The "Mine" tab is a DinamicX page: its items send "mineItemClick" with their id, which opens the
 * personal info, settings, QR code, comment list or announcement page.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileDXContainerFragmentTest {

    @Test
    public void mineItemsOpenTheirPages() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().init(app);
        AppInfo2.getInstance().init(app);
        GlobalConfig.setApplication(app);
        ActivityController<PortalActivity> controller = Robolectric.buildActivity(PortalActivity.class).setup();
        PortalActivity portal = controller.get();
        ((TabHost) portal.findViewById(android.R.id.tabhost)).setCurrentTabByTag("profile");
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();

        String[][] items = {{"Page_Mine_Personal_Info_Button", PersonalInfoActivity.class.getName()},
                {"Page_Mine_Setting_Button", SettingActivity.class.getName()},
                {"Page_Mine_Qrcode_Button", "com.taobao.selvodor.activity.MyQrCodeActivity"},
                {"Page_Mine_Comment_Button", "com.taobao.alijk.dr.activity.JKCommentListActivity"},
                {"Page_Mine_Announcement_Button", "com.taobao.selvodor.activity.PublishAnnouncementActivity"}};
        for (String[] item : items) {
            AlihDinamicXManager.getInstance().handleCustomEvent("mineItemClick", new Object[]{item[0]}, null);
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(item[0], item[1], started.getComponent().getClassName());
        }
        controller.pause().stop().destroy();
    }
}
