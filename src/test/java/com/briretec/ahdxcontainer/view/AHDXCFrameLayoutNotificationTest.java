package com.briretec.ahdxcontainer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.TestCards;
import com.briretec.dinamicX.notification.LegacyNotificationCenter;
import com.taobao.mobile.dipei.GatewayStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The container's notifications and cache (scene test.dx.cachedScene, whose answer asks for
 * useCache): a silent refresh for another scene is ignored, one for this scene asks again with its
 * extra values; "visible again" refreshes at the next resume, once; a new container of the scene
 * shows the stored cards while the gateway is down.
 */
@RunWith(RobolectricTestRunner.class)
public class AHDXCFrameLayoutNotificationTest {
    /**
     * The scene the container is opened with; a notification reaches it only when its sceneType
     * carries this value.
     */
    private static final String SCENE = "cached_test";
    private final GatewayStandIn gateway = new GatewayStandIn();
    /**
     * Kept in a field so tearDown can close the page even when an assertion fails midway.
     */
    private ActivityController<FragmentActivity> page;

    @After
    public void tearDown() {
        gateway.stop();
        // Null when the test failed before the activity was built.
        if (page != null) {
            page.pause().stop().destroy();
        }
    }

    @Test
    public void refreshNotificationsAndCachedCards() throws Exception {
        gateway.start();
        // The card engine is started before any container opens.
        TestCards.startDx(RuntimeEnvironment.getApplication());
        page = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Outcomes are added from the container's callbacks while this thread polls contains and
        // size; a CopyOnWriteArrayList lets both happen without a ConcurrentModificationException.
        List<String> requests = new CopyOnWriteArrayList<>();
        AHDXCFrameLayout container = open(requests);
        TestContainers.waitFor(() -> requests.contains("init"));

        JSONObject refresh = new JSONObject();
        refresh.put("sceneType", "other_scene");
        // This post names another scene and must ask nothing, so the count can reach only 2 after
        // the next post.
        LegacyNotificationCenter.postNotification("kContainerSlientRefresh", refresh);
        refresh.put("sceneType", SCENE);
        // The same object is posted again with this scene and an extra tab value, which has to
        // show up in the request body.
        refresh.put("tab", "unread");
        LegacyNotificationCenter.postNotification("kContainerSlientRefresh", refresh);
        TestContainers.waitFor(() -> requests.size() == 2);
        assertEquals("slientRefresh", requests.get(1));
        assertTrue(gateway.bodies.get("/test.dx.cachedScene/1.0").contains("unread"));

        LegacyNotificationCenter.postNotification("kVisibleAgainRefresh", refresh);
        // Checked right after the post: "visible again" asks nothing at once.
        assertEquals(2, requests.size());
        page.pause().resume();
        TestContainers.waitFor(() -> requests.size() == 3);
        // A second resume must not refresh again. The sleep and the idle give a late request time
        // to land before the count is checked.
        page.pause().resume();
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, requests.size());

        gateway.stop();
        // Both containers add to this same list, so clearing it makes "init failed" refer only to
        // the new container.
        requests.clear();
        AHDXCFrameLayout again = open(requests);
        TestContainers.waitFor(() -> requests.contains("init failed"));
        // With the gateway stopped, card c1 and its title "Kept" can only come from what the
        // earlier answers stored.
        assertNotNull(again.getSingleDataById("c1"));
        assertEquals("Kept", again.getSingleDataById("c1").rawJsonObj.getJSONObject("itemData").getString("title"));
    }

    private AHDXCFrameLayout open(List<String> requests) {
        AHDXCFrameLayout container = TestContainers.open(page.get(), "test.dx.cachedScene", SCENE, requests);
        container.initData();
        return container;
    }
}
