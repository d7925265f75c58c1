package com.briretec.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Build;
import android.os.Looper;
import android.util.Log;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.flutter.bridge.plugins.SelvoDorPlugin;
import com.briretec.flutter.container.YidieguFlutterActivity;
import com.idlefish.flutterboost.FlutterBoost;
import com.taobao.alijk.album.controller.AlbumSwitchAcitivity;
import com.taobao.alijk.album.helper.AlbumHelper;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.ecoupon.gallery.JKGalleryActivity;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.mobile.dipei.util.Constants;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.log.TLogController;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.router.RouterInitializer;
import com.taobao.selvodor.session.DoctorPrefs;
import com.ut.device.UTDevice;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The jobs behind the "selvodor_flutter_plugin" channel, called as the Dart side calls them on the
 * engine FlutterBoost starts: what Dart gets back, the page opened or closed, the request sent and
 * the errors Dart sees.
 */
@RunWith(RobolectricTestRunner.class)
public class SelvoDorPluginJobsTest {

    private final List<Object> replies = new ArrayList<>();
    private final List<ActivityController<?>> pages = new ArrayList<>();
    private Application app;

    private final MethodChannel.Result result = new MethodChannel.Result() {
        @Override
        public void success(Object value) {
            replies.add(value);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            replies.add(Arrays.asList("error", errorCode, errorDetails));
        }

        @Override
        public void notImplemented() {
            replies.add("notImplemented");
        }
    };

    @Before
    public void startEngine() throws Exception {
        app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        // the stack may still watch the Application of an earlier test in this JVM
        Field stack = ActivityStack.class.getDeclaredField("instance");
        stack.setAccessible(true);
        stack.set(null, null);
        ActivityStack.getInstance().init(app);
        FlutterBoost.instance().setup(app, null, FlutterBootstrap::initialize, null, null);
    }

    @After
    public void closePages() {
        for (ActivityController<?> page : pages) {
            page.pause().stop().destroy();
        }
    }

    private void call(String method, Object arguments) {
        FlutterBoost.instance().getEngine().getDartExecutor().dispatchMethodCall(SelvoDorPlugin.pluginName,
                new MethodCall(method, arguments), result);
    }

    private static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String logs(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> page = Robolectric.buildActivity(type, intent).setup();
        pages.add(page);
        return page.get();
    }

