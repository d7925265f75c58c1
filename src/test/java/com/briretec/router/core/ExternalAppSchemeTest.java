package com.briretec.router.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.briretec.client.StringConfigProvider;
import com.briretec.client.config.RemoteConfigs;
import com.briretec.client.designpattern.R;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.ValueLookup;
import com.briretec.consult.ConsultSdk;
import com.briretec.router.core.util.SchemeWhitelist;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.router.RouterInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * A link of another app's scheme that the whitelist marks "auth" (here Alipay's): the router first
 * asks whether to leave the app; a refusal opens nothing, an allowed link to an app that is not
 * installed only tells so, and one to an installed app goes out as a view intent. A whitelist in
 * the router config replaces the built-in one.
 */
@RunWith(RobolectricTestRunner.class)
public class ExternalAppSchemeTest {

    private static final String LINK = "alipays://platformapi/startapp?appId=20000067";

    @Test
    public void anAppLinkIsOpenedOnlyAfterTheUserAllowsItAndIfTheAppIsThere() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        RouterInitializer.registerRouters();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity page = controller.get();
        try {
            assertTrue(AHRouter.open(page, LINK).isSuccess());
            Dialog ask = ShadowDialog.getLatestDialog();
            assertTrue(ask.isShowing());
            String question = ((TextView) ask.findViewById(R.id.content)).getText().toString();
            assertTrue(question, question.contains("\"支付宝\""));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // both answers show: the divider above the refusal takes no more than its line
            assertTrue(ask.findViewById(R.id.cancel_bt).getHeight() > 0);
            ask.findViewById(R.id.cancel_bt).performClick();
            assertNull(shadowOf(page).getNextStartedActivity());

            AHRouter.open(page, LINK);
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_bt).performClick();
            assertEquals("您没有安装支付宝App", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(page).getNextStartedActivity());

            PackageInfo alipay = new PackageInfo();
            alipay.packageName = "com.eg.android.AlipayGphone";
            shadowOf(app.getPackageManager()).installPackage(alipay);
            AHRouter.open(page, LINK);
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_bt).performClick();
            Intent opened = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(LINK, opened.getDataString());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aWhitelistFromTheRouterConfigReplacesTheBuiltInOne() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        RouterInitializer.registerRouters();
        // the config lookup the application registers at its start
        boolean registered = ServiceRegistry.getInstance().get(ValueLookup.class) != null;
        ConsultSdk.registerComponent(ValueLookup.class, new StringConfigProvider());
        Map<String, ?> whitelist = ReflectionHelpers.getStaticField(SchemeWhitelist.class, "whitelistCache");
        whitelist.clear();
        RemoteConfigs.push("ah_router_config",
                Map.of("router_scheme_whitelist", "{\"weixin\":[\"allow\",\"微信\",\"\"]}"));
        try {
            assertTrue(AHRouter.open(app, "weixin://dl/chat").isSuccess());
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("weixin://dl/chat", opened.getDataString());
            // the phone scheme of the built-in list is not in the configured one
            assertFalse(AHRouter.open(app, "tel:10086").isSuccess());
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            RemoteConfigs.remove("ah_router_config");
            whitelist.clear();
            if (!registered) {
                Map<Class<?>, ?> services = ReflectionHelpers.getField(ServiceRegistry.getInstance(), "services");
                services.remove(ValueLookup.class);
            }
        }
    }
}
