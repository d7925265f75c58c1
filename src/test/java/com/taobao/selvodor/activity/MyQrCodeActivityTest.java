package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.briretec.share.core.ShareManager;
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
import org.robolectric.annotation.GraphicsMode;

/**
 * My QR code: with both a revisit and a follow-up code the screen shows two tabs. With a WeChat
 * code the revisit tab's switch turns to the Alipay code and its hint; its share button asks the
 * gateway for the WeChat code of the doctor's department and opens the share panel for it. Each
 * code carries its app's logo in the middle (WeChat green, Alipay blue), the share card's too, and
 * the icon of the app to scan with shows.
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

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures decoded and drawn as on a device
    public void codesCarryTheirAppLogo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        DoctorPrefs.getInstance().setDoctorId("1024");
        RouterInitializer.registerRouters();
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.answers.put("/mtop.briretec.alidoc.doctor.info.base/5.0", "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"departId\":\"d9\","
                + "\"qrcodeImageUrlList\":[{\"codeType\":\"revisitPrecribe\",\"originUrl\":\"https://img.example/r.png\"},"
                + "{\"codeType\":\"wechat\",\"originUrl\":\"https://img.example/w.png\"}]}}");
        gateway.answers.put("/mtop.briretec.alidoc.doctor.info.queryWechatQrInfo/1.0",
                "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"codeType\":\"wechat\",\"qrCodeUrl\":\"https://img.example/share.png\"}}");
        gateway.start();
        boolean shareInitialized = ShareRouteHandler.initialized;
        org.robolectric.android.controller.ActivityController<MyQrCodeActivity> page = Robolectric.buildActivity(MyQrCodeActivity.class).setup();
        try {
            MyQrCodeActivity activity = page.get();
            View tab = null;
            for (long end = System.currentTimeMillis() + 20_000; tab == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                for (androidx.fragment.app.Fragment shown : activity.getSupportFragmentManager().getFragments()) {
                    if (shown.getArguments().getBoolean("isRevisitFragment") && shown.getView() != null) {
                        tab = shown.getView();
                    }
                }
            }
            ImageView code = tab.findViewById(R.id.my_qrcode_iv);
            assertEquals(0xFF07C160, logoPixel(code, null));
            // the icon of the app to scan with takes its picture's height (this small test screen
            // ends above it)
            View scanWith = tab.findViewById(R.id.scan_terminal_icon);
            scanWith.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            assertTrue(scanWith.getMeasuredHeight() > 1);

            Bitmap weChatCode = ((BitmapDrawable) code.getDrawable()).getBitmap();
            tab.findViewById(R.id.qr_code_switch_btn).performClick();
            assertEquals(0xFF1677FF, logoPixel(code, weChatCode));

            shadowOf(app).clearNextStartedActivities();
            tab.findViewById(R.id.qr_share_btn_layout).performClick();
            for (long end = System.currentTimeMillis() + 20_000; shadowOf(app).getNextStartedActivity() == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // the share panel adds the card its poster view names
            FrameLayout panel = new FrameLayout(activity);
            ShareManager.getInstance().getViewHandler("qr_code_we_chat_share").addShareView(activity, panel);
            assertEquals(0xFF07C160, logoPixel(panel.findViewById(R.id.share_qr_code), null));
        } finally {
            ShareRouteHandler.initialized = shareInitialized;
            page.pause().stop().destroy();
            gateway.stop();
        }
    }

    /** The centre pixel of the code the view shows once it shows a code other than {@code before}. */
    private static int logoPixel(ImageView view, Bitmap before) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; ) {
            if (view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap() != before) {
                break;
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }
}
