package com.briretec.dinamicX.wrapper.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.AlihDinamicXManager;
import com.briretec.dinamicX.EngineConfig;
import com.briretec.dinamicX.TestCards;
import com.briretec.dinamicX.wrapper.DinamicXWrapper;
import com.briretec.dinamicX.wrapper.R;
import com.briretec.im.AHIMEngine;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imkit.IMUserManager;
import com.briretec.imuikit.group.detail.activity.GroupDetailActivity;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.router.RouterInitializer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/**
 * /dx/tabDinamicContainer opens the card container page for the scene its extras name: the title
 * bar above the cards shows the given title and its back button, and the container asks the gateway
 * for the scene's cards;
 * /dx/nestedDinamicContainer does the same with its nested container.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AHCommonDXCTabActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void routeLoadsTheSceneIntoTheTabContainer() throws Exception {
        gateway.start();
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        ARouter.init(app);
        RouterInitializer.registerRouters();
        AlihDinamicXManager.getInstance().init(app, new EngineConfig.EngineConfigBuilder().setTag("test").build());
        DinamicXWrapper.getInstance().init(app);

        Bundle args = new Bundle();
        args.putString("sceneType", "my_services");
        args.putString("title", "My services");
        ARouter.getInstance().build("/dx/tabDinamicContainer").with(args).navigation(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AHCommonDXCTabActivity.class.getName(), started.getComponent().getClassName());

        AHCommonDXCTabActivity page = Robolectric.buildActivity(AHCommonDXCTabActivity.class, started).setup().get();
        AHCommonDXCTabFragment fragment = (AHCommonDXCTabFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.ah_common_dxc_activity_root);
        assertEquals("My services", ((TextView) fragment.findViewSafely(R.id.ah_common_dxc_fragment_title_text)).getText().toString());
        // the title bar, with its back button, sits above the cards
        shadowOf(Looper.getMainLooper()).idle();
        View titleBar = fragment.findViewSafely(R.id.ah_common_dxc_fragment_title_layout);
        View cards = fragment.findViewSafely(R.id.ah_common_dxc_fragment_container_root);
        View back = fragment.findViewSafely(R.id.ah_common_dxc_fragment_title_back);
        assertTrue(titleBar.getBottom() <= cards.getTop());
        assertEquals(titleBar, back.getParent());
        for (long end = System.currentTimeMillis() + 20_000; fragment.tabLayout.getSingleDataById("1") == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(fragment.tabLayout.getSingleDataById("1"));
        assertEquals("service_entry", fragment.tabLayout.getSingleDataById("1").templateInfo.name);

        // the nested container route loads the same scene into its nested container
        ARouter.getInstance().build("/dx/nestedDinamicContainer").with(args).navigation(app);
        AHCommonDXCNestedActivity nested = Robolectric.buildActivity(AHCommonDXCNestedActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        AHCommonDXCNestedFragment nestedFragment = (AHCommonDXCNestedFragment) nested.getSupportFragmentManager()
                .findFragmentById(R.id.ah_common_dxc_activity_root);
        for (long end = System.currentTimeMillis() + 20_000; nestedFragment.dxcNestedFrameLayout.getSingleDataById("1") == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(nestedFragment.dxcNestedFrameLayout.getSingleDataById("1"));
    }

    /**
     * A scene whose last card is a tab layout: the tab card leaves the list and each tab with a
     * page route gets a card page of its own (the wrapper's fragment router), which loads the scene
     * the route names.
     */
    @Test
    public void tabCardOpensItsTabPagesScene() throws Exception {
        gateway.start();
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        ARouter.init(app);
        RouterInitializer.registerRouters();
        AlihDinamicXManager.getInstance().init(app, new EngineConfig.EngineConfigBuilder().setTag("test").build());
        DinamicXWrapper.getInstance().init(app);

        Bundle args = new Bundle();
        args.putString("sceneType", "tabbed_test");
        args.putString("mtopName", "test.dx.tabbedScene");
        args.putString("mtopVersion", "1.0");
        Intent intent = new Intent(app, AHCommonDXCTabActivity.class).putExtras(args);
        ActivityController<AHCommonDXCTabActivity> controller = Robolectric.buildActivity(AHCommonDXCTabActivity.class, intent).setup();
        try {
            AHCommonDXCTabFragment fragment = (AHCommonDXCTabFragment) controller.get().getSupportFragmentManager()
                    .findFragmentById(R.id.ah_common_dxc_activity_root);
            AHComonDXCFragment tabPage = null;
            for (long end = System.currentTimeMillis() + 20_000; (tabPage == null || tabPage.dxcFrameLayout == null
                    || tabPage.dxcFrameLayout.getSingleDataById("1") == null) && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                for (androidx.fragment.app.Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
                    if (f instanceof AHComonDXCFragment) tabPage = (AHComonDXCFragment) f;
                }
            }
            assertNotNull(tabPage);
            assertEquals("tab_services", tabPage.sceneName);
            assertEquals("service_entry", tabPage.dxcFrameLayout.getSingleDataById("1").templateInfo.name);
            // the tab page gets the height below the list's other cards
            assertTrue(tabPage.getView().getHeight() > 0);
            // the tab card is drawn by the tab layout, not as a list card
            assertNotNull(fragment.tabLayout.getSingleDataById("h1"));
            assertNull(fragment.tabLayout.getSingleDataById("tabs"));

        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** A tab page kept through a silent refresh of its tab container still hears its own scene's silent refresh. */
    @Test
    public void tabPageKeptThroughARefreshStillRefreshes() throws Exception {
        gateway.start();
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        ARouter.init(app);
        RouterInitializer.registerRouters();
        AlihDinamicXManager.getInstance().init(app, new EngineConfig.EngineConfigBuilder().setTag("test").build());
        DinamicXWrapper.getInstance().init(app);
        Bundle args = new Bundle();
        args.putString("sceneType", "tabbed_test");
        args.putString("mtopName", "test.dx.tabbedScene");
        args.putString("mtopVersion", "1.0");
        ActivityController<AHCommonDXCTabActivity> controller = Robolectric.buildActivity(AHCommonDXCTabActivity.class,
                new Intent(app, AHCommonDXCTabActivity.class).putExtras(args)).setup();
        try {
            waitForTabPage(controller.get(), "1");
            // the tab page's view made again once the tab container has its refresh; its loads then end
            java.util.List<androidx.fragment.app.Fragment> made = new java.util.concurrent.CopyOnWriteArrayList<>();
            controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentViewCreated(androidx.fragment.app.FragmentManager fm, androidx.fragment.app.Fragment f, View v, Bundle state) {
                    made.add(f);
                }
            }, false);
            com.alibaba.fastjson.JSONObject refresh = new com.alibaba.fastjson.JSONObject();
            refresh.put("sceneType", "tabbed_test");
            com.briretec.dinamicX.notification.LegacyNotificationCenter.postNotification("kContainerSlientRefresh", refresh);
            for (long end = System.currentTimeMillis() + 20_000, settled = 0; settled < 50 && System.currentTimeMillis() < end; settled += made.isEmpty() ? 0 : 1) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(made.get(0) instanceof AHComonDXCFragment);
            gateway.answers.put("/mtop.briretec.mobile.app.card.getCommonData/1.0", "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"result\":{"
                    + "\"dataList\":[{\"dataId\":\"9\",\"renderType\":\"0\",\"templateInfo\":{\"name\":\"service_entry\",\"version\":\"1\"},\"itemData\":{}}]}}}");
            refresh.put("sceneType", "tab_services");
            com.briretec.dinamicX.notification.LegacyNotificationCenter.postNotification("kContainerSlientRefresh", refresh);
            assertNotNull(waitForTabPage(controller.get(), "9"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** The tab page's container once it shows the card of the data id, or null. */
    private static AHComonDXCFragment waitForTabPage(AHCommonDXCTabActivity page, String dataId) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f instanceof AHComonDXCFragment && ((AHComonDXCFragment) f).dxcFrameLayout != null
                        && ((AHComonDXCFragment) f).dxcFrameLayout.getSingleDataById(dataId) != null) return (AHComonDXCFragment) f;
            }
        }
        return null;
    }

    /**
     * A tab whose page route no page provider knows gets an empty page: the container opens on it
     * and is restored with it after a recreate.
     */
    @Test
    public void tabOfAnUnknownRouteShowsAnEmptyPage() throws Exception {
        gateway.answers.put("/test.dx.unknownTabScene/1.0", "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"result\":{"
                + "\"global\":{\"containerInfo\":{\"type\":\"linear\"}},\"dataList\":["
                + "{\"dataId\":\"h1\",\"renderType\":\"0\",\"templateInfo\":{\"name\":\"tab_header\",\"version\":\"1\"},\"itemData\":{}},"
                + "{\"dataId\":\"tabs\",\"renderType\":\"0\","
                + "\"templateInfo\":{\"name\":\"tab_segment\",\"version\":\"1\",\"extension\":{\"isTabLayout\":\"true\"}},"
                + "\"itemData\":{\"defaultSelectedTabId\":\"t1\",\"tabList\":["
                + "{\"tabId\":\"t1\",\"title\":\"Later\",\"pageRoute\":\"noSuchPage?x=1\"}]}}]}}}");
        gateway.start();
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        ARouter.init(app);
        RouterInitializer.registerRouters();
        AlihDinamicXManager.getInstance().init(app, new EngineConfig.EngineConfigBuilder().setTag("test").build());
        DinamicXWrapper.getInstance().init(app);

        Bundle args = new Bundle();
        args.putString("sceneType", "unknown_tab_test");
        args.putString("mtopName", "test.dx.unknownTabScene");
        args.putString("mtopVersion", "1.0");
        Intent intent = new Intent(app, AHCommonDXCTabActivity.class).putExtras(args);
        ActivityController<AHCommonDXCTabActivity> controller = Robolectric.buildActivity(AHCommonDXCTabActivity.class, intent).setup();
        try {
            for (long end = System.currentTimeMillis() + 20_000; emptyPage(controller.get()) == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(emptyPage(controller.get()));
            controller.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(emptyPage(controller.get()));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * A container page hands its own card context to its cards: the group detail page's cards get
     * the group (conversation and first members) the page has loaded.
     */
    @Test
    public void groupDetailCardsGetTheLoadedGroup() throws Exception {
        gateway.answers.put("/mtop.briretec.mobile.app.card.getCommonTemplate/1.0", "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"result\":{"
                + "\"global\":{\"containerInfo\":{\"type\":\"list\"}},\"dataList\":[{\"dataId\":\"1\",\"templateInfo\":{\"name\":\"group_detail_card\",\"version\":\"1\"}}]}}}");
        gateway.start();
        Application app = RuntimeEnvironment.getApplication();
        AlihDinamicXManager.getInstance().init(app, new EngineConfig.EngineConfigBuilder().setTag("test").build());
        DinamicXWrapper.getInstance().init(app);
        TestCards.render(app, "group_detail_card", new JSONObject());
        IMUserManager.getInstance().login(new AHIMUserId("ALIDOC", "20002", "patient"), new HashMap<String, String>(),
                AHIMEngine.EngineType.AHIMEngineTypeDingTalk, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = new Intent(app, GroupDetailActivity.class).putExtra("domain", "ALIDOC")
                .putExtra("conversationId", "400001").putExtra("userId", "20002").putExtra("userRole", "patient");
        ActivityController<GroupDetailActivity> controller = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup();
        try {
            AHComonDXCFragment page = (AHComonDXCFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
            for (long end = System.currentTimeMillis() + 20_000; page.dxcFrameLayout.getSingleDataById("1") == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // the page's card list fills the page's container and shows the card
            androidx.recyclerview.widget.RecyclerView cards = page.dxcFrameLayout.getRealRecyclerView();
            assertEquals(page.dxcFrameLayout.getHeight(), cards.getHeight());
            assertTrue(cards.getChildAt(0).isShown() && cards.getChildAt(0).getHeight() > 0);
            JSONObject context = page.dxcFrameLayout.getSingleDataById("1").rawJsonObj.getJSONObject("context");
            JSONObject group = context.getJSONObject("bizContext").getJSONObject("a");
            assertNotNull(group);
            assertEquals("Heart care group", group.getJSONObject("a").getString("nickName"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    private static androidx.fragment.app.Fragment emptyPage(AHCommonDXCTabActivity page) {
        // the tab pages sit in the page's own fragment manager
        for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f.getClass().getName().equals("com.briretec.ahdxcontainer.view.EmptyFragment")) return f;
            for (androidx.fragment.app.Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child.getClass().getName().equals("com.briretec.ahdxcontainer.view.EmptyFragment")) return child;
            }
        }
        return null;
    }
}
