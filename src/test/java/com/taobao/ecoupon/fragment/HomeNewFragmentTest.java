package com.taobao.ecoupon.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.DrawableMarginSpan;
import android.view.View;
import android.widget.TextView;

import com.briretec.client.app.AppContext;
import com.briretec.client.appinfo.AppInfo2;
import com.briretec.dinamicX.AlihDinamicXManager;
import com.briretec.manager.R;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.briretec.consult.activity.DoctorConsultChatActivity;
import com.taobao.ecoupon.activity.NoticeListActivity;
import com.taobao.alijk.view.TwoButtonDialog;
import com.taobao.ecoupon.activity.PortalActivity;
import com.taobao.ecoupon.activity.SettingActivityTest;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.alibaba.android.arouter.launcher.ARouter;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.router.RouterInitializer;
import com.taobao.selvodor.utils.TimeUtils;
import com.briretec.client.IntentRouter;
import com.briretec.client.service.spi.NavigationService;
import com.briretec.consult.ConsultSdk;
import com.uc.prefs.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The work-mode home lists the doctor's waiting consultations from the gateway and asks for the
 * platform's pop-ups: an authorisation is shown as a two-button dialog; agreeing closes it and
 * opens the page the authorisation names. The notice entry of the home header opens the message
 * centre, which lists the doctor's notices; a notice opens its page. The revisit tab shows the
 * board's notice above its contacts; a waiting consultation's action button opens its link; the notice opens its page, closing it (its close
 * button has room) hides it for the day; reloaded by another tap on its tab, it goes on rolling. A revisit contact deleted from its swipe menu leaves the list; the selected status tab shows its
 * name; the status bar's menu opens the consult search from its search item.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeNewFragmentTest {
    private final GatewayStandIn gateway = new GatewayStandIn();
    private Application app;
    private ActivityController<PortalActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().init(app);
        AppInfo2.getInstance().init(app);
        GlobalConfig.setApplication(app);
        // the app's routes, as its router launch task sets them
        ARouter.init(app);
        RouterInitializer.registerRouters();
        gateway.start();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        gateway.stop();
        // the revisit case saves a doctor into the process-wide prefs
        DoctorPrefs.resetInstances();
        // the board case gives the prefs helper this test's application
        org.robolectric.util.ReflectionHelpers.setStaticField(PreferenceHelper.class, "appContext", null);
    }

    @Test
    public void waitingListAndAuthorisationPopup() throws Exception {
        Intent intent = new Intent(app, PortalActivity.class).putExtra("workbench_mode", "WORK_MODE");
        controller = Robolectric.buildActivity(PortalActivity.class, intent).setup();
        PortalActivity portal = controller.get();
        Dialog dialog = null;
        for (long end = System.currentTimeMillis() + 20_000; !(dialog instanceof TwoButtonDialog) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertEquals("Data authorisation", ((TextView) dialog.findViewById(R.id.selvodor_two_btn_dailog_title)).getText().toString());
        // the title, the message, then the two buttons side by side
        layout(dialog.getWindow().getDecorView());
        int[] title = new int[2], message = new int[2], cancel = new int[2], confirm = new int[2];
        dialog.findViewById(R.id.selvodor_two_btn_dailog_title).getLocationInWindow(title);
        dialog.findViewById(R.id.selvodor_two_btn_dailog_content).getLocationInWindow(message);
        dialog.findViewById(R.id.cancel_button).getLocationInWindow(cancel);
        dialog.findViewById(R.id.comfirm_button).getLocationInWindow(confirm);
        assertTrue(title[1] < message[1] && message[1] < cancel[1]);
        assertEquals(cancel[1], confirm[1]);
        assertTrue(cancel[0] < confirm[0] && dialog.findViewById(R.id.cancel_button).getWidth() > 0);
        shadowOf(app).clearNextStartedActivities();

        dialog.findViewById(R.id.comfirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNotNull(shadowOf(app).getNextStartedActivity());

        HomeNewFragment home = (HomeNewFragment) portal.getSupportFragmentManager().findFragmentByTag("home");
        HomeConvListFragment waiting = (HomeConvListFragment) home.fragments.get(0);
        for (long end = System.currentTimeMillis() + 20_000; waiting.items.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the home's card header leaves the list room on the page
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getView().findViewById(R.id.selvodor_dr_portal_home_list_fram).getHeight() > 0);
        View list = waiting.getView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("Zhang San", ((TextView) list.findViewById(R.id.patient_name)).getText().toString());
        assertEquals("Headache for two days", ((TextView) list.findViewById(R.id.last_content)).getText().toString());
    }

    @Test
    public void noticeEntryOpensTheMessageCentreWithItsNotices() throws Exception {
        Intent intent = new Intent(app, PortalActivity.class).putExtra("workbench_mode", "WORK_MODE");
        controller = Robolectric.buildActivity(PortalActivity.class, intent).setup();
        PortalActivity portal = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();

        AlihDinamicXManager.getInstance().handleCustomEventV2("ahDoctorHomeNotice", new DXEvent(0), null,
                new DXRuntimeContext(portal, null, null, null, null));
        // while the notices are asked for, the loading mask lies over the whole home
        View home = portal.getSupportFragmentManager().findFragmentByTag("home").getView();
        layout(home);
        View mask = home.findViewById(R.id.mask_layout);
        assertTrue(mask.isShown() && mask.getTop() == 0 && mask.getHeight() == 1920);
        Intent next = null;
        for (long end = System.currentTimeMillis() + 20_000; (next == null || !NoticeListActivity.class.getName().equals(next.getComponent().getClassName())) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            next = started != null ? started : next;
        }
        assertEquals(NoticeListActivity.class.getName(), next.getComponent().getClassName());

        View page = Robolectric.buildActivity(NoticeListActivity.class, next).setup().get().getWindow().getDecorView();
        TextView title = null;
        for (long end = System.currentTimeMillis() + 20_000; title == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            page.layout(0, 0, 1080, 1920);
            title = page.findViewById(R.id.notice_sticky_content);
        }
        assertEquals("Clinic hours change", title.getText().toString());
        shadowOf(app).clearNextStartedActivities();
        ((View) title.getParent()).performClick();
        String opened = Uri.decode(shadowOf(app).getNextStartedActivity().toUri(0));
        assertTrue(opened, opened.contains("https://pages.example/notice/n7"));
    }

    @Test
    public void recheckTabListsThePatientsAndOpensTheirChat() throws Exception {
        Intent intent = new Intent(app, PortalActivity.class).putExtra("workbench_mode", "WORK_MODE");
        controller = Robolectric.buildActivity(PortalActivity.class, intent).setup();
        PortalActivity portal = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        HomeNewFragment home = (HomeNewFragment) portal.getSupportFragmentManager().findFragmentByTag("home");
        home.chatStatusTab.selectTab(4, true);
        View list = null;
        TextView name = null;
        for (long end = System.currentTimeMillis() + 20_000; (name == null || name.getText().length() == 0) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            list = home.fragments.get(4).getView();
            if (list != null) {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                name = list.findViewById(R.id.patient_name);
            }
        }
        assertEquals("Zhang San", name.getText().toString());
        shadowOf(app).clearNextStartedActivities();

        list.findViewById(R.id.jump_layout).performClick();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(DoctorConsultChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("s1", chat.getStringExtra("sessionId"));
    }

    @Test
    public void revisitTabListsTheContactsAndOpensTheirChat() throws Exception {
        // an approved doctor, as sign-in saves it
        DoctorPrefs.getInstance().saveDoctorInfo("{\"doctorName\":\"Revisit Doctor\"}", 1002L, "APPROVED", 8L, "h1", "d1",
                false, "Revisit Doctor", "", "", "", "", "");
        Intent intent = new Intent(app, PortalActivity.class).putExtra("workbench_mode", "WORK_MODE");
        controller = Robolectric.buildActivity(PortalActivity.class, intent).setup();
        PortalActivity portal = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        HomeNewFragment home = (HomeNewFragment) portal.getSupportFragmentManager().findFragmentByTag("home");
        home.chatStatusTab.selectTab(3, true);
        View list = null;
        TextView name = null;
        for (long end = System.currentTimeMillis() + 20_000; (name == null || name.getText().length() == 0) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            list = home.fragments.get(3).getView();
            if (list != null) {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                name = list.findViewById(R.id.name);
            }
        }
        assertEquals("Li Si", name.getText().toString());
        shadowOf(app).clearNextStartedActivities();

        // a tap on the contact's name opens the chat (the window as large as the list)
        layout(list.getRootView());
        SettingActivityTest.tap(name);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(DoctorConsultChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("s9", chat.getStringExtra("sessionId"));
    }

    @Test
    public void revisitBoardNoticeOpensItsPageAndClosesForTheDay() throws Exception {
        PreferenceHelper.init(app);
        ConsultSdk.registerComponent(NavigationService.class, new IntentRouter());
        Intent intent = new Intent(app, PortalActivity.class).putExtra("workbench_mode", "WORK_MODE");
        controller = Robolectric.buildActivity(PortalActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        HomeNewFragment home = (HomeNewFragment) controller.get().getSupportFragmentManager().findFragmentByTag("home");
        home.chatStatusTab.selectTab(3, true);
        View list = null;
        View notice = null;
        for (long end = System.currentTimeMillis() + 20_000; notice == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            list = home.fragments.get(3).getView();
            if (list != null) {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                notice = list.findViewById(R.id.selvodor_board_marquee_view_item_right);
            }
        }
        assertEquals("View", ((TextView) notice).getText().toString());
        shadowOf(app).clearNextStartedActivities();
        ((View) notice.getParent()).performClick();
        String opened = Uri.decode(shadowOf(app).getNextStartedActivity().toUri(0));
        assertTrue(opened, opened.contains("https://pages.example/revisit/board"));

        // the close button has room to be tapped
        assertTrue(list.findViewById(R.id.close_layout).getHeight() > 0);
        list.findViewById(R.id.close_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(null, list.findViewById(R.id.close_layout));
        assertTrue(PreferenceHelper.getBoolean("board_close" + TimeUtils.formatDay(System.currentTimeMillis()), false));
    }

    @Test
    public void revisitBoardGoesOnRollingAfterTheTabReloadsIt() throws Exception {
        PreferenceHelper.init(app);
        gateway.answers.put("/mtop.briretec.item.kanban.carouselNotice/1.0", "{\"ret\": [\"SUCCESS::call succeeded\"], \"data\": {\"result\": ["
                + "{\"showText\": [{\"text\": \"Revisit orders doubled\"}], \"actionButton\": {\"title\": \"View\", \"router\": \"https://pages.example/a\"}},"
                + "{\"showText\": [{\"text\": \"New patients\"}], \"actionButton\": {\"title\": \"Open\", \"router\": \"https://pages.example/b\"}}]}}");
        Intent intent = new Intent(app, PortalActivity.class).putExtra("workbench_mode", "WORK_MODE");
        controller = Robolectric.buildActivity(PortalActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        HomeNewFragment home = (HomeNewFragment) controller.get().getSupportFragmentManager().findFragmentByTag("home");
        home.chatStatusTab.selectTab(3, true);
        View list = null;
        android.widget.ViewFlipper board = null;
        for (long end = System.currentTimeMillis() + 20_000; (board == null || board.getChildCount() == 0) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            list = home.fragments.get(3).getView();
            if (list != null) {
                layout(list);
                board = list.findViewById(R.id.revisit_board_marquee_view);
            }
        }
        // tapping the revisit tab again reloads the board, which is put back over the list
        View first = board.getChildAt(0);
        home.chatStatusTab.selectTab(3, true);
        for (int i = 0; i < 500 && board.getChildAt(0) == first; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        layout(list);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        assertEquals("Open", ((TextView) board.getCurrentView().findViewById(R.id.selvodor_board_marquee_view_item_right)).getText().toString());
    }

    @Test
    public void waitingConsultationActionOpensItsLink() throws Exception {
        ConsultSdk.registerComponent(NavigationService.class, new IntentRouter());
        Intent intent = new Intent(app, PortalActivity.class).putExtra("workbench_mode", "WORK_MODE");
        controller = Robolectric.buildActivity(PortalActivity.class, intent).setup();
        HomeNewFragment home = (HomeNewFragment) controller.get().getSupportFragmentManager().findFragmentByTag("home");
        TextView action = null;
        for (long end = System.currentTimeMillis() + 20_000; action == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            View list = home.fragments.get(0).getView();
            if (list != null) {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                action = list.findViewById(R.id.action_bt);
            }
        }
        assertEquals("接诊", action.getText().toString());
        shadowOf(app).clearNextStartedActivities();
        action.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("/portal", opened.getStringExtra("ahRouterPath"));
        assertEquals("home", opened.getStringExtra("PortalActivity.tab"));
    }

    @Test
    public void revisitContactDeletedFromItsSwipeMenuLeavesTheList() throws Exception {
        DoctorPrefs.getInstance().saveDoctorInfo("{\"doctorName\":\"Revisit Doctor\"}", 1002L, "APPROVED", 8L, "h1", "d1",
                false, "Revisit Doctor", "", "", "", "", "");
        Intent intent = new Intent(app, PortalActivity.class).putExtra("workbench_mode", "WORK_MODE");
        controller = Robolectric.buildActivity(PortalActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        HomeNewFragment home = (HomeNewFragment) controller.get().getSupportFragmentManager().findFragmentByTag("home");
        home.chatStatusTab.selectTab(3, true);
        View list = null;
        android.view.ViewGroup menu = null;
        for (long end = System.currentTimeMillis() + 20_000; menu == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            list = home.fragments.get(3).getView();
            if (list != null) {
                layout(list);
                menu = list.findViewById(R.id.swipe_menu_layout);
            }
        }
        java.util.ArrayList<View> delete = new java.util.ArrayList<>();
        menu.findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_TEXT);
        try {
            delete.get(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            layout(list);
            assertEquals(null, list.findViewById(R.id.swipe_menu_layout));
        } finally {
            // the contact list controller lives as long as the process
            ((java.util.Set<?>) org.robolectric.util.ReflectionHelpers.getField(
                    com.taobao.alijk.dr.db.business.ContactsListController.getInstance(), "deletedContacts")).clear();
        }
    }

    @Test
    public void statusBarMenuSearchOpensTheConsultSearch() {
        Intent intent = new Intent(app, PortalActivity.class).putExtra("workbench_mode", "WORK_MODE");
        controller = Robolectric.buildActivity(PortalActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        HomeNewFragment home = (HomeNewFragment) controller.get().getSupportFragmentManager().findFragmentByTag("home");
        shadowOf(app).clearNextStartedActivities();
        // the selected status tab (the waiting one) shows its name above its bar
        View waitingTab = ((android.view.ViewGroup) home.chatStatusTab.getChildAt(0)).getChildAt(0);
        TextView waitingName = waitingTab.findViewById(R.id.chat_status_tab_name);
        assertEquals(View.VISIBLE, waitingTab.findViewById(R.id.chat_status_tab_bar).getVisibility());
        assertTrue(waitingName.getText().length() > 0 && waitingName.getHeight() > 0);
        assertTrue(waitingName.getBottom() <= waitingTab.getHeight());

        // the "more" button at the end of the status tabs
        home.chatStatusTab.getChildAt(home.chatStatusTab.getChildCount() - 1).performClick();
        Object menu = org.robolectric.util.ReflectionHelpers.getField(home.chatStatusTab, "progressDialog");
        android.widget.PopupWindow window = org.robolectric.util.ReflectionHelpers.getField(menu, "window");
        assertTrue(window.isShowing());
        View content = window.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        content.layout(0, 0, 1080, content.getMeasuredHeight());
        // the search item has room to be tapped
        assertTrue(content.findViewById(R.id.more_action_search).getHeight() > 0);
        content.findViewById(R.id.more_action_search).performClick();
        assertFalse(window.isShowing());
        assertEquals("/flutter/consultSearchPage", shadowOf(app).getNextStartedActivity().getStringExtra("ahRouterPath"));
    }

    /** The consulting tab's menu offers the gateway's order types; a type chosen reloads the list with it. */
    @Test
    public void consultingMenuFiltersByTheGatewaysOrderTypes() throws Exception {
        gateway.answers.put("/mtop.briretec.serviceitem.contactSessionCategory.list/1.0",
                "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"result\":[{\"typeId\":7,\"typeName\":\"Phone consults\"}]}}");
        String search = "/mtop.briretec.alidoc.contactsession.search/3.0";
        try (java.io.InputStream in = getClass().getClassLoader().getResourceAsStream("gateway" + search + ".json")) {
            // a consulting row shows the last message after its labels
            gateway.answers.put(search, new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)
                    .replace("\"mainTell\"", "\"doctorLastContentDesc\": \"Rest\", \"mainTell\""));
        }
        Intent intent = new Intent(app, PortalActivity.class).putExtra("workbench_mode", "WORK_MODE");
        controller = Robolectric.buildActivity(PortalActivity.class, intent).setup();
        HomeNewFragment home = (HomeNewFragment) controller.get().getSupportFragmentManager().findFragmentByTag("home");
        for (long end = System.currentTimeMillis() + 20_000; home.chatStatusTab.getShowCategories().isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        home.chatStatusTab.selectTab(1, true);
        shadowOf(Looper.getMainLooper()).idle();
        home.chatStatusTab.getChildAt(home.chatStatusTab.getChildCount() - 1).performClick();
        Object menu = org.robolectric.util.ReflectionHelpers.getField(home.chatStatusTab, "progressDialog");
        View content = ((android.widget.PopupWindow) org.robolectric.util.ReflectionHelpers.getField(menu, "window")).getContentView();
        android.view.ViewGroup types = content.findViewById(R.id.more_action_filter_types_layout);
        assertEquals(1, types.getChildCount());

        gateway.bodies.remove(search);
        types.getChildAt(0).performClick();
        for (long end = System.currentTimeMillis() + 20_000; !gateway.bodies.containsKey(search) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        String body = gateway.bodies.get(search).replace(" ", "");
        assertTrue(body, body.contains("\"sessionStatus\":\"1\"") && body.contains("\"type\":\"7\""));
    }

    /** The home asks the gateway for the doctor's notice conversation: one, the newest. */
    @Test
    public void homeAsksForTheNewestNoticeConversation() throws Exception {
        String conversations = "/mtop.briretec.common.im.conversation.listUserConversations/1.8";
        Intent intent = new Intent(app, PortalActivity.class).putExtra("workbench_mode", "WORK_MODE");
        controller = Robolectric.buildActivity(PortalActivity.class, intent).setup();
        for (long end = System.currentTimeMillis() + 20_000; !gateway.bodies.containsKey(conversations) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String body = gateway.bodies.get(conversations).replace(" ", "");
        assertTrue(body, body.contains("\"domain\":\"ALIDOC\"") && body.contains("\"maxCount\":\"1\"")
                && body.contains("\"cursor\":\"-1\""));
    }

    /**
     * The waiting list pages on as the doctor scrolls: each time it is scrolled to its end while the
     * gateway says there is more, the next page is asked for and appended.
     */
    /** An empty waiting list shows the newcomer guide button, worded and with room to tap. */
    @Test
    public void emptyWaitingListShowsTheGuideButton() throws Exception {
        String search = "/mtop.briretec.alidoc.contactsession.search/3.0";
        gateway.answers.put(search, "{\"api\": \"mtop.briretec.alidoc.contactsession.search\", \"v\": \"3.0\","
                + " \"ret\": [\"SUCCESS::call succeeded\"], \"data\": {\"hasNext\": false, \"result\": []}}");
        Intent intent = new Intent(app, PortalActivity.class).putExtra("workbench_mode", "WORK_MODE");
        controller = Robolectric.buildActivity(PortalActivity.class, intent).setup();
        HomeNewFragment home = (HomeNewFragment) controller.get().getSupportFragmentManager().findFragmentByTag("home");
        for (long end = System.currentTimeMillis() + 20_000; !gateway.bodies.containsKey(search) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View list = home.fragments.get(0).getView();
        for (long end = System.currentTimeMillis() + 20_000; (list.findViewById(R.id.tactic_bt) == null
                || ((View) list.findViewById(R.id.tactic_bt).getParent()).getVisibility() != View.VISIBLE) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            layout(list);
        }
        layout(list);
        TextView guide = list.findViewById(R.id.tactic_bt);
        assertEquals(View.VISIBLE, ((View) guide.getParent()).getVisibility());
        assertFalse(guide.getText().toString().isEmpty());
        assertTrue(guide.getWidth() > 0 && guide.getHeight() > 0);
    }

    @Test
    public void scrollingOnLoadsPageAfterPage() throws Exception {
        String search = "/mtop.briretec.alidoc.contactsession.search/3.0";
        try (java.io.InputStream in = getClass().getClassLoader().getResourceAsStream("gateway" + search + ".json")) {
            gateway.answers.put(search, new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)
                    .replace("\"hasNext\": false", "\"hasNext\": true"));
        }
        Intent intent = new Intent(app, PortalActivity.class).putExtra("workbench_mode", "WORK_MODE");
        controller = Robolectric.buildActivity(PortalActivity.class, intent).setup();
        HomeNewFragment home = (HomeNewFragment) controller.get().getSupportFragmentManager().findFragmentByTag("home");
        HomeConvListFragment waiting = (HomeConvListFragment) home.fragments.get(0);
        java.lang.reflect.Method scrolled = androidx.recyclerview.widget.RecyclerView.class
                .getDeclaredMethod("dispatchOnScrolled", int.class, int.class);
        scrolled.setAccessible(true);
        // the doctor keeps scrolling to the end (a scroll while a page is on its way asks for nothing)
        for (long end = System.currentTimeMillis() + 20_000; waiting.items.size() < 3 && System.currentTimeMillis() < end; ) {
            if (!waiting.items.isEmpty()) {
                scrolled.invoke(waiting.recyclerView, 0, 200);
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the first page and two more (the list shows at most two pages when only its first load-more runs)
        assertTrue(String.valueOf(waiting.items.size()), waiting.items.size() >= 3);

        // a page that fails: the footer at the list's end offers it again, a tap on its text loads it
        String pages = gateway.answers.get(search);
        gateway.answers.put(search, "{\"ret\":[\"FAIL_BIZ_BUSY::busy\"],\"data\":{}}");
        gateway.bodies.clear();
        waiting.recyclerView.scrollToPosition(waiting.recyclerView.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        scrolled.invoke(waiting.recyclerView, 0, 200);
        View spinner = waiting.recyclerView.findViewById(R.id.ah_ui_core_loadmore_refresh_lottie);
        for (long end = System.currentTimeMillis() + 20_000; !(gateway.bodies.containsKey(search) && spinner.getVisibility() == View.GONE) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        gateway.answers.put(search, pages);
        int shown = waiting.items.size();
        TextView more = waiting.recyclerView.findViewById(R.id.ah_ui_core_getmore_tv);
        assertEquals("点击加载更多", more.getText().toString());
        com.taobao.ecoupon.activity.SettingActivityTest.tap(more);
        for (long end = System.currentTimeMillis() + 20_000; waiting.items.size() == shown && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(waiting.items.size() > shown);
    }

    /** A quick consultation whose time runs out leaves the waiting list; the one below it stays shown. */
    @Test
    public void quickConsultationLeavesTheWaitingListWhenItsTimeRunsOut() throws Exception {
        String search = "/mtop.briretec.alidoc.contactsession.search/3.0";
        gateway.answers.put(search, "{\"ret\": [\"SUCCESS::call succeeded\"], \"data\": {\"hasNext\": false, \"result\": ["
                + quickRow("o1", "Quick One", 1) + "," + quickRow("o2", "Quick Two", 600) + "]}}");
        Intent intent = new Intent(app, PortalActivity.class).putExtra("workbench_mode", "WORK_MODE");
        controller = Robolectric.buildActivity(PortalActivity.class, intent).setup();
        HomeNewFragment home = (HomeNewFragment) controller.get().getSupportFragmentManager().findFragmentByTag("home");
        HomeConvListFragment waiting = (HomeConvListFragment) home.fragments.get(0);
        for (long end = System.currentTimeMillis() + 20_000; waiting.items.size() < 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        layout(waiting.getView());

        // the first one's second runs out while the list counts down
        for (long end = System.currentTimeMillis() + 20_000; waiting.items.size() > 1 && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }
        layout(waiting.getView());
        assertEquals(1, waiting.items.size());
        View first = waiting.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Quick Two", ((TextView) first.findViewById(R.id.patient_name)).getText().toString());
    }

    /** A phone consultation's call time shows behind the phone icon, which takes room in front of it. */
    @Test
    public void phoneConsultationShowsItsCallTimeBehindThePhoneIcon() throws Exception {
        gateway.answers.put("/mtop.briretec.alidoc.contactsession.search/3.0", "{\"ret\": [\"SUCCESS::call succeeded\"], \"data\": {\"hasNext\": false, \"result\": ["
                + "{\"id\": \"p1\", \"patientName\": \"Phone One\", \"simpleVisitVo\": {\"visitId\": \"vp1\", \"categoryCode\": \"advisory_telephone\", "
                + "\"appointmentStarttime\": \"2026-01-02 10:30\"}}]}}");
        Intent intent = new Intent(app, PortalActivity.class).putExtra("workbench_mode", "WORK_MODE");
        controller = Robolectric.buildActivity(PortalActivity.class, intent).setup();
        HomeNewFragment home = (HomeNewFragment) controller.get().getSupportFragmentManager().findFragmentByTag("home");
        HomeConvListFragment waiting = (HomeConvListFragment) home.fragments.get(0);
        for (long end = System.currentTimeMillis() + 20_000; waiting.items.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        layout(waiting.getView());
        TextView time = waiting.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.last_send_time);
        assertEquals(" 将在01-02 10:30来电", time.getText().toString());
        DrawableMarginSpan icon = ((Spanned) time.getText()).getSpans(0, 1, DrawableMarginSpan.class)[0];
        assertTrue(icon.getLeadingMargin(true) > 0);
    }

    /** The waiting list, left for another status tab and shown again, still reloads itself every five minutes. */
    @Test
    public void waitingListKeepsItsTimedReloadAfterTheTabsAreSwitchedBack() throws Exception {
        String search = "/mtop.briretec.alidoc.contactsession.search/3.0";
        gateway.answers.put(search, "{\"ret\": [\"SUCCESS::call succeeded\"], \"data\": {\"hasNext\": false, \"result\": []}}");
        Intent intent = new Intent(app, PortalActivity.class).putExtra("workbench_mode", "WORK_MODE");
        controller = Robolectric.buildActivity(PortalActivity.class, intent).setup();
        HomeNewFragment home = (HomeNewFragment) controller.get().getSupportFragmentManager().findFragmentByTag("home");
        shadowOf(Looper.getMainLooper()).idle();
        home.chatStatusTab.selectTab(1, true);
        shadowOf(Looper.getMainLooper()).idle();
        home.chatStatusTab.selectTab(0, true);
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        gateway.bodies.remove(search);

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(5));
        for (long end = System.currentTimeMillis() + 20_000; !gateway.bodies.containsKey(search) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(gateway.bodies.keySet().toString(), String.valueOf(gateway.bodies.get(search)).contains("\"sessionStatus\":\"0\""));
    }

    private static String quickRow(String id, String name, int remainSec) {
        return "{\"id\": \"" + id + "\", \"patientUserId\": \"u" + id + "\", \"patientName\": \"" + name
                + "\", \"simpleVisitVo\": {\"visitId\": \"v" + id + "\", \"categoryCode\": \"quick_image_text\", \"remainSec\": "
                + remainSec + "}}";
    }

    private static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
