package io.flutter.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alipay.mobile.mascanengine.MaScanResult;
import com.alipay.mobile.mascanengine.MaScanType;
import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.share.ShareInitializer;
import com.briretec.flutter.FlutterBootstrap;
import com.idlefish.flutterboost.FlutterBoost;
import com.briretec.scan.BaseScanActivity;
import com.briretec.scan.ScanManager;
import com.briretec.video.app.MediaProcessor;
import com.briretec.video.business.album.AHAlbumActivity;
import com.briretec.video.framework.model.data.ALHMediaAlbum;
import com.quaretor.flutter.UmpMtopPlugin;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.uc.platform.base.MobilePlatform;
import com.uc.share.sdk.ShareSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * A new engine registers the app's plugin list: engine plugins (ump mtop, albbaccount) and the
 * registrar ones (ump base) answer on their channels, and a sign-in SDK broadcast reaches Dart.
 * Then one call of each plugin's channel, as the Dart side makes it.
 */
@RunWith(RobolectricTestRunner.class)
public class GeneratedPluginRegistrantTest {

    private final List<Object> replies = new ArrayList<>();

    private final MethodChannel.Result result = new MethodChannel.Result() {
        @Override
        public void success(Object value) {
            replies.add(value);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            replies.add("error:" + errorCode);
        }

        @Override
        public void notImplemented() {
            replies.add("notImplemented");
        }
    };

