package com.briretec.client.videoplay.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.taobao.windvane.webview.IWVWebView;


import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.IntentRouter;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.NavigationService;
import com.briretec.client.videoplay.community.factory.CommunityViewFactory;
import com.briretec.client.videoplay.community.factory.ViewFactory;
import com.briretec.community.ui.R;
import com.briretec.consult.ConsultSdk;
import com.taobao.selvodor.webview.BrowserActivity;
import com.briretec.community.dialog.CommentListFragmentDialog;
import com.briretec.community.dialog.InputCommentDialog;
import com.briretec.community.ui.CommunityInteractiveView;
import com.briretec.player.core.InitProvider;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.uc.havana.AccountSDKAPI;

import com.briretec.router.core.AHRouter;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.router.RouterInitializer;

import com.taobao.ecoupon.activity.SettingActivityTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The community video link (as VideoConfigActivity's test links give it) opens the feed page
 * with the video's fields as extras.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityVideoFeedRouteTest {

    @Test
    public void communityVideoPathOpensTheFeedWithItsVideo() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        RouterInitializer.registerRouters();

        assertTrue(AHRouter.open(app, "/live_consult_route/community_video?contentId=c-1&duration=29&url=https%3A%2F%2Fv.example%2F1.mp4").isSuccess());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CommunityVideoFeedActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("c-1", intent.getStringExtra("contentId"));
        assertEquals("https://v.example/1.mp4", intent.getStringExtra("url"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's screen
    public void signedInViewerLikesFavoursAndCommentsOnTheVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AccountSDKAPI.setSession(new AccountSDKAPI.AccountSession("m3", "Dr. Zhao"));
        // as on a device: the player module the start registers (InitProvider), and a wifi connection
        Robolectric.setupContentProvider(InitProvider.class);
        onWifi(app);
        List<String> events = new ArrayList<>();
        // a web page that is open meanwhile (the event center holds it weakly)
        IWVWebView webPage = (IWVWebView) Proxy.newProxyInstance(IWVWebView.class.getClassLoader(), new Class[]{IWVWebView.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("fireEvent")) {
                        events.add(args[0] + " " + args[1]);
                    }
                    return method.getName().equals("hashCode") ? System.identityHashCode(proxy)
                            : method.getName().equals("equals") ? proxy == args[0] : null;
                });
        WVStandardEventCenter.addPage(webPage);
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            CommunityVideoFeedActivity page = Robolectric.buildActivity(CommunityVideoFeedActivity.class, new Intent()
                    .putExtra("contentId", "c-1").putExtra("url", "https://v.example/1.mp4")).setup().get();
            CommunityInteractiveView actions = null;
            for (long end = System.currentTimeMillis() + 20_000; actions == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                actions = find(page.getWindow().getDecorView(), CommunityInteractiveView.class);
            }
            TextView likes = actions.findViewById(R.id.like_view).findViewById(R.id.textViewRight);
            TextView favours = actions.findViewById(R.id.favorite_view).findViewById(R.id.textViewRight);
            TextView comments = actions.findViewById(R.id.comment_view).findViewById(R.id.textView);
            assertEquals("3", likes.getText().toString());

            // like and favourite (tapped on the screen, where the back button does not cover them): counted at
            // once, told to the server, and open web pages hear of both
            SettingActivityTest.tap(actions.findViewById(R.id.like_view).findViewById(R.id.lottie));
            SettingActivityTest.tap(actions.findViewById(R.id.favorite_view).findViewById(R.id.lottie));
            assertEquals("4", likes.getText().toString());
            assertEquals("2", favours.getText().toString());
            for (long end = System.currentTimeMillis() + 20_000; events.size() < 2 && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(events.toString(), events.contains("ah_community_personal_info_changed {\"action\":\"community_post_liked\",\"contentId\":\"c-1\"}"));
            assertTrue(events.toString(), events.contains("ah_community_personal_info_changed {\"action\":\"community_post_collected\",\"contentId\":\"c-1\"}"));

            // the comment bar opens the input; the sent comment is published and counted
            actions.findViewById(R.id.edit_comment).performClick();
            InputCommentDialog input = (InputCommentDialog) ShadowDialog.getLatestDialog();
            ((EditText) input.findViewById(R.id.input_editText)).setText("Good point");
            input.findViewById(R.id.input_send).performClick();
            for (long end = System.currentTimeMillis() + 20_000; "2".equals(comments.getText().toString()) && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("3", comments.getText().toString());

            // a tap on the comment icon opens the video's comment list
            SettingActivityTest.tap(actions.findViewById(R.id.comment_view).findViewById(R.id.imageView));
            assertTrue(page.getSupportFragmentManager().findFragmentByTag("commentListFragmentDialog") instanceof CommentListFragmentDialog);
        } finally {
            AccountSDKAPI.setSession(null);
            gateway.stop();
        }
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text measured as on a device
    public void tappingTheVideosTopicOpensTheTopicPageWithTheViewersPlace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        RouterInitializer.registerRouters();
        // the navigation the application registers at its start (PageJumpUtil goes through it)
        ConsultSdk.registerComponent(NavigationService.class, new IntentRouter());
        Robolectric.setupContentProvider(InitProvider.class);
        onWifi(app);
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        org.robolectric.android.controller.ActivityController<CommunityVideoFeedActivity> controller = null;
        try {
            controller = Robolectric.buildActivity(CommunityVideoFeedActivity.class, new Intent()
                    .putExtra("contentId", "c-1").putExtra("url", "https://v.example/1.mp4")).setup();
            CommunityVideoFeedActivity page = controller.get();
            RecyclerView topics = null;
            for (long end = System.currentTimeMillis() + 20_000; topics == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                topics = find(page.getWindow().getDecorView(), RecyclerView.class, TopicAdapter.class);
            }
            topics.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            topics.layout(0, 0, 1080, 200);
            assertEquals("Hygiene", ((TextView) find(topics.getChildAt(0), TextView.class)).getText().toString());
            // the video belongs to no group: its item shows no group guide (no join button)
            View item = topics;
            while (item.findViewById(R.id.tv_jump_group) == null) {
                item = (View) item.getParent();
            }
            assertFalse(item.findViewById(R.id.tv_jump_group).isShown());
            // nor, being someone else's, an audit banner
            assertFalse(item.findViewById(R.id.tv_audit_status).isShown());
            // the description shows folded under its label; a tap opens it, once open the next tap folds it again
            TextView description = item.findViewById(R.id.tv_content);
            View box = item.findViewById(R.id.expand_container);
            assertTrue(description.getText().toString().endsWith("展开"));
            int folded = box.getHeight();
            description.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            assertTrue(box.getHeight() > folded);
            assertTrue(item.findViewById(R.id.view_collapse).isShown());
            item.findViewById(R.id.tv_content).performClick();
            assertEquals(View.GONE, item.findViewById(R.id.view_collapse).getVisibility());
            topics.getChildAt(0).performClick();

            Intent web = shadowOf(app).getNextStartedActivity();
            assertEquals(BrowserActivity.class.getName(), web.getComponent().getClassName());
            String url = Uri.decode(web.toUri(0));
            assertTrue(url, url.contains("https://h5.example.com/topic.html?id=t5&cityName="));
            assertTrue(url, url.contains("&latitude=") && url.contains("&longitude="));
        } finally {
            if (controller != null) {
                controller.pause().stop().destroy();
            }
            gateway.stop();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }


    @Test
    public void aFailedVideoRequestShowsItsErrorWithARetry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        // the community layouts the application registers at its start (DianApplicationLike)
        ServiceRegistry.getInstance().register(ViewFactory.class, new CommunityViewFactory());
        Robolectric.setupContentProvider(InitProvider.class);
        onWifi(app);
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.answers.put("/mtop.briretec.alidoc.social.content.detail/1.0", "{\"ret\":[\"FAIL_SYS_SERVICE_TIMEOUT::Busy, try later\"],\"data\":{}}");
        gateway.start();
        try {
            CommunityVideoFeedActivity page = Robolectric.buildActivity(CommunityVideoFeedActivity.class, new Intent()
                    .putExtra("contentId", "c-1").putExtra("url", "https://v.example/1.mp4")).setup().get();
            TextView error = null;
            for (long end = System.currentTimeMillis() + 20_000; (error == null || !error.isShown()) && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                error = page.findViewById(R.id.ah_loading_error_tv_title);
            }
            assertEquals("Busy, try later", error.getText().toString());

            // the retry asks for the video again
            gateway.bodies.clear();
            page.findViewById(R.id.ah_loading_error_btn_retry).performClick();
            for (long end = System.currentTimeMillis() + 20_000; gateway.bodies.isEmpty() && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(gateway.bodies.containsKey("/mtop.briretec.alidoc.social.content.detail/1.0"));
        } finally {
            gateway.stop();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Puts the device on wifi, where the play page plays without asking. */
    public static void onWifi(Application app) {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
    }

    static RecyclerView find(View view, Class<RecyclerView> type, Class<?> adapter) {
        if (type.isInstance(view) && adapter.isInstance(((RecyclerView) view).getAdapter())) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i), type, adapter);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