    @Test
    public void requestGoesToTheGatewayAndItsAnswerOrFailureBackToDart() throws Exception {
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            String api = "mtop.briretec.alidoc.flutter.patient.query";
            Map<String, Object> query = args("api_name", api, "version", "1.0", "useAuth", "1",
                    "para", args("pageNo", 3, "keyword", "Seven"));
            call("onRequest", query);
            waitFor(() -> !replies.isEmpty());
            // the answer's data as JSON text, added to Dart's own arguments
            Map<?, ?> answer = (Map<?, ?>) replies.get(0);
            assertEquals(api, answer.get("api_name"));
            assertTrue(String.valueOf(answer.get("data")), String.valueOf(answer.get("data")).contains("\"name\":\"Patient Seven\""));
            // every parameter goes to the gateway as text
            String sent = gateway.bodies.get("/" + api + "/1.0");
            assertTrue(sent, sent.contains("\"pageNo\":\"3\"") && sent.contains("\"keyword\":\"Seven\""));

            // a refusal of the gateway, and an API it does not know: Dart gets the code and its own arguments
            Map<String, Object> removal = args("api_name", "mtop.briretec.alidoc.flutter.patient.remove", "version", "1.0");
            call("onRequest", removal);
            waitFor(() -> replies.size() > 1);
            assertEquals(Arrays.asList("error", "FAIL_BIZ_PATIENT_IN_CONSULT", removal), replies.get(1));
            Map<String, Object> unknown = args("api_name", "mtop.briretec.alidoc.flutter.none", "version", "1.0");
            call("onRequest", unknown);
            waitFor(() -> replies.size() > 2);
            assertEquals(Arrays.asList("error", "ANDROID_SYS_HTTP_ERROR", unknown), replies.get(2));
        } finally {
            gateway.stop();
        }
    }

    @Test
    public void uploadRepliesWithTheFileUrlOrTheFailedPath() throws Exception {
        File photo = new File(app.getCacheDir(), "report.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        call("uploadFile", args("fileName", "report.jpg", "nativePath", photo.getPath(),
                "bizeType", "doctor_report", "serverPath", "reports"));
        waitFor(() -> !replies.isEmpty());
        assertEquals("reports_report.jpg", ((Map<?, ?>) replies.get(0)).get("fileUrl"));

        String missing = new File(app.getCacheDir(), "gone.jpg").getPath();
        call("uploadFile", args("fileName", "gone.jpg", "nativePath", missing, "bizeType", "doctor_report",
                "serverPath", "reports"));
        waitFor(() -> replies.size() > 1);
        List<?> failure = (List<?>) replies.get(1);
        assertEquals(Arrays.asList("FILE_UPLOAD_FAILED", missing), Arrays.asList(failure.get(1), failure.get(2)));
    }

    @Test
    public void dialAndPhotoViewOpenTheirPages() {
        call("dial", args("tel", "057188880000"));
        Intent dialer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dialer.getAction());
        assertEquals("tel:057188880000", dialer.getDataString());

        Activity top = open(Activity.class, new Intent(app, Activity.class));
        call("showPhotoView", args("photoUrl", Arrays.asList("https://img.example.org/1.jpg", "https://img.example.org/2.jpg")));
        Intent gallery = shadowOf(top).getNextStartedActivity();
        assertEquals(JKGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(2, gallery.getStringArrayExtra(Constants.KEY_PIC_URLS).length);
        // no photos: nothing opens, Dart still hears true
        call("showPhotoView", args("photoUrl", Collections.emptyList()));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(Arrays.asList("Y", true, true), replies);
    }

    @Test
    public void pickImageRepliesWithThePickedPathOrCancel() throws Exception {
        Field lastClick = AlbumHelper.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // an album another test opened moments ago would make the helper drop this one as a double tap
        lastClick.setLong(AlbumHelper.getInstance(), 0);
        call("pickImage", null);
        assertEquals(AlbumSwitchAcitivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // what the album screen hands back
        AlbumHelper.getInstance().success(new String[]{"/cache/album_1.jpg", "/cache/album_2.jpg"});

        lastClick.setLong(AlbumHelper.getInstance(), 0);
        call("pickImage", null);
        AlbumHelper.getInstance().cancel();
        assertEquals(Arrays.asList("/cache/album_1.jpg", Arrays.asList("error", "PICK_IMAGE_CANCELED", "")), replies);
    }

    @Test
    public void closePageClosesTheNamedFlutterPage() {
        // as the router opens a Flutter page
        YidieguFlutterActivity detail = open(YidieguFlutterActivity.class,
                FlutterIntentFactory.createFlutterIntent(app, "patientDetail", null, true));
        YidieguFlutterActivity list = open(YidieguFlutterActivity.class,
                FlutterIntentFactory.createFlutterIntent(app, "patientList", null, true));
        call("AKClosePage", args("closePageNames", "flutter/patientDetail,nativeSettings,flutter/"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(detail.isFinishing());
        assertFalse(list.isFinishing());
    }

    @Test
    public void bindAlipayAnswersAnErrorUnlessAnAuthCodeComesBack() {
        call("bindAlipay", args("sign", ""));
        call("bindAlipay", args("sign", "apiname=com.alipay.account.auth"));
        open(Activity.class, new Intent(app, Activity.class));
        call("bindAlipay", args("sign", "apiname=com.alipay.account.auth"));
        // no Alipay client on this device: the authorization comes back unauthorized
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(Arrays.asList("error", "params error", ""), Arrays.asList("error", "params error", ""),
                Arrays.asList("error", "ALIPAY_BIND_FAILED", "")), replies);
    }

    @Test
    public void trackingCallsReachTheAnalytics() {
        call("clickEvent", args("pageName", "Page_Patient_Detail", "controlName", "Button-Call",
                "params", args("patientId", "p7", "spm-cnt", "a2ox2.detail.call.1")));
        String hit = logs("UTTracker");
        assertTrue(hit, hit.contains("Page_Patient_Detail") && hit.contains("Button-Call")
                && hit.contains("patientId=p7") && hit.contains("spm-cnt=a2ox2.detail.call.1"));

        Activity top = open(Activity.class, new Intent(app, Activity.class));
        UTTracker tracker = UTAnalytics.getInstance().getDefaultTracker();
        call("updateUTpageEvent", args("routeName", "patientDetail", "spm-cnt", "a2ox2.detail", "params", args("patientId", "p7")));
        assertEquals("a2ox2.detail", tracker.getPageProperties(top).get("spm-cnt"));
        assertEquals("p7", tracker.getPageProperties(top).get("patientId"));
        // a spm-cnt of the page's own params wins, and becomes the next page's spm-url
        call("updateUTpageEvent", args("routeName", "patientDetail", "spm-cnt", "a2ox2.detail",
                "params", args("spm-cnt", "a2ox2.detail.tab.2")));
        assertEquals("a2ox2.detail.tab.2", tracker.getPageProperties(top).get("spm-cnt"));
        Object next = new Object();
        tracker.pageAppear(next, "Page_Next");
        assertEquals("a2ox2.detail.tab.2", tracker.getPageProperties(next).get("spm-url"));
        assertTrue(replies.isEmpty());
    }

    @Test
    public void logAndMonitorCallsReachTheirSinks() {
        // the log's defaults (earlier tests may have changed them): lines go to TLog, at every level
        TaoLog2.setTLogEnabled(true);
        TLogController.getInstance().setLogLevel("ALL");
        call("taoLog", args("tag", "FlutterPatient", "content", "list failed", "type", "E"));
        call("taoLog", args("tag", "FlutterPatient", "content", "list shown", "type", "I"));
        call("taoLog", args("tag", "FlutterPatient", "content", "list state", "type", "verbose"));
        List<Integer> levels = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TaoLog.FlutterPatient")) {
            levels.add(item.type);
        }
        assertEquals(Arrays.asList(Log.ERROR, Log.INFO, Log.DEBUG), levels);

        call("AHMonitorUpload", args("module", "flutter", "monitorPoint", "patientList", "isSuccess", "1",
                "extensions", args("page", "1")));
        call("AHMonitorUpload", args("module", "flutter", "monitorPoint", "patientList", "isSuccess", "0",
                "errorCode", "E100", "errorMsg", "timeout", "extensions", args()));
        String alarms = logs("AppMonitor");
        assertTrue(alarms, alarms.contains("alarm success flutter/patientList arg={\"page\":\"1\"}")
                && alarms.contains("alarm fail flutter/patientList arg=null code=E100 msg=timeout"));
        // no extensions: one error, and no success after it
        call("AHMonitorUpload", args("module", "flutter", "monitorPoint", "patientList", "isSuccess", "1"));
        assertEquals(3, replies.size());
        assertEquals(Arrays.asList("", ""), replies.subList(0, 2));
        assertEquals("exception", ((List<?>) replies.get(2)).get(1));
    }

    @Test
    public void settingsAndStoresAnswerDart() {
        GlobalConfig.AppEnvironment environment = GlobalConfig.environment;
        GlobalConfig.environment = GlobalConfig.AppEnvironment.PREVIEW;
        try {
            call("getAppEnv", null);
        } finally {
            GlobalConfig.environment = environment;
        }
        OrangeConfig.getInstance().update("flutter_patient_config", Collections.singletonMap("pageSize", "20"));
        call("fetchOrangeConfig", args("groupName", "flutter_patient_config", "key", "pageSize"));
        call("getDecideImageUrl", args("origin_url", "https://img.example.org/p7.jpg", "width", 120));
        call("getSecurityExtraData", args("key", ""));
        call("AHMemoryStorageAdd", args("patientDraft", "note"));
        call("AHMemoryStorageRemove", args("key", "patientDraft"));
        call("AHMemoryStorageQuery", args("key", "patientDraft"));
        assertEquals(Arrays.asList("PREVIEW",
                args("groupName", "flutter_patient_config", "key", "pageSize", "data", "20"),
                "https://img.example.org/p7.jpg",
                Arrays.asList("error", "params error", ""),
                "note", false), replies);
    }

    @Test
    public void communityTabAndPageNameCalls() throws Exception {
        RouterInitializer.registerRouters();
        // switching the tab bar to the community opens the portal on its community tab once the queue is idle
        call("resetTabbar", args("isCommunity", true));
        // the main queue goes idle after the next message it handles
        new Handler(Looper.getMainLooper()).post(() -> { });
        shadowOf(Looper.getMainLooper()).idle();
        Intent portal = shadowOf(app).getNextStartedActivity();
        assertEquals("com.taobao.ecoupon.activity.PortalActivity", portal.getComponent().getClassName());
        assertTrue(portal.toUri(0), portal.toUri(0).contains("community"));
        call("resetTabbar", args("isCommunity", false));
        new Handler(Looper.getMainLooper()).post(() -> { });
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // the page the analytics has on screen, and the installed version
        Map<String, Object> appear = args("pageName", "Page_PatientList");
        FlutterBoost.instance().getEngine().getDartExecutor().dispatchMethodCall("uc.flutter.io/userTrack",
                new MethodCall("pageAppear", appear), new MethodChannel.Result() {
                    public void success(Object value) { }
                    public void error(String code, String message, Object details) { }
                    public void notImplemented() { }
                });
        call("currentPageName", null);
        call("getAppVersion", null);
        assertEquals(Arrays.asList("Page_PatientList",
                app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName), replies);
    }

    @Test
    public void sessionAndDeviceCallsAnswerWhatTheAppKeeps() {
        // the signed-in doctor, as the sign-in stores it
        DoctorPrefs.resetInstances();
        try {
            DoctorPrefs.getInstance().saveDoctorInfo("{\"doctorId\":3301}", 3301L, "1", 77L, "H-88", "D-5", false,
                    "Dr. Li", "", "", "", "", "");
            call("getDoctorId", null);
            call("getDepartId", null);
            call("getUtdid", null);
            call("getPlatformVersion", null);
        } finally {
            DoctorPrefs.resetInstances();
        }
        assertEquals(Arrays.asList("3301", "H-88", UTDevice.getUtdid(app), "Android " + Build.VERSION.RELEASE), replies);
    }
}