    @Test
    public void newEngineRegistersThePlugins() {
        Application app = RuntimeEnvironment.getApplication();
        FlutterEngine engine = new FlutterEngine(app);
        DartExecutor dart = engine.getDartExecutor();
        List<String> toDart = new ArrayList<>();
        dart.addDartListener((channel, call, r) -> toDart.add(channel + "/" + call.method));

        assertTrue(engine.getPlugins().has(UmpMtopPlugin.class));
        dart.dispatchMethodCall("ump_albbaccount_plugin", new MethodCall("isLogin", new HashMap<>()), result);
        dart.dispatchMethodCall("ump_base_plugin", new MethodCall("getPlatformVersion", new HashMap<>()), result);
        assertEquals(false, replies.get(0));
        assertTrue(String.valueOf(replies.get(1)).startsWith("Android "));

        LoginBroadcastHelper.sendLoginBroadcast(app, LoginAction.NOTIFY_LOGOUT);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toDart.toString(), toDart.contains("ump_albbaccount_plugin/onALBBAccountLogoutSuccess"));
    }

    @Test
    public void scanChannelOpensTheScanPageAndHandsTheCodeToDart() {
        Application app = RuntimeEnvironment.getApplication();
        DartExecutor dart = new FlutterEngine(app).getDartExecutor();
        List<Object> toDart = new ArrayList<>();
        dart.addDartListener((channel, call, r) -> toDart.add(call.arguments));

        dart.dispatchMethodCall("ump_barcode_scan", new MethodCall("scan", withCallbackId(5, new HashMap<>())), result);
        assertEquals(BaseScanActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // the scan page reports the code it read
        ScanManager.getInstance().getCallback().onResult(new MaScanResult("https://example.com/d/1", MaScanType.QR, null));

        Map<?, ?> reply = (Map<?, ?>) toDart.get(0);
        assertEquals(5, reply.get("callbackId"));
        Map<?, ?> data = (Map<?, ?>) reply.get("data");
        assertEquals("QRCode", data.get("type"));
        assertEquals("https://example.com/d/1", data.get("content"));
    }

    @Test
    public void shareChannelReportsDingTalkAndAlipayWithoutTheirAppsAsNotInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        ShareInitializer.init(app);
        // the share SDK follows the resumed page (a singleton: the first test's Application keeps its callbacks)
        ShareSDK.getInstance(app).onActivityResumed(Robolectric.buildActivity(Activity.class).setup().get());
        DartExecutor dart = new FlutterEngine(app).getDartExecutor();
        List<Object> toDart = new ArrayList<>();
        dart.addDartListener((channel, call, r) -> toDart.add(call.arguments));
        Map<String, Object> page = new HashMap<>();
        page.put("contentType", 2);
        page.put("title", "t");
        page.put("content", "c");
        page.put("shareUrl", "https://example.com/s");
        page.put("imageData", "");
        page.put("thumbData", "");
        Map<String, Object> type = new HashMap<>();
        type.put("type", 8);

        dart.dispatchMethodCall("ump_share_plugin", new MethodCall("isSupport", type), result);
        dart.dispatchMethodCall("ump_share_plugin", new MethodCall("shareToDTalk", withCallbackId(1, page)), result);
        dart.dispatchMethodCall("ump_share_plugin", new MethodCall("shareToAliPay", withCallbackId(2, page)), result);

        assertEquals(false, replies.get(0));
        assertEquals("DD Not Installed", ((Map<?, ?>) ((Map<?, ?>) toDart.get(0)).get("data")).get("message"));
        assertEquals("AliPay Not Installed", ((Map<?, ?>) ((Map<?, ?>) toDart.get(1)).get("data")).get("message"));
    }

    @Test
    public void mtopChannelAnswersWithTheGatewaysDataAndUploadsAPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            DartExecutor dart = new FlutterEngine(app).getDartExecutor();
            Map<String, Object> request = new HashMap<>();
            request.put("api_name", "mtop.health.search.getSpuInfoByBarCode");
            request.put("version", "2.0");
            request.put("needSession", false);
            Map<String, Object> para = new HashMap<>();
            para.put("barCode", "6901234567892");
            request.put("para", para);
            Map<String, Object> args = new HashMap<>();
            args.put("data", request);

            dart.dispatchMethodCall("ump.flutter.io/mtop", new MethodCall("request", args), result);
            await(() -> !replies.isEmpty());

            Map<?, ?> reply = (Map<?, ?>) replies.get(0);
            assertEquals(true, reply.get("success"));
            assertTrue(String.valueOf(reply.get("data")), String.valueOf(reply.get("data")).contains("Scanned page"));

            // a picture goes up to the file service and Dart gets its address
            File picture = new File(app.getCacheDir(), "picture.png");
            java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3});
            Map<String, Object> upload = new HashMap<>();
            upload.put("imagePath", picture.getPath());
            dart.dispatchMethodCall("ump.flutter.io/mtop", new MethodCall("uploadImage", upload), result);
            await(() -> replies.size() > 1);
            assertEquals("https://img.example.com/scan/picture.png", ((Map<?, ?>) replies.get(1)).get("succeedUrl"));
        } finally {
            gateway.stop();
        }
    }

    @Test
    public void logChannelsWriteAtTheLevelsDartAsksFor() {
        DartExecutor dart = new FlutterEngine(RuntimeEnvironment.getApplication()).getDartExecutor();
        Map<String, Object> taoLog = new HashMap<>();
        taoLog.put("tag", "FlutterPage");
        taoLog.put("content", "opened");
        taoLog.put("type", "1");
        Map<String, Object> ulog = new HashMap<>();
        ulog.put("level", 3);
        ulog.put("tag", "FlutterPage");
        ulog.put("message", "slow frame");

        dart.dispatchMethodCall("ah_taoLog_plugin", new MethodCall("taoLog", taoLog), result);
        dart.dispatchMethodCall("ump_ulog_plugin", new MethodCall("printLog", ulog), result);
        dart.dispatchMethodCall("ah_toast", new MethodCall("sampleMethod", null), result);

        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.endsWith("FlutterPage")) {
                logs.add(item.type + ":" + item.msg);
            }
        }
        assertTrue(logs.toString(), logs.stream().anyMatch(l -> l.startsWith(android.util.Log.ERROR + ":") && l.contains("opened")));
        assertTrue(logs.toString(), logs.contains(android.util.Log.WARN + ":slow frame"));
        assertEquals("ok", replies.get(0));
        assertEquals(true, replies.get(1));
    }

    @Test
    public void userTrackChannelSendsThePagesEventsToAnalytics() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        // as the app's initPlugin does, on the engine FlutterBoost starts (a loose engine would leave the
        // app's plugin keys and its login-event receivers with no FlutterBoost behind them)
        FlutterBoost.instance().setup(app, null, FlutterBootstrap::initialize, null, null);
        FlutterEngine engine = FlutterBoost.instance().getEngine();
        Map<String, Object> event = new HashMap<>();
        event.put("type", "custom");
        event.put("eventId", 19999);
        event.put("pageName", "Page_Consult");
        event.put("arg1", "share_click");
        event.put("params", new HashMap<>());

        engine.getDartExecutor().dispatchMethodCall("uc.flutter.io/userTrack", new MethodCall("commitut", event), result);

        assertEquals(1, ((Map<?, ?>) replies.get(0)).get("success"));
        boolean sent = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UTTracker")) {
            sent |= item.msg.contains("Page_Consult") && item.msg.contains("share_click");
        }
        assertTrue(sent);
    }

    @Test
    public void imagePickerOpensTheAlbumAndHandsThePickedPictureToDart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the stack keeps the Application of the first test in this JVM; each test has its own
        java.lang.reflect.Field stack = ActivityStack.class.getDeclaredField("instance");
        stack.setAccessible(true);
        stack.set(null, null);
        ActivityStack.getInstance().init(app);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        DartExecutor dart = new FlutterEngine(app).getDartExecutor();
        List<String> toDart = new ArrayList<>();
        dart.addDartListener((channel, call, r) -> toDart.add(call.method + " " + call.arguments));
        Map<String, Object> args = new HashMap<>();
        args.put("config", "{\"picMaxNum\":3,\"supportOriginal\":true}");

        dart.dispatchMethodCall("ah_image_picker_plugin", new MethodCall("jumpAHAlbum", args), result);
        assertEquals(true, replies.get(0));
        Intent album = shadowOf(page).getNextStartedActivity();
        assertEquals(AHAlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(3, album.getIntExtra("maxImageCount", 0));

        // the album page hands back the picked picture
        ALHMediaAlbum picked = new ALHMediaAlbum(false);
        picked.imagePath = "/sdcard/DCIM/a.jpg";
        MediaProcessor.getAlbumCallback().onAlbumSelected(Collections.singletonList(picked));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toDart.toString(), toDart.get(0).startsWith("onAHAlbumCallback") && toDart.get(0).contains("/sdcard/DCIM/a.jpg"));
    }

    @Test
    public void mediaChannelSavesThePictureToTheAlbum() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MobilePlatform.init(new MobilePlatform.Builder(app).build());
        DartExecutor dart = new FlutterEngine(app).getDartExecutor();
        File picture = new File(app.getCacheDir(), "shot.png");
        Map<String, Object> args = new HashMap<>();
        args.put("file_path", picture.getPath());

        dart.dispatchMethodCall("ump_media_plugin", new MethodCall("saveToAlbum", args), result);
        await(() -> ShadowMediaScannerConnection.getSavedPaths().contains(picture.getPath()));

        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(picture.getPath()));
    }

    @Test
    public void textureChannelGivesEachImageItsOwnTexture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DartExecutor dart = new FlutterEngine(app).getDartExecutor();
        File picture = new File(app.getCacheDir(), "a.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Map<String, Object> image = new HashMap<>();
        image.put("uri", "file://" + picture.getPath());

        dart.dispatchMethodCall("flutter.ump/textureImage", new MethodCall("create", image), result);
        dart.dispatchMethodCall("flutter.ump/textureImage", new MethodCall("create", image), result);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, replies.size());
        assertTrue(replies.toString(), !((Map<?, ?>) replies.get(0)).get("textureId").equals(((Map<?, ?>) replies.get(1)).get("textureId")));
    }

    private static Map<String, Object> withCallbackId(int id, Map<String, Object> data) {
        Map<String, Object> args = new HashMap<>();
        args.put("callbackId", id);
        args.put("data", data);
        return args;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
