package com.briretec.ahdxcontainer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.briretec.ahdxcontainer.bean.AHDXCDataItem;
import com.briretec.dinamicX.AlihDinamicXManager;
import com.briretec.dinamicX.EngineConfig;
import com.briretec.dinamicX.wrapper.DinamicXWrapper;
import com.taobao.mobile.dipei.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The card container as the profile tab sets it up: after the card engine's launch setup it asks
 * the gateway for its scene and keeps the valid cards of the answer by their data id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AHDXCFrameLayoutTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @Before
    public void setUp() throws Exception {
        gateway.start();
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void loadsSceneCardsFromGateway() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AlihDinamicXManager.getInstance().init(app, new EngineConfig.EngineConfigBuilder().setTag("test").build());
        DinamicXWrapper.getInstance().init(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        AHDXCFrameLayout container = new AHDXCFrameLayout(activity);
        activity.setContentView(container);
        container.setMtopInfoProvider(new AHDXCFrameLayout.AbsMtopInfoProvider() {
            @Override
            public String getSenceName() {
                return "profile_test";
            }
        });
        container.initView();
        container.initData();
        for (int i = 0; i < 300 && container.getSingleDataById("1") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        AHDXCDataItem header = container.getSingleDataById("1");
        assertNotNull(header);
        assertEquals("mine_header", header.templateInfo.name);
        assertEquals("Me", header.rawJsonObj.getJSONObject("itemData").getJSONArray("item")
                .getJSONObject(0).getString("title"));
        assertNotNull(container.getSingleDataById("2"));
        // a card without a template name is dropped
        assertNull(container.getSingleDataById("3"));
    }
}
