package com.briretec.location.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsbridgeService;

import androidx.fragment.app.FragmentActivity;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.location.BriretecResources;
import com.briretec.location.fragment.OpenMapDialogFragment;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.router.RouterInitializer;
import com.uc.alijkwebview.taobao.webview.bridge.PluginRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * A web page's openExternalNavigation ("SelvodorService") opens the map choice over the page; its
 * button hands the destination to the installed map app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpenMapRouteTest {

    @Test
    public void webPageNavigationOpensTheMapChoiceWhichStartsTheMapApp() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        // the stack keeps the Application of the first test in this sandbox; each test has its own
        ReflectionHelpers.setStaticField(ActivityStack.class, "instance", null);
        ActivityStack.getInstance().init(app);
        PluginRegistry.registerAll();
        RouterInitializer.registerRouters();
        // a map app that takes the route links
        ComponentName mapApp = new ComponentName("com.autonavi.minimap", "com.autonavi.map.activity.NewMapActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mapApp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("amapuri");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mapApp, filter);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity page = controller.get();
        WVUCWebView webView = new WVUCWebView(page);
        WVCallBackContext callback = new WVCallBackContext(webView, "0");

        assertTrue(WVJsbridgeService.callMethod(page, webView, "SelvodorService", "openExternalNavigation",
                "{\"lon\":\"120.5\",\"lat\":\"30.25\",\"name\":\"Clinic\"}", callback));
        shadowOf(Looper.getMainLooper()).idle();
        OpenMapDialogFragment choice = (OpenMapDialogFragment) page.getSupportFragmentManager().findFragmentByTag("openMap");
        choice.getDialog().findViewById(BriretecResources.Id.open_amap_btn).performClick();

        Uri route = shadowOf(app).getNextStartedActivity().getData();
        assertEquals("amapuri", route.getScheme());
        assertEquals("30.25", route.getQueryParameter("dlat"));
        assertEquals("120.5", route.getQueryParameter("dlon"));
        assertEquals("Clinic", route.getQueryParameter("dname"));
        controller.pause().stop().destroy();
    }
}
