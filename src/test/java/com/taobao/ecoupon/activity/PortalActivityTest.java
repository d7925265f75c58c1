package com.taobao.ecoupon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.briretec.client.app.AppContext;
import com.briretec.client.appinfo.AppInfo2;
import com.briretec.client.uitils.DensityUtil;
import com.briretec.manager.R;
import com.taobao.ecoupon.business.out.FdLoginOutData;
import com.taobao.ecoupon.fragment.HomeNewFragment;
import com.taobao.ecoupon.fragment.ProfileDXContainerFragment;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.base.AllPatientsFragment;
import com.taobao.selvodor.dr.business.out.RedDotNumOutData;
import com.taobao.selvodor.router.RouterInitializer;
import com.taobao.selvodor.router2.PageRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The portal is a frame of four tabs (work bench, community, patients - a Flutter page -, mine);
 * the work-mode home opens first, the home badge counts the unread consultations (a tab without news
 * shows none). Back in front,
 * the portal asks whether this login was ended elsewhere; if so the session ends and the login
 * page opens. An authorisation the login brings shows as a dialog; agreeing sends it and closes the
 * dialog once the gateway has answered. The server's personal config shows the community tab, the
 * board's news puts a dot on the mine tab, and a second back press within two seconds leaves the
 * portal; a portal link opens the tab its page query names. Rejecting an authorisation that must be
 * agreed to is sent and ends the session. A task-complete notice shows its pop (marked read at the
 * gateway); a tap on it opens the task. A tapped tab shows its icon and title in the selected colour.
 */
