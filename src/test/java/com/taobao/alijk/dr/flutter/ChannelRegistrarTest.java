package com.taobao.alijk.dr.flutter;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.briretec.client.share.ShareInitializer;
import com.briretec.flutter.FlutterBootstrap;
import com.briretec.flutter.bridge.plugins.SelvoDorPlugin;
import com.idlefish.flutterboost.FlutterBoost;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.session.DoctorPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The dr/flutter bridge handlers as the engine start registers them (FlutterBootstrap, then
 * ChannelRegistrar): a Flutter page asking "getDoctorInfo" gets the signed-in doctor's info; binding
 * WeChat to the account without WeChat installed is answered with the install hint.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelRegistrarTest {

    @After
    public void tearDown() {
        // the doctor saved here stays in the process-wide prefs otherwise
        DoctorPrefs.resetInstances();
    }

    @Test
    public void flutterPagesGetTheDoctorAndTheAccountRules() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        ShareInitializer.init(app);
        DoctorPrefs.getInstance().saveDoctorInfo("{\"doctorName\":\"Test Doctor\"}", 1001L, "1", 7L, "h1", "d1",
                false, "Test Doctor", "", "", "", "", "");
        FlutterBoost.instance().setup(app, null, engine -> {
            FlutterBootstrap.initialize(engine);
            ChannelRegistrar.registerAll(engine);
        }, null, null);
        List<Object> replies = new ArrayList<>();
        MethodChannel.Result result = new MethodChannel.Result() {
            @Override
            public void success(Object value) {
                replies.add(value);
            }

            @Override
            public void error(String code, String message, Object details) {
                replies.add(code + ":" + message);
            }

            @Override
            public void notImplemented() {
                replies.add("notImplemented");
            }
        };

        FlutterBoost.instance().getEngine().getDartExecutor().dispatchMethodCall(SelvoDorPlugin.pluginName,
                new MethodCall("getDoctorInfo", null), result);
        FlutterBoost.instance().getEngine().getDartExecutor().dispatchMethodCall(SelvoDorPlugin.pluginName,
                new MethodCall("loginAccount", Map.of("requestType", "bindWeChatAccount")), result);

        assertEquals(List.of(Map.of("data", "{\"doctorName\":\"Test Doctor\"}"), "-1:请先安装并登录微信"), replies);
    }
}
