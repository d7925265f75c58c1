package com.taobao.selvodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The Weex start registers the app's modules by the names pages use: a page saves into "cache"
 * and reads the value back; a save without a key is refused.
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
}
