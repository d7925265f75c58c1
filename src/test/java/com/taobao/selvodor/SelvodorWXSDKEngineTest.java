package com.taobao.selvodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briretec.manager.R;
import com.taobao.ecoupon.gallery.JKGalleryActivity;
import com.taobao.mobile.dipei.util.Constants;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Weex start registers the app's modules by the names pages use: a page saves into "cache"
 * and reads the value back; a save without a key is refused. "picker.pickDate" shows the date wheels
 * and answers the date confirmed, or "cancel" ("picker.pickTime" likewise with the time wheels);
 * "axgallery.show" opens the pictures at the one asked for; "event.openURL" opens the link and
 * "event.sendNativeEvent" tells the app's pages the action with its params.
 */
@RunWith(RobolectricTestRunner.class)
public class SelvodorWXSDKEngineTest {
    private static class Callback implements JSCallback {
        final List<Object> results = new ArrayList<>();

        @Override
        public void invoke(Object data) {
            results.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            results.add(data);
        }
    }

    private static JSONObject json(String key, Object data) {
        JSONObject o = new JSONObject();
        o.put("key", key);
        o.put("data", data);
        return o;
    }

    @Test
    public void pageCacheModuleSavesAndReads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        SelvodorWXSDKEngine.initSDKEngine();
        WXSDKInstance page = new WXSDKInstance(app);

        Callback saved = new Callback();
        assertTrue(page.callModuleMethod("cache", "save", json("doctor", "1001"), saved));
        Callback read = new Callback();
        assertTrue(page.callModuleMethod("cache", "read", json("doctor", null), read));
        assertEquals("1001", ((Map<?, ?>) read.results.get(0)).get("data"));

        Callback refused = new Callback();
        page.callModuleMethod("cache", "save", json("", "x"), refused);
        assertEquals("failure", ((Map<?, ?>) refused.results.get(0)).get("ret"));
    }

    @Test
    public void pagePicksADateAndShowsPictures() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        SelvodorWXSDKEngine.initSDKEngine();
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        try {
            WXSDKInstance page = new WXSDKInstance(host.get());
            Callback picked = new Callback();
            assertTrue(page.callModuleMethod("picker", "pickDate", new HashMap<>(Map.of("value", "2024-03-07")), picked));
            Dialog wheels = ShadowDialog.getLatestDialog();
            wheels.findViewById(R.id.confirm).performClick();
            assertEquals(Map.of("result", "success", "data", "2024-03-07"), picked.results.get(0));

            page.callModuleMethod("picker", "pickDate", new HashMap<>(), picked);
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_foot_relayout).performClick();
            assertEquals(2, picked.results.size());
            assertEquals("cancel", ((Map<?, ?>) picked.results.get(1)).get("result"));

            JSONObject pictures = new JSONObject();
            pictures.put("imgList", JSONArray.parseArray("[\"https://img.example/a.png\",\"https://img.example/b.png\"]"));
            pictures.put("current", 1);
            page.callModuleMethod("axgallery", "show", pictures);
            Intent gallery = shadowOf(host.get()).getNextStartedActivity();
            assertEquals(JKGalleryActivity.class.getName(), gallery.getComponent().getClassName());
            assertEquals("https://img.example/b.png", gallery.getStringArrayExtra(Constants.KEY_PIC_URLS)[1]);
            assertEquals(1, gallery.getIntExtra(Constants.KEY_CLICK_POS, -1));
        } finally {
            host.pause().stop().destroy();
        }
    }

    @Test
    public void pagePicksATimeOrLeavesThePicker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        SelvodorWXSDKEngine.initSDKEngine();
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        try {
            WXSDKInstance page = new WXSDKInstance(host.get());
            Callback picked = new Callback();
            page.callModuleMethod("picker", "pickTime", new HashMap<>(Map.of("value", "08:30")), picked);
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_time).performClick();
            assertEquals(Map.of("result", "success", "data", "08:30"), picked.results.get(0));

            // back closes the wheels: the page hears "cancel"
            page.callModuleMethod("picker", "pickTime", new HashMap<>(), picked);
            ShadowDialog.getLatestDialog().cancel();
            ShadowLooper.idleMainLooper();
            assertEquals("cancel", ((Map<?, ?>) picked.results.get(1)).get("result"));
        } finally {
            host.pause().stop().destroy();
        }
    }

    @Test
    public void pageOpensLinksAndTellsTheAppItsEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        SelvodorWXSDKEngine.initSDKEngine();
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        List<Intent> told = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.add(intent);
            }
        };
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter("com.taobao.selvodor.action.refresh"));
        try {
            WXSDKInstance page = new WXSDKInstance(host.get());
            page.callModuleMethod("event", "openURL", "https://h5.example.com/next.html");
            Intent next = shadowOf(host.get()).getNextStartedActivity();
            assertEquals("com.taobao.selvodor.webview.BrowserActivity", next.getComponent().getClassName());
            assertTrue(next.getStringExtra("BROWSER_INIT_URL").startsWith("https://h5.example.com/next.html"));

            JSONObject event = new JSONObject();
            event.put("action", "refresh");
            event.put("params", JSONObject.parseObject("{\"orderId\":\"o7\"}"));
            page.callModuleMethod("event", "sendNativeEvent", event);
            ShadowLooper.idleMainLooper();
            assertEquals(1, told.size());
            assertEquals("{\"orderId\":\"o7\"}", told.get(0).getStringExtra("weex.params"));
        } finally {
            LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
            host.pause().stop().destroy();
        }
    }
}
