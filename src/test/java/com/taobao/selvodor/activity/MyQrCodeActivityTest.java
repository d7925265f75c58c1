package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.briretec.share.core.ShareRouteHandler;
import com.briretec.share.ui.AHShareDialogActivity;
import com.taobao.selvodor.router.RouterInitializer;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.dr.portal.databinding.SelvodorActMyQrCodeBinding;
import com.taobao.selvodor.session.DoctorPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * My QR code: with both a revisit and a follow-up code the screen shows two tabs. With a WeChat
 * code the revisit tab's switch turns to the Alipay code and its hint; its share button asks the
 * gateway for the WeChat code of the doctor's department and opens the share panel for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyQrCodeActivityTest {

    @Test
    public void bothCodesGiveTwoTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        DoctorPrefs.getInstance().setDoctorId("1024");
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            MyQrCodeActivity activity = Robolectric.buildActivity(MyQrCodeActivity.class).setup().get();
            SelvodorActMyQrCodeBinding binding = activity.getBinding();
            for (long end = System.currentTimeMillis() + 20_000; binding.viewPager.getAdapter() == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, binding.viewPager.getAdapter().getCount());
            assertEquals(View.VISIBLE, binding.slidingTab.getVisibility());
        } finally {
            gateway.stop();
        }
    }

    @Test
    public void revisitTabSwitchesAndSharesTheWeChatCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        DoctorPrefs.getInstance().setDoctorId("1024");
        RouterInitializer.registerRouters();
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.answers.put("/mtop.briretec.alidoc.doctor.info.base/5.0", "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"departId\":\"d9\","
                + "\"qrcodeImageUrlList\":[{\"codeType\":\"revisitPrecribe\",\"title\":\"Alipay hint\",\"originUrl\":\"https://img.example/r.png\"},"
                + "{\"codeType\":\"wechat\",\"title\":\"WeChat hint\",\"originUrl\":\"https://img.example/w.png\"}]}}");
        gateway.answers.put("/mtop.briretec.alidoc.doctor.info.queryWechatQrInfo/1.0",
                "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"qrCodeUrl\":\"https://img.example/share.png\"}}");
        gateway.start();
        boolean shareInitialized = ShareRouteHandler.initialized;
        org.robolectric.android.controller.ActivityController<MyQrCodeActivity> page = Robolectric.buildActivity(MyQrCodeActivity.class).setup();
        try {
            MyQrCodeActivity activity = page.get();
            for (long end = System.currentTimeMillis() + 20_000; activity.getBinding().viewPager.getAdapter() == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            shadowOf(Looper.getMainLooper()).idle();
            // the phone turned on its side: the tab the pager shows keeps its code (a page made anew
            // would hand the reloaded codes to new tabs its pager never shows)
            Configuration turned = new Configuration(activity.getResources().getConfiguration());
            turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
            page.configurationChange(turned);
            activity = page.get();
            for (long end = System.currentTimeMillis() + 20_000; activity.getBinding().viewPager.getAdapter() == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            shadowOf(Looper.getMainLooper()).idle();
            View tab = null;
            for (androidx.fragment.app.Fragment shown : activity.getSupportFragmentManager().getFragments()) {
                if (shown.getArguments().getBoolean("isRevisitFragment")) {
                    tab = shown.getView();
                }
            }
            TextView hint = tab.findViewById(R.id.qr_code_intro_text);
            assertEquals("WeChat hint", hint.getText().toString());

            tab.findViewById(R.id.qr_code_switch_btn).performClick();
            assertEquals("切换至微信码", ((TextView) tab.findViewById(R.id.qr_code_switch_text)).getText().toString());
            assertEquals("Alipay hint", hint.getText().toString());

            shadowOf(app).clearNextStartedActivities();
            tab.findViewById(R.id.qr_share_btn_layout).performClick();
            Intent share = null;
            for (long end = System.currentTimeMillis() + 20_000; (share = shadowOf(app).getNextStartedActivity()) == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(gateway.bodies.get("/mtop.briretec.alidoc.doctor.info.queryWechatQrInfo/1.0").contains("d9"));
            assertEquals(AHShareDialogActivity.class.getName(), share.getComponent().getClassName());
            assertEquals("qr_code_we_chat_share", share.getStringExtra("bizType"));
        } finally {
            ShareRouteHandler.initialized = shareInitialized;
            page.pause().stop().destroy();
            gateway.stop();
        }
    }
}
