package com.briretec.ahdxcontainer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.a.LifecycleListener;
import com.briretec.ahdxcontainer.view.tips.AHTipsUtil;
import com.briretec.ahdxcontainer.view.tips.AHTipsView;
import com.briretec.dinamicX.TestCards;
import com.briretec.dinamicX.event.EventContext;
import com.briretec.dinamicX.notification.LegacyNotificationCenter;
import com.briretec.dinamicX.notification.NotificationCenter;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.phenix.intf.Phenix;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The container's events for its scene (test.dx.eventScene: eight feed cards, pull to refresh on):
 * a card refresh shows the card's changed data, an update by module puts new data into the card of
 * that module, "up to top" scrolls the list back to its first card, tips show at a card and close,
 * a floating window card is removed by its data id, a card's banner event shows its image behind the
 * container, and a pull to refresh asks again without the extra values of an earlier silent refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class AHDXCFrameLayoutEventsTest {
    private static final String SCENE = "event_test";
    private final GatewayStandIn gateway = new GatewayStandIn();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<String> refreshes = new CopyOnWriteArrayList<>();
    private ActivityController<FragmentActivity> page;
    private AHDXCFrameLayout container;

    @Before
    public void setUp() throws Exception {
        gateway.start();
        TestCards.startDx(RuntimeEnvironment.getApplication());
        // the card template as the engine keeps it once downloaded
        TestCards.render(RuntimeEnvironment.getApplication(), "feed_card", new JSONObject());
        page = Robolectric.buildActivity(FragmentActivity.class).setup();
        container = TestContainers.open(page.get(), "test.dx.eventScene", SCENE, requests);
        container.addDXCEventListener(new LifecycleListener() {
            @Override
            public void onRefresh() {
                refreshes.add("pulled");
            }
        });
        container.initData();
        TestContainers.waitFor(() -> requests.contains("init") && cardText(0) != null);
    }

    @After
    public void tearDown() {
        gateway.stop();
        page.pause().stop().destroy();
    }

    @Test
    public void cardRefreshAndUpdateByModuleShowTheNewData() throws Exception {
        assertEquals("Card 1", cardText(0));
        // the card, whose template asks for match_parent, takes the list's width
        assertEquals(container.getRealRecyclerView().getWidth(),
                findText(container.getRealRecyclerView().findViewHolderForAdapterPosition(0).itemView).getWidth());
        container.getSingleDataById("e1").rawJsonObj.getJSONObject("itemData").put("title", "Changed");
        JSONObject refresh = new JSONObject();
        refresh.put("sceneType", SCENE);
        refresh.put("dataId", "e1");
        LegacyNotificationCenter.postNotification("dxContainerCardPRefresh", refresh);
        TestContainers.waitFor(() -> "Changed".equals(cardText(0)));

        JSONObject update = new JSONObject();
        update.put("containerID", container.getContainerID());
        JSONObject module = JSONObject.parseObject(
                "{\"moduleName\": \"notice\", \"moduleType\": \"banner\", \"itemData\": {\"title\": \"New notice\"}}");
        update.put("updateData", module);
        NotificationCenter.postNotification(new EventContext(), "kUpdateDataByModuleTypeAndModuleName", update);
        TestContainers.waitFor(() -> "New notice".equals(cardText(1)));
        assertEquals("New notice", container.getSingleDataById("e2").rawJsonObj.getJSONObject("itemData").getString("title"));
    }

    @Test
    public void upToTopScrollsBackToTheFirstCard() throws Exception {
        RecyclerView list = container.getRealRecyclerView();
        list.scrollBy(0, 900);
        idle();
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        assertTrue(layout.findFirstVisibleItemPosition() >= 4);
        JSONObject top = new JSONObject();
        top.put("sceneType", SCENE);
        LegacyNotificationCenter.postNotification("kContainerUpToTop", top);
        idle();
        assertEquals(0, layout.findFirstVisibleItemPosition());
    }

    @Test
    public void tipsShowAtTheCardAndClose() throws Exception {
        // the container's pending-tips sweep runs 100 ms after its set-up
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ViewGroup tips = container.getContainerTips();
        JSONObject show = JSONObject.parseObject("{\"sceneType\": \"" + SCENE + "\","
                + " \"tipsInfo\": {\"data\": {\"tipsId\": \"t1\", \"tipsTitle\": \"Swipe for more\"}}}");
        EventContext at = new EventContext();
        at.setView(container.getRealRecyclerView().getChildAt(1));
        NotificationCenter.postNotification(at, "kContainerShowTips", show);
        idle();
        AHTipsView tip = AHTipsUtil.findTipsViewByTag(tips, "t1");
        assertEquals(View.VISIBLE, tip.getVisibility());
        // placed at the card, inside the tips layer over the list (not cut off by it)
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tip.getY() > 0 && tip.getY() + tip.getHeight() <= tips.getHeight());
        assertEquals("Swipe for more", ((TextView) tip.findViewById(com.briretec.ahdxcontainer.R.id.tips_tv_title)).getText().toString());
        assertFalse(AHTipsUtil.isTipsShown(SCENE, "t1"));

        NotificationCenter.postNotification(at, "kContainerCloseTips", show);
        idle();
        assertNull(AHTipsUtil.findTipsViewByTag(tips, "t1"));
        assertTrue(AHTipsUtil.isTipsShown(SCENE, "t1"));
    }

    @Test
    public void removeFloatingViewTakesItsCardAway() throws Exception {
        assertEquals(1, container.mFloatingWindowGroup.getChildCount());
        assertEquals("Ask now", findText(container.mFloatingWindowGroup).getText().toString());
        JSONObject remove = new JSONObject();
        remove.put("sceneType", SCENE);
        remove.put("dataId", "f1");
        LegacyNotificationCenter.postNotification("kRemoveDXContainerFloatingView", remove);
        assertEquals(0, container.mFloatingWindowGroup.getChildCount());
    }

    @Test
    public void cardTapSetsTheTopBannerBackground() throws Exception {
        // the image loader as the app's image launch task sets it up (process-wide: put back after)
        Phenix images = Phenix.instance();
        Context before = images.applicationContext();
        images.with(RuntimeEnvironment.getApplication());
        try {
            ImageSwitcher background = container.mBgImageSwitcher;
            findText(container.getRealRecyclerView().findViewHolderForAdapterPosition(0).itemView).performClick();
            assertEquals("android.resource://com.briretec.manager/drawable/scan_mask", background.getTag());
            TestContainers.waitFor(() -> ((ImageView) background.getCurrentView()).getDrawable() instanceof BitmapDrawable);
        } finally {
            Field context = Phenix.class.getDeclaredField("context");
            context.setAccessible(true);
            context.set(images, before);
        }
    }

    @Test
    public void pullToRefreshAsksAgainWithoutSilentRefreshExtras() throws Exception {
        JSONObject silent = new JSONObject();
        silent.put("sceneType", SCENE);
        silent.put("tab", "unread");
        LegacyNotificationCenter.postNotification("kContainerSlientRefresh", silent);
        TestContainers.waitFor(() -> requests.contains("slientRefresh"));
        assertTrue(gateway.bodies.get("/test.dx.eventScene/1.0").contains("unread"));

        // the user pulls the list down from its top and lets go
        View pull = container.getSmartRefreshLayout();
        long start = SystemClock.uptimeMillis();
        for (int y = 100, i = 0; y <= 500; y += 50, i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 16, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 160, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(start, start + 200, MotionEvent.ACTION_UP, 160, 500, 0));
        TestContainers.waitFor(() -> requests.contains("refresh"));
        assertEquals(1, refreshes.size());
        assertFalse(gateway.bodies.get("/test.dx.eventScene/1.0").contains("unread"));
    }

    /** The text of the card at the adapter position, null while it is not shown. */
    private String cardText(int position) {
        RecyclerView.ViewHolder holder = container.getRealRecyclerView().findViewHolderForAdapterPosition(position);
        TextView text = holder == null ? null : findText(holder.itemView);
        return text == null ? null : text.getText().toString();
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
