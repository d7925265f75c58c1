package com.briretec.ahdxcontainer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.R;
import com.briretec.ahdxcontainer.bean.AHDXCDataItem;
import com.briretec.client.view.recyclerview.AHLoadMoreRecyclerView;
import com.briretec.dinamicX.notification.LegacyNotificationCenter;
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
import org.robolectric.android.controller.ActivityController;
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
        for (long end = System.currentTimeMillis() + 20_000; container.getSingleDataById("1") == null && System.currentTimeMillis() < end; ) {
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
        String sent = gateway.bodies.get("/mtop.briretec.mobile.app.card.getSceneData/1.1");
        assertTrue(sent, sent.contains("\"sceneType\":\"profile_test\""));
    }

    /**
     * A scene whose global config enables load more: a short first page asks for the next page at
     * once, an empty page ends paging; the silent refresh notification starts again from page 1
     * and replaces the list, and a failed refresh keeps the cards shown.
     */
    @Test
    public void pagesLoadMoreAndRefreshFromPageOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AlihDinamicXManager.getInstance().init(app, new EngineConfig.EngineConfigBuilder().setTag("test").build());
        DinamicXWrapper.getInstance().init(app);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        java.util.List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();
        AHDXCFrameLayout container = TestContainers.open(activity, "test.dx.pagedFeed", "paged_test", requests);
        try {
            container.initData();
            // the first page is short: page 2 is asked at once and appended after it
            TestContainers.waitFor(() -> requests.size() == 2);
            assertEquals(java.util.Arrays.asList("init", "loadmore"), requests);
            assertEquals(java.util.Arrays.asList("a1", "a2", "a3", "b1", "b2"), ids(container));
            assertEquals(Integer.valueOf(4), container.getSingleDataById("b1").rawJsonObj
                    .getJSONObject("context").getInteger("position"));

            // the list reaches its end: the empty page 3 ends paging, no further page is asked
            AHLoadMoreRecyclerView list = (AHLoadMoreRecyclerView) container.getRealRecyclerView();
            list.loadMore();
            TestContainers.waitFor(() -> requests.size() == 3);
            list.loadMore();
            idleFor(300);
            assertEquals(3, requests.size());
            assertEquals(5, container.getDataList().size());

            // a refresh starts again from page 1: the list is replaced, then page 2 follows
            requests.clear();
            JSONObject refresh = new JSONObject();
            refresh.put("sceneType", "paged_test");
            LegacyNotificationCenter.postNotification("kContainerSlientRefresh", refresh);
            TestContainers.waitFor(() -> requests.size() == 2);
            assertEquals(java.util.Arrays.asList("slientRefresh", "loadmore"), requests);
            assertEquals(java.util.Arrays.asList("a1", "a2", "a3", "b1", "b2"), ids(container));

            // a failed refresh keeps the cards shown
            requests.clear();
            gateway.stop();
            LegacyNotificationCenter.postNotification("kContainerSlientRefresh", refresh);
            TestContainers.waitFor(() -> requests.contains("slientRefresh failed"));
            assertEquals(5, container.getDataList().size());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * A first load the gateway does not answer shows the container's error view in place of the
     * list, with room on the page; a tap on its retry button loads again and, answered, shows the cards.
     */
    @Test
    public void failedFirstLoadShowsTheErrorViewWhoseTapLoadsAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AlihDinamicXManager.getInstance().init(app, new EngineConfig.EngineConfigBuilder().setTag("test").build());
        DinamicXWrapper.getInstance().init(app);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        java.util.List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();
        AHDXCFrameLayout container = TestContainers.open(controller.get(), "test.dx.eventScene", "event_test", requests);
        try {
            gateway.stop();
            container.initData();
            TestContainers.waitFor(() -> requests.contains("init failed"));
            android.view.View error = stateView(container);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(error.isShown() && error.getHeight() > 0);

            gateway.start();
            error.findViewById(R.id.ahdxc_error_retry_btn).performClick();
            TestContainers.waitFor(() -> container.getSingleDataById("e1") != null);
            assertTrue(requests.contains("init") && container.getRecyclerView().isShown());
            assertNull(stateView(container));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * A scene whose global data carries a novice guide: a second after the cards show, its valid
     * item (one without a button text is dropped, and with it the skip-all) covers the page with its
     * tips at the card naming it and is marked as shown; its button closes it.
     */
    @Test
    public void noviceGuideShowsAtItsCardAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.briretec.dinamicX.TestCards.startDx(app);
        // the card template as the engine keeps it once downloaded
        com.briretec.dinamicX.TestCards.render(app, "guide_card", new JSONObject());
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        java.util.List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();
        AHDXCFrameLayout container = TestContainers.open(controller.get(), "test.dx.guideScene", "guide_test", requests);
        android.view.View decor = controller.get().getWindow().getDecorView();
        try {
            container.initData();
            TestContainers.waitFor(() -> find(decor, "Ask your doctor here") != null);
            assertTrue(com.briretec.ahdxcontainer.view.noviceguide.NoviceGuideUtils.isMaskShown("guide_test", "ask"));
            assertNull(find(decor, "×"));
            find(decor, "Got it").performClick();
            assertNull(find(decor, "Ask your doctor here"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** A waterfall scene lays its cards out side by side in the columns its global style asks for. */
    @Test
    public void waterfallSceneShowsItsCardsInColumns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.briretec.dinamicX.TestCards.startDx(app);
        com.briretec.dinamicX.TestCards.render(app, "feed_card", new JSONObject());
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        java.util.List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();
        AHDXCFrameLayout container = TestContainers.open(controller.get(), "test.dx.waterfallScene", "waterfall_test", requests);
        try {
            container.initData();
            TestContainers.waitFor(() -> container.getRealRecyclerView() != null && container.getRealRecyclerView().getChildCount() == 3);
            androidx.recyclerview.widget.RecyclerView list = container.getRealRecyclerView();
            assertEquals(3, ((androidx.recyclerview.widget.StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount());
            assertEquals(list.getChildAt(0).getTop(), list.getChildAt(2).getTop());
            assertTrue(list.getChildAt(2).getLeft() > list.getChildAt(1).getLeft());
            assertEquals("Tile 3", find(list.getChildAt(2), "Tile 3").getText().toString());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * A scene whose section card is marked sticky: while the list scrolls and the card is still
     * below the top, its header stays in it; once the card scrolls past the top, the header (its
     * "stickyParent" part) sticks at the top of the list; scrolled back, it returns to its card.
     */
    @Test
    public void stickySectionHeaderSticksAtTheTopWhenScrolledPast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.briretec.dinamicX.TestCards.startDx(app);
        com.briretec.dinamicX.TestCards.render(app, "feed_card", new JSONObject());
        com.briretec.dinamicX.TestCards.render(app, "sticky_card", new JSONObject());
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        java.util.List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();
        AHDXCFrameLayout container = TestContainers.open(controller.get(), "test.dx.stickyScene", "sticky_test", requests);
        try {
            container.initData();
            TestContainers.waitFor(() -> find(container, "Section") != null);
            androidx.recyclerview.widget.RecyclerView list = container.getRealRecyclerView();
            android.view.View card = list.getLayoutManager().findViewByPosition(1);
            android.widget.TextView header = find(card, "Section");

            list.scrollBy(0, 100);
            idleFor(50);
            assertTrue(header.getParent() != null && find(card, "Section") == header);

            list.scrollBy(0, 150);
            idleFor(50);
            assertTrue(card.getTop() < 0 && find(card, "Section") == null && header.isShown());
            // only the "stickyParent" part sticks: the rest of the card stays in it
            assertTrue(find(card, "Body") != null);
            int[] at = new int[2];
            int[] top = new int[2];
            header.getLocationOnScreen(at);
            list.getLocationOnScreen(top);
            assertEquals(top[1], at[1]);

            list.scrollBy(0, -250);
            idleFor(50);
            assertTrue(find(card, "Section") == header);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    private static android.widget.TextView find(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return (android.widget.TextView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.TextView found = find(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The state view (loading, error, empty) the container shows above its hidden list, or null. */
    private static android.view.View stateView(android.view.View view) {
        if (view instanceof androidx.core.widget.NestedScrollView) {
            android.view.ViewGroup frame = (android.view.ViewGroup) ((android.view.ViewGroup) view).getChildAt(0);
            return frame.getChildAt(1);
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = stateView(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static java.util.List<String> ids(AHDXCFrameLayout container) {
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (AHDXCDataItem item : container.getDataList()) {
            ids.add(item.dataId);
        }
        return ids;
    }

    private static void idleFor(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
