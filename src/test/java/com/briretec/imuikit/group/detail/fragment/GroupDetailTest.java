package com.briretec.imuikit.group.detail.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.AlihDinamicXManager;
import com.briretec.dinamicX.EngineConfig;
import com.briretec.dinamicX.TestCards;
import com.briretec.im.AHIMEngine;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imkit.IMUserManager;
import com.briretec.imuikit.group.detail.activity.GroupDetailActivity;
import com.briretec.manager.R;
import com.taobao.mobile.dipei.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
        TestCards.render(RuntimeEnvironment.getApplication(), "group_detail_card", new JSONObject());
        gateway.answers.put("/mtop.briretec.mobile.app.card.getCommonTemplate/1.0",
                "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"result\":{\"global\":{\"containerInfo\":{\"type\":\"list\"}},\"dataList\":[{\"dataId\":\"1\",\"templateInfo\":{\"name\":\"group_detail_card\",\"version\":\"1\"}}]}}}");
        AHIMUserId user = new AHIMUserId("ALIDOC", "20002", "patient");
        IMUserManager.getInstance().login(user, new HashMap<String, String>(), AHIMEngine.EngineType.AHIMEngineTypeDingTalk, null);
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class);
        intent.putExtra("domain", "ALIDOC");
        intent.putExtra("conversationId", "400001");
        intent.putExtra("userId", "20002");
        intent.putExtra("userRole", "patient");
        ActivityController<GroupDetailActivity> controller = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup();
        JSONObject data = loaded(controller.get());
        assertEquals("Heart care group", data.getJSONObject("a").getString("nickName"));
        assertEquals(2, data.getJSONArray("b").size());

        // recreated (a rotation, a process restore): the restored page is replaced by one detail that loads again
        controller.recreate();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
        assertEquals("Heart care group", loaded(controller.get()).getJSONObject("a").getString("nickName"));
        controller.pause().stop().destroy();
    }

    /** A device parcels the saved page (process restore): the restored detail still opens and loads. */
    @Test
    public void restoresFromParcelledState() throws Exception {
        AlihDinamicXManager.getInstance().init(RuntimeEnvironment.getApplication(),
                new EngineConfig.EngineConfigBuilder().setTag("test").build());
        TestCards.render(RuntimeEnvironment.getApplication(), "group_detail_card", new JSONObject());
        gateway.answers.put("/mtop.briretec.mobile.app.card.getCommonTemplate/1.0",
                "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"result\":{\"global\":{\"containerInfo\":{\"type\":\"list\"}},\"dataList\":[{\"dataId\":\"1\",\"templateInfo\":{\"name\":\"group_detail_card\",\"version\":\"1\"}}]}}}");
        IMUserManager.getInstance().login(new AHIMUserId("ALIDOC", "20002", "patient"), new HashMap<String, String>(), AHIMEngine.EngineType.AHIMEngineTypeDingTalk, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class)
                .putExtra("domain", "ALIDOC").putExtra("conversationId", "400001").putExtra("userId", "20002").putExtra("userRole", "patient");
        ActivityController<GroupDetailActivity> first = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup();
        Bundle state = new Bundle();
        first.saveInstanceState(state);
        first.pause().stop().destroy();
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        ActivityController<GroupDetailActivity> restored = Robolectric.buildActivity(GroupDetailActivity.class, intent)
                .setup(Bundle.CREATOR.createFromParcel(parcel));
        assertEquals("Heart care group", loaded(restored.get()).getJSONObject("a").getString("nickName"));
        restored.pause().stop().destroy();
    }

    /** The detail page's card data once its conversation and members have come. */
    private static JSONObject loaded(GroupDetailActivity activity) throws InterruptedException {
        GroupDetailFragment page = (GroupDetailFragment) activity.getSupportFragmentManager().getFragments().get(0);
        JSONObject data = page.presenter.toJson().getJSONObject("a");
        for (long end = System.currentTimeMillis() + 20_000; (data.get("a") == null || data.get("b") == null) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            data = page.presenter.toJson().getJSONObject("a");
        }
        return data;
    }

    /** The page's title keeps its room above a long list of cards. */
    @Test
    public void titleShowsAboveTheCards() throws Exception {
        TestCards.startDx(RuntimeEnvironment.getApplication());
        TestCards.render(RuntimeEnvironment.getApplication(), "group_detail_card", new JSONObject());
        StringBuilder cards = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            cards.append(i == 0 ? "" : ",").append("{\"dataId\":\"").append(i).append("\",\"templateInfo\":{\"name\":\"group_detail_card\",\"version\":\"1\"}}");
        }
        gateway.answers.put("/mtop.briretec.mobile.app.card.getCommonTemplate/1.0",
                "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"result\":{\"global\":{\"containerInfo\":{\"type\":\"list\"}},\"dataList\":[" + cards + "]}}}");
        IMUserManager.getInstance().login(new AHIMUserId("ALIDOC", "20002", "patient"), new HashMap<String, String>(), AHIMEngine.EngineType.AHIMEngineTypeDingTalk, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class)
                .putExtra("domain", "ALIDOC").putExtra("conversationId", "400001").putExtra("userId", "20002").putExtra("userRole", "patient");
        ActivityController<GroupDetailActivity> controller = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup();
        try {
            View cardsRoot = controller.get().findViewById(R.id.ah_common_dxc_fragment_container_root);
            for (long end = System.currentTimeMillis() + 20_000; cardsRoot.getHeight() == 0 && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            TextView title = controller.get().findViewById(R.id.ah_common_dxc_fragment_title_text);
            assertEquals("群详情", title.getText().toString());
            assertTrue(title.getHeight() > 0);
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