@RunWith(RobolectricTestRunner.class)
public class PortalActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();
    private Application app;
    private ActivityController<PortalActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().init(app);
        AppInfo2.getInstance().init(app);
        GlobalConfig.setApplication(app);
        gateway.start();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        gateway.stop();
        PortalActivity.exitPending = false;
    }

    @Test
    public void fourTabsWithTheWorkModeHomeAndItsBadge() {
        Intent intent = new Intent(app, PortalActivity.class).putExtra("workbench_mode", "WORK_MODE");
        controller = Robolectric.buildActivity(PortalActivity.class, intent).setup();
        PortalActivity portal = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        TabWidget tabs = portal.findViewById(android.R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        // a tab without news shows no badge
        assertEquals(View.GONE, tabs.getChildTabViewAt(2).findViewById(R.id.tab_new_msg_number).getVisibility());
        String[] titles = {"工作台", "社区服务", "患者", "我的"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tab_text)).getText().toString());
        }
        assertTrue(portal.getSupportFragmentManager().findFragmentByTag("home") instanceof HomeNewFragment);

        RedDotNumOutData unread = new RedDotNumOutData();
        unread.advicingCount = 100;
        unread.waitAdviceCount = 20;
        portal.onRedDotNumChangeListener(unread);
        TextView badge = tabs.getChildTabViewAt(0).findViewById(R.id.tab_new_msg_number);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("99+", badge.getText().toString());

        ((TabHost) portal.findViewById(android.R.id.tabhost)).setCurrentTabByTag("patient");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(portal.getSupportFragmentManager().findFragmentByTag("patient") instanceof AllPatientsFragment);
        ((TabHost) portal.findViewById(android.R.id.tabhost)).setCurrentTabByTag("profile");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(portal.getSupportFragmentManager().findFragmentByTag("profile") instanceof ProfileDXContainerFragment);
    }

    @Test
    public void aTappedTabShowsItsIconAndTitleInTheSelectedColour() {
        controller = Robolectric.buildActivity(PortalActivity.class).setup();
        View mine = ((TabWidget) controller.get().findViewById(android.R.id.tabs)).getChildTabViewAt(3);
        ImageView icon = mine.findViewById(R.id.tabIcon);
        TextView title = mine.findViewById(R.id.tab_text);
        int iconBefore = ((GradientDrawable) icon.getDrawable().getCurrent()).getColor().getDefaultColor();
        int titleBefore = title.getCurrentTextColor();

        mine.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(mine.isSelected());
        assertNotEquals(iconBefore, ((GradientDrawable) icon.getDrawable().getCurrent()).getColor().getDefaultColor());
        assertNotEquals(titleBefore, title.getCurrentTextColor());
    }

    @Test
    public void aPortalLinkOpensTheTabItsPageNames() {
        RouterInitializer.registerRouters();
        shadowOf(app).clearNextStartedActivities();
        // as the Flutter tab-bar reset opens the community
        PageRouter.openPage(app, "akdoctor://page.akdoctor/portal?page=community", false);
        controller = Robolectric.buildActivity(PortalActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertEquals("community", ((TabHost) controller.get().findViewById(android.R.id.tabhost)).getCurrentTabTag());
    }

    @Test
    public void loginEndedByTheServerLogsOutToTheLoginPage() throws Exception {
        Login.init(app, "ttid", "1.0", LoginEnvType.ONLINE, null);
        Login.signIn("doctor");
        app.getSharedPreferences("LOGIN_REPORT_STATUS", 0).edit().putString("LOGIN_TIME", "1765790000000").commit();
        controller = Robolectric.buildActivity(PortalActivity.class).setup();
        PortalActivity portal = controller.get();
        shadowOf(app).clearNextStartedActivities();

        portal.onValue(0, 0L);
        Intent next = null;
        for (long end = System.currentTimeMillis() + 20_000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(LoginSelectActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(Login.checkSessionValid());
    }

    @Test
    public void personalConfigShowsTheCommunityTab() throws Exception {
        controller = Robolectric.buildActivity(PortalActivity.class).setup();
        // hidden until the server says otherwise
        View community = ((TabWidget) controller.get().findViewById(android.R.id.tabs)).getChildTabViewAt(1);
        for (long end = System.currentTimeMillis() + 20_000; community.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, community.getVisibility());
        assertTrue(gateway.bodies.containsKey("/mtop.briretec.serviceitem.yidiegu.personalization.get/1.0"));
    }

    @Test
    public void boardNewsPutsADotOnTheMineTab() throws Exception {
        controller = Robolectric.buildActivity(PortalActivity.class).setup();
        TextView dot = ((TabWidget) controller.get().findViewById(android.R.id.tabs)).getChildTabViewAt(3)
                .findViewById(R.id.tab_new_msg_number);
        int sixDp = DensityUtil.dipToPx(app, 6);
        for (long end = System.currentTimeMillis() + 20_000; dot.getMaxWidth() != sixDp && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the badge becomes a plain 6dp dot
        assertEquals(sixDp, dot.getMaxWidth());
        assertEquals(View.VISIBLE, dot.getVisibility());
    }

    @Test
    public void secondBackPressLeavesThePortal() {
        controller = Robolectric.buildActivity(PortalActivity.class).setup();
        PortalActivity portal = controller.get();
        long later = SystemClock.uptimeMillis() + 1000;
        KeyEvent back = new KeyEvent(later, later, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0);

        portal.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("再按一次返回键退出医蝶谷", ShadowToast.getTextOfLatestToast());
        assertFalse(portal.isFinishing());
        portal.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(portal.isFinishing());
    }

    @Test
    public void loginAuthorisationIsSentAndItsDialogClosedWhenAnswered() throws Exception {
        FdLoginOutData.DoctorAuthorize authorize = new FdLoginOutData.DoctorAuthorize();
        authorize.source = "third_party";
        authorize.title = "Data use";
        authorize.contentUrl = "https://pages.example/auth";
        authorize.positiveText = "Agree";
        authorize.negativeText = "Reject";
        authorize.syncRequest = true;
        java.util.ArrayList<FdLoginOutData.DoctorAuthorize> list = new java.util.ArrayList<>();
        list.add(authorize);
        controller = Robolectric.buildActivity(PortalActivity.class,
                new Intent(app, PortalActivity.class).putParcelableArrayListExtra("authorizeDialog", list)).setup();
        Dialog dialog = controller.get().authorizeDialogs.get("third_party");
        assertTrue(dialog.isShowing());
        assertEquals("Data use", ((TextView) dialog.findViewById(R.id.selvodor_common_title)).getText().toString());
        // the page the authorisation names has room below its title
        View decor = dialog.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        View page = dialog.findViewById(R.id.selvodor_common_webview);
        assertTrue(page.getMeasuredHeight() > 0);
        assertTrue(dialog.findViewById(R.id.selvodor_common_title).getBottom() <= dialog.findViewById(R.id.selvodor_common_submit).getTop());
        // no agreement text: no agreement row (its box and text hide with it)
        assertFalse(dialog.findViewById(R.id.selvodor_common_agreement_check).isShown());

        dialog.findViewById(R.id.selvodor_common_submit).performClick();
        for (long end = System.currentTimeMillis() + 20_000; dialog.isShowing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(dialog.isShowing());
        String sent = gateway.bodies.get("/mtop.briretec.service.item.doctor.auth/2.0");
        assertTrue(sent, sent.contains("third_party") && sent.contains("authorized"));
    }

    @Test
    public void taskCompleteNoticeShowsItsPopMarkedReadAndOpensTheTask() throws Exception {
        java.lang.reflect.Field stack = com.briretec.client.activitystack.ActivityStack.class.getDeclaredField("instance");
        stack.setAccessible(true);
        stack.set(null, null);
        com.briretec.client.activitystack.ActivityStack.getInstance().init(app);
        com.taobao.selvodor.router.RouterInitializer.registerRouters();
        controller = Robolectric.buildActivity(PortalActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();

        com.alibaba.fastjson.JSONObject task = new com.alibaba.fastjson.JSONObject();
        task.put("taskInstanceId", "t-77");
        task.put("title", "Profile completed");
        task.put("awardPoints", "5");
        task.put("jumpUrl", "https://pages.example/task/next");
        com.alibaba.fastjson.JSONObject notice = new com.alibaba.fastjson.JSONObject();
        notice.put("noticeId", "task-" + System.nanoTime());
        notice.put("domain", "ALIDOC");
        notice.put("bizDomain", "task_complete_pop");
        notice.put("content", task.toJSONString());
        com.briretec.client.model.AHPushMessage push = new com.briretec.client.model.AHPushMessage();
        push.bizDomain = "task_complete_pop";
        push.messageId = "agoo-" + notice.getString("noticeId");
        push.body = notice.toJSONString();
        com.briretec.im.push.NoticeDispatcher.dispatch(push);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog pop = controller.get().taskCompleteDialog;
        assertTrue(pop.isShowing());
        assertEquals("Profile completed", ((TextView) pop.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("+5", ((TextView) pop.findViewById(R.id.tv_integral)).getText().toString());
        String path = "/mtop.briretec.alidoc.task.instance.markfinishpopread/1.0";
        for (long end = System.currentTimeMillis() + 20_000; !gateway.bodies.containsKey(path) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        assertTrue(gateway.bodies.get(path), gateway.bodies.get(path).contains("t-77"));

        // the pop's close button has room, and a tap on the pop's title reaches the pop
        assertTrue(pop.findViewById(R.id.imv_complete_pop_close).getWidth() > 0);
        SettingActivityTest.tap(pop.findViewById(R.id.tv_title));
        assertFalse(pop.isShowing());
        String page = android.net.Uri.decode(shadowOf(app).getNextStartedActivity().toUri(0));
        assertTrue(page, page.contains("pages.example/task/next"));
    }

    @Test
    public void rejectingAForcedAuthorisationIsSentAndEndsTheSession() throws Exception {
        Login.init(app, "ttid", "1.0", LoginEnvType.ONLINE, null);
        Login.signIn("doctor");
        FdLoginOutData.DoctorAuthorize authorize = new FdLoginOutData.DoctorAuthorize();
        authorize.source = "platform";
        authorize.title = "Service terms";
        authorize.contentUrl = "https://pages.example/terms";
        authorize.positiveText = "Agree";
        authorize.negativeText = "Reject";
        authorize.forceAgree = true;
        java.util.ArrayList<FdLoginOutData.DoctorAuthorize> list = new java.util.ArrayList<>();
        list.add(authorize);
        controller = Robolectric.buildActivity(PortalActivity.class,
                new Intent(app, PortalActivity.class).putParcelableArrayListExtra("authorizeDialog", list)).setup();
        Dialog dialog = controller.get().authorizeDialogs.get("platform");

        dialog.findViewById(R.id.selvodor_common_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Login.checkSessionValid());
        String path = "/mtop.briretec.service.item.doctor.auth/2.0";
        for (long end = System.currentTimeMillis() + 20_000; !gateway.bodies.containsKey(path) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        String sent = gateway.bodies.get(path);
        assertTrue(sent, sent.contains("platform") && sent.contains("rejected"));
    }

    /** The notice list's next page fails; the footer's retry asks for that page again, not the one after it. */
    @Test
    public void failedNoticePageIsAskedAgainByTheFootersRetry() throws Exception {
        String api = "/mtop.briretec.service.item.notice.list/1.0";
        gateway.answers.put(api, noticePage(1));
        NoticeListActivity notices = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        android.widget.ListView list = (android.widget.ListView) ((com.handmark.pulltorefresh.library.TMPullToRefreshListView)
                notices.findViewById(R.id.notice_list)).getRefreshableView();
        for (long end = System.currentTimeMillis() + 20_000; list.getAdapter().getCount() < 10 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View more = notices.findViewById(R.id.list_getmore_foot);
        gateway.answers.put(api, "{\"ret\":[\"FAIL_SYS_SERVICE_ERROR::busy\"],\"data\":{}}");
        more.performClick();
        for (long end = System.currentTimeMillis() + 20_000; !more.isClickable() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        gateway.answers.put(api, noticePage(11));
        gateway.bodies.remove(api);
        more.performClick();
        for (long end = System.currentTimeMillis() + 20_000; !gateway.bodies.containsKey(api) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(gateway.bodies.get(api), gateway.bodies.get(api).contains("\"pageNum\":\"2\""));
    }

    /** Ten notices from the number given, of thirty. */
    private static String noticePage(int from) {
        StringBuilder list = new StringBuilder();
        for (int i = from; i < from + 10; i++) {
            list.append(i == from ? "" : ",").append("{\"noticeId\":\"n").append(i).append("\",\"noticeTitle\":\"Notice ").append(i).append("\"}");
        }
        return "{\"ret\":[\"SUCCESS::call succeeded\"],\"data\":{\"totalCount\":30,\"noticeList\":[" + list + "]}}";
    }

}
