package com.briretec.imuikit.group.detail.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.AlihDinamicXManager;
import com.briretec.dinamicX.EngineConfig;
import com.briretec.im.AHIMEngine;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imkit.IMUserManager;
import com.briretec.imuikit.group.detail.activity.GroupDetailActivity;
import com.taobao.mobile.dipei.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/**
 * The group detail page (route /im_group/detail) of a logged-in user: the conversation comes from
 * the IM session, completed from the gateway, the first members from the gateway, and both go to
 * the page's card data.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailTest {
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
    public void loadsConversationAndMembers() throws Exception {
        // As the app start does (DXInitTask): the DinamicX pages need the engine set up.
        AlihDinamicXManager.getInstance().init(RuntimeEnvironment.getApplication(),
                new EngineConfig.EngineConfigBuilder().setTag("test").build());
        AHIMUserId user = new AHIMUserId("ALIDOC", "20002", "patient");
        IMUserManager.getInstance().login(user, new HashMap<String, String>(), AHIMEngine.EngineType.AHIMEngineTypeDingTalk, null);
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class);
        intent.putExtra("domain", "ALIDOC");
        intent.putExtra("conversationId", "400001");
        intent.putExtra("userId", "20002");
        intent.putExtra("userRole", "patient");
        GroupDetailActivity activity = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
        GroupDetailFragment page = (GroupDetailFragment) activity.getSupportFragmentManager().getFragments().get(0);
        JSONObject data = page.presenter.toJson().getJSONObject("a");
        for (int i = 0; i < 500 && (data.get("a") == null || data.get("b") == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            data = page.presenter.toJson().getJSONObject("a");
        }

        assertEquals("Heart care group", data.getJSONObject("a").getString("nickName"));
        assertEquals(2, data.getJSONArray("b").size());
    }
}
