package com.taobao.ecoupon.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TabHost;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briretec.client.IntentRouter;
import com.briretec.client.app.AppContext;
import com.briretec.client.appinfo.AppInfo2;
import com.briretec.client.config.RemoteConfigs;
import com.briretec.client.service.spi.NavigationService;
import com.briretec.consult.ConsultSdk;
import com.briretec.dinamicX.AlihDinamicXManager;
import com.taobao.ecoupon.activity.PersonalInfoActivity;
import com.taobao.ecoupon.activity.PortalActivity;
import com.taobao.ecoupon.activity.SettingActivity;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.router.RouterInitializer;
import com.taobao.selvodor.session.DoctorPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/**
 * The "Mine" tab is a DinamicX page: its items send "mineItemClick" with their id, which opens the
 * personal info, settings, QR code, comment list or announcement page, a Flutter page by route, the
 * customer-service page the gateway names, the account page fetched when the tab shows, the
 * doctor's recommend list, or the configured feedback page with the doctor's name.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileDXContainerFragmentTest {
    private final GatewayStandIn gateway = new GatewayStandIn();
    private Application app;
    private ActivityController<PortalActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().init(app);
        AppInfo2.getInstance().init(app);
        GlobalConfig.setApplication(app);
        gateway.start();
        controller = Robolectric.buildActivity(PortalActivity.class).setup();
        ((TabHost) controller.get().findViewById(android.R.id.tabhost)).setCurrentTabByTag("profile");
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        gateway.stop();
    }

    @Test
    public void mineItemsOpenTheirPages() {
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
    }

    @Test
    public void serviceManagerItemOpensItsFlutterPage() {
        ARouter.init(app);
        RouterInitializer.registerRouters();
        AlihDinamicXManager.getInstance().handleCustomEvent("mineItemClick", new Object[]{"Page_Mine_Service_Manager_Button"}, null);
        assertEquals("/flutter/serviceManager", shadowOf(app).getNextStartedActivity().getStringExtra("ahRouterPath"));
    }

    @Test
    public void customerServiceItemOpensThePageTheGatewayNames() throws Exception {
        ARouter.init(app);
        RouterInitializer.registerRouters();
        // the navigation service the application registers at start
        ConsultSdk.registerComponent(NavigationService.class, new IntentRouter());
        AlihDinamicXManager.getInstance().handleCustomEvent("mineItemClick", new Object[]{"Page_Mine_Feed_Back_Phone_Button"}, null);
        Intent page = waitForStartedActivity();
        assertTrue(gateway.bodies.get("/mtop.briretec.serviceitem.getLuXiaoJiaURL/2.0").contains("wode"));
        assertTrue(Uri.decode(page.toUri(0)), Uri.decode(page.toUri(0)).contains("https://service.example.org/help"));
    }

    @Test
    public void accountItemOpensTheAccountPageFetchedWhenTheTabShows() throws Exception {
        ARouter.init(app);
        RouterInitializer.registerRouters();
        ConsultSdk.registerComponent(NavigationService.class, new IntentRouter());
        // a tap before the address has come does nothing
        Intent page = null;
        for (long end = System.currentTimeMillis() + 20_000; page == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            AlihDinamicXManager.getInstance().handleCustomEvent("mineItemClick", new Object[]{"Page_Mine_Account_Button"}, null);
            page = shadowOf(app).getNextStartedActivity();
        }
        assertTrue(Uri.decode(page.toUri(0)), Uri.decode(page.toUri(0)).contains("https://account.example.org/mine"));
    }

    @Test
    public void recommendItemOpensTheDoctorsRecommendList() {
        ARouter.init(app);
        RouterInitializer.registerRouters();
        String doctorId = com.taobao.selvodor.session.DoctorPrefs.getInstance().getDoctorId();
        AlihDinamicXManager.getInstance().handleCustomEvent("mineItemClick", new Object[]{"Page_Mine_Recommend_Button"}, null);
        String page = Uri.decode(shadowOf(app).getNextStartedActivity().toUri(0));
        assertTrue(page, page.contains("https://medportal.example/doctor_registration/recommend/list?doctorId="
                + doctorId + "&hideNaviBarRightItem=1"));
    }

    @Test
    public void feedbackItemOpensTheConfiguredFeedbackPageWithTheDoctorsName() {
        ARouter.init(app);
        RouterInitializer.registerRouters();
        RemoteConfigs.push("common_config", Map.of("selvodor_profile_feedback", "https://feedback.example/form"));
        DoctorPrefs.resetInstances();
        try {
            DoctorPrefs.getInstance().saveDoctorInfo("{\"doctorId\":3301}", 3301L, "1", 77L, "H-88", "D-5", false,
                    "DrLi", "", "", "", "", "");
            AlihDinamicXManager.getInstance().handleCustomEvent("mineItemClick", new Object[]{"Page_Mine_Feed_Back_Button"}, null);
        } finally {
            DoctorPrefs.resetInstances();
            RemoteConfigs.remove("common_config");
        }
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals("https://feedback.example/form?outterUserNick=DrLi", page.getStringExtra("url"));
    }

    private Intent waitForStartedActivity() throws InterruptedException {
        Intent next = null;
        for (long end = System.currentTimeMillis() + 20_000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }
}
