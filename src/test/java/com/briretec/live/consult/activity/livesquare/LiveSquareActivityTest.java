package com.briretec.live.consult.activity.livesquare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.live.res.R;
import com.briretec.live.consult.activity.OnlineWatcherActivity;
import com.google.android.material.tabs.TabLayout;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.router.RouterInitializer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The live square (route /live/square): the gateway's categories become tabs and the default
 * category's page lists the gateway's live rooms; a room's card opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveSquareActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        ActivityStack.getInstance().init(app);
        gateway.start();
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    private static PageFragment loadedPage(LiveSquareActivity square) throws InterruptedException {
        PageFragment page = null;
        for (long end = System.currentTimeMillis() + 20_000; (page == null || page.liveAdapter.getItemCount() == 0) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : square.getSupportFragmentManager().getFragments()) {
                if (f instanceof PageFragment) {
                    page = (PageFragment) f;
                }
            }
        }
        return page;
    }

    @Test
    public void squareShowsCategoryTabAndLiveRooms() throws Exception {
        LiveSquareActivity square = Robolectric.buildActivity(LiveSquareActivity.class).setup().get();
        PageFragment page = loadedPage(square);
        TabLayout tabs = square.findViewById(R.id.tab_layout);
        assertEquals(1, tabs.getTabCount());
        assertEquals("All", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.text1)).getText().toString());
        assertEquals(10, page.liveAdapter.getItemCount());
    }

    /**
     * The first page is full (10 rooms), so the list asks for more: scrolled to its end it loads page 2
     * of the "All" tab's list (no category id) and appends those rooms after the first ten.
     */
    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        ActivityController<LiveSquareActivity> controller = Robolectric.buildActivity(LiveSquareActivity.class).setup();
        PageFragment page = loadedPage(controller.get());
        RecyclerView list = page.getView().findViewById(R.id.recyclerview);
        layOut(list);
        list.scrollToPosition(10);
        layOut(list);
        for (long end = System.currentTimeMillis() + 20_000; page.liveAdapter.getItemCount() == 10 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String sent = gateway.bodies.get("/mtop.briretec.alidoc.living.user.live.square.entrance/3.0");
        assertTrue(sent, sent.contains("\"pageNo\":\"2\""));
        assertEquals(11, page.liveAdapter.getItemCount());
        assertEquals("live-11", page.liveAdapter.getItems().get(10).liveId);
        controller.pause().stop().destroy();
    }

    private static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
    }

    /** Categories that cannot be loaded leave the square without tabs, showing one page of all live rooms. */
    @Test
    public void squareWithoutCategoriesShowsOnePageOfAllRooms() throws Exception {
        gateway.stop();
        ActivityController<LiveSquareActivity> controller = Robolectric.buildActivity(LiveSquareActivity.class).setup();
        PageFragment[] page = new PageFragment[1];
        for (long end = System.currentTimeMillis() + 20_000; page[0] == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            page[0] = (PageFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        }
        assertNotNull(page[0]);
        assertNull(page[0].categoryId);
        assertEquals(0, ((TabLayout) controller.get().findViewById(R.id.tab_layout)).getTabCount());
        controller.pause().stop().destroy();
    }

    /** A tap on a room that is live opens its watching page (/live_consult_route/watching) for that room. */
    @Test
    public void liveRoomCardOpensItsWatchingPage() throws Exception {
        RouterInitializer.registerRouters();
        ActivityController<LiveSquareActivity> controller = Robolectric.buildActivity(LiveSquareActivity.class).setup();
        PageFragment page = loadedPage(controller.get());
        RecyclerView list = page.getView().findViewById(R.id.recyclerview);
        layOut(list);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent watching = shadowOf(app).getNextStartedActivity();
        assertEquals(OnlineWatcherActivity.class.getName(), watching.getComponent().getClassName());
        assertEquals("room-1", watching.getStringExtra("roomId"));
        assertEquals("live-1", watching.getStringExtra("liveId"));
        controller.pause().stop().destroy();
    }

    /** The square handles a turn itself: made anew, its tab pages would come back without their category. */
    @Test
    public void turnedSquareKeepsItsTabsCategory() throws Exception {
        gateway.answers.put("/mtop.briretec.alidoc.living.user.live.category.list/1.0", "{\"ret\":[\"SUCCESS::ok\"],"
                + "\"data\":{\"result\":[{\"categoryName\":\"All\",\"categoryId\":1,\"isDefault\":1,\"isAll\":1},"
                + "{\"categoryName\":\"Heart\",\"categoryId\":2,\"isAll\":0}]}}");
        ActivityController<LiveSquareActivity> controller = Robolectric.buildActivity(LiveSquareActivity.class).setup();
        loadedPage(controller.get());
        Configuration turned = new Configuration(controller.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(turned);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> categories = new ArrayList<>();
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof PageFragment) {
                categories.add(((PageFragment) f).categoryId);
            }
        }
        assertEquals(Arrays.asList(null, "2"), categories);
        controller.pause().stop().destroy();
    }
}
