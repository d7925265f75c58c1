/*
 * Registers the app's Flutter plugins with one FlutterEngine, in the order they are written.
 * registerWith creates one a_2 from the engine up front and shares it across the method. Each
 * plugin is registered in one of two ways: an instance is built and passed to flutterEngine.n().a,
 * or a string key is passed to shimPluginRegistry.a and the result goes to the plugin's static
 * register or registerWith method. Every registration sits in its own try/catch, so an Exception
 * from one plugin is reported through c_2.b and the method moves on to the next.
 */
package io.flutter.plugins;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.selvodor.flutter.ah_image_picker_plugin.AhImagePickerPlugin;
import com.uc.location.FlutterLocationPlugin;
import com.uc.texture.TextureImagePlugin;
import com.uc.platform.flutter.base.PlatformVersionPlugin;

import io.flutter.c_2;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.e.a_2;
import io.flutter.plugins.connectivity.ConnectivityPlugin;
import io.flutter.plugins.videoplayer.VideoPlayerPlugin;
import io.flutter.plugins.imagepicker.ImagePickerPlugin;
import io.flutter.plugins.urllauncher.UrlLauncherPlugin;
import io.flutter.plugins.webviewflutter.WebViewFlutterPlugin;

/**
 * The androidx Keep annotation keeps this class from being removed or renamed during code
 * shrinking.
 */
@Keep
public final class GeneratedPluginRegistrant {
  /**
   * Passed as the first argument to every c_2.b call in the catch blocks below.
   */
  public static final String TAG = "GeneratedPluginRegistrant";

  /**
   * Returns nothing and rethrows no Exception, so the caller cannot tell from the call itself
   * whether any plugin failed. Because the catch blocks take only Exception, an Error thrown
   * during a registration still escapes and skips every registration after it.
   */
  public static void registerWith(@NonNull FlutterEngine flutterEngine) {
    // Built once and reused for every key-based registration below, so all those plugins go
    // through the same a_2 instance tied to this engine.
    a_2 shimPluginRegistry =
        new a_2(flutterEngine);

    // Each plugin gets its own try block. A constructor or registration call that throws an
    // Exception then skips only that plugin, and the calls after it still run.
    try {
      // Plugins registered this way are created here and handed to flutterEngine.n().a. The others
      // are registered through their static registration call on a shimPluginRegistry key. Keep the same style
      // when replacing a plugin.
      flutterEngine.n().a(new com.example.ump_albbaccount_plugin.AlbbAccountPlugin());
    } catch (Exception e) {
      // This message is a literal written apart from the constructor call above, so replacing the
      // instantiated class leaves the text unchanged unless it is edited too.
      c_2.b(TAG, "Error registering plugin ah_albbaccount_plugin, com.example.ump_albbaccount_plugin.UmpAlbbaccountPlugin", e);
    }
    try {
      // The string passed to shimPluginRegistry.a is a separate literal from the class whose
      // static register method receives the result, and here the two name different packages.
      com.uc.platform.flutter.barcode.BarcodeScanPlugin.register(shimPluginRegistry.a("com.uc.platform.flutter.ump_barcode_scan.UmpBarcodeScanPlugin"));
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin ah_barcode_scan, com.uc.platform.flutter.ump_barcode_scan.UmpBarcodeScanPlugin", e);
    }
    try {
      // This class exposes registerWith rather than register, so each line calls the static method
      // name that its plugin class declares.
      com.example.ump_baseframework_plugin.UmpBaseframeworkPlugin.registerWith(shimPluginRegistry.a("com.example.ump_baseframework_plugin.UmpBaseframeworkPlugin"));
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin ah_baseframework_plugin, com.example.ump_baseframework_plugin.UmpBaseframeworkPlugin", e);
    }
    try {
      flutterEngine.n().a(new com.selvodor.implugin.ImPlugin());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin ah_im_plugin, com.selvodor.ah_im_plugin.AhImPlugin", e);
    }
    try {
      // AhImagePickerPlugin is imported above, so this short name means the same class as a fully
      // qualified call would. Both spellings appear in this method and compile the same way.
      AhImagePickerPlugin.registerWith(shimPluginRegistry.a("com.selvodor.flutter.ah_image_picker_plugin.AhImagePickerPlugin"));
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin ah_image_picker_plugin, com.selvodor.flutter.ah_image_picker_plugin.AhImagePickerPlugin", e);
    }
    try {
      flutterEngine.n().a(new com.selvodor.lights.LightsPlugin());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin ah_lights_plugin, com.selvodor.ah_lights_plugin.AhLightsPlugin", e);
    }
    try {
      // FlutterLocationPlugin is imported, while the message below names a different class path.
      // The message text alone does not show which class was registered.
      flutterEngine.n().a(new FlutterLocationPlugin());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin ah_location_plugin, com.uc.location.UmpLocationPlugin", e);
    }
    try {
      flutterEngine.n().a(new com.quaretor.flutter.UmpMtopPlugin());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin ah_mtop_plugin, com.uapp.ump_mtop_plugin.UmpMtopPlugin", e);
    }
    try {
      flutterEngine.n().a(new com.uc.platform.flutter.ump_push_plugin.ump_push_plugin.UmpPushPlugin());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin ah_push_plugin, com.uc.platform.flutter.ump_push_plugin.ump_push_plugin.UmpPushPlugin", e);
    }
    try {
      flutterEngine.n().a(new com.selvodor.log.TaoLogPlugin());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin ah_taoLog_plugin, com.selvodor.ah_taoLog_plugin.AhTaoLogPlugin", e);
    }
    try {
      // The key passed here and the package of ToastPlugin differ, so the key cannot be rebuilt
      // from the class name when this plugin is replaced.
      com.selvodor.flutter.toast.ToastPlugin.registerWith(shimPluginRegistry.a("com.selvodor.flutter.ah_toast.AhToastPlugin"));
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin ah_toast, com.selvodor.flutter.ah_toast.AhToastPlugin", e);
    }
    try {
      // This registration follows the same shim pattern. A failure inside
      // UserTrackChannel.registerWith is caught here, and the catch does not undo anything the
      // call did before it threw.
      com.uc.c.a.usertrack.UserTrackChannel.registerWith(shimPluginRegistry.a("com.uc.flutter.plugins.user_track.UserTrackPlugin"));
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin ah_user_track, com.uc.flutter.plugins.user_track.UserTrackPlugin", e);
    }
    try {
      flutterEngine.n().a(new com.uc.aion_sdk.AionSdkPlugin());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin aion_sdk, com.uc.aion_sdk.AionSdkPlugin", e);
    }
    try {
      com.briretec.notice.NoticePlugin.registerWith(shimPluginRegistry.a("com.briretec.platform.flutter.briretec_notice_plugin.BriretecNoticePlugin"));
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin briretec_notice_plugin, com.briretec.platform.flutter.briretec_notice_plugin.BriretecNoticePlugin", e);
    }
    try {
      flutterEngine.n().a(new com.taobao.flutter.FlutterApmPlugin());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin apm_uploader, com.taobao.apmuploader.ApmUploaderPlugin", e);
    }
    try {
      // ConnectivityPlugin comes from an import, so removing this plugin also means removing that
      // import line for the file to keep compiling cleanly.
      flutterEngine.n().a(new ConnectivityPlugin());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin connectivity, io.flutter.plugins.connectivity.ConnectivityPlugin", e);
    }
    try {
      flutterEngine.n().a(new io.flutter.plugins.deviceinfo.DeviceInfoPlugin());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin device_info, io.flutter.plugins.deviceinfo.DeviceInfoPlugin", e);
    }
    try {
      // A failure here is caught like any other, so later plugins still register even though this
      // one is absent.
      flutterEngine.n().a(new com.idlefish.flutterboost.FlutterBoostPlugin());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin flutter_boost, com.idlefish.flutterboost.FlutterBoostPlugin", e);
    }
    try {
      // This uses the shim path with a key equal to the class's own fully qualified name, unlike
      // several other keys in this method.
      io.flutter.plugins.flutterexifrotation.FlutterExifRotationPlugin.registerWith(shimPluginRegistry.a("io.flutter.plugins.flutterexifrotation.FlutterExifRotationPlugin"));
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin flutter_exif_rotation, io.flutter.plugins.flutterexifrotation.FlutterExifRotationPlugin", e);
    }
    try {
      flutterEngine.n().a(new io.flutter.plugins.flutter_plugin_android_lifecycle.FlutterAndroidLifecyclePlugin());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin flutter_plugin_android_lifecycle, io.flutter.plugins.flutter_plugin_android_lifecycle.FlutterAndroidLifecyclePlugin", e);
    }
    try {
      flutterEngine.n().a(new io.github.ponnamkarthik.toast.fluttertoast.FlutterToastPlugin());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin fluttertoast, io.github.ponnamkarthik.toast.fluttertoast.FlutterToastPlugin", e);
    }
    // The key matches the class name here. Whether a key must be unique across calls depends on
    // a_2, so reuse a key only with care.
    try {
      com.taobao.highavailable.HighAvailablePlugin.registerWith(shimPluginRegistry.a("com.taobao.highavailable.HighAvailablePlugin"));
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin high_available, com.taobao.highavailable.HighAvailablePlugin", e);
    }
    try {
      com.example.imagegallerysaver.ImageGallerySaverPlugin.registerWith(shimPluginRegistry.a("com.example.imagegallerysaver.ImageGallerySaverPlugin"));
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin image_gallery_saver, com.example.imagegallerysaver.ImageGallerySaverPlugin", e);
    }
    try {
      flutterEngine.n().a(new io.flutter.plugins.packageinfo.PackageInfoPlugin());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin package_info, io.flutter.plugins.packageinfo.PackageInfoPlugin", e);
    }
    try {
      flutterEngine.n().a(new io.flutter.plugins.pathprovider.PathProviderPlugin());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin path_provider, io.flutter.plugins.pathprovider.PathProviderPlugin", e);
    }
    try {
      flutterEngine.n().a(new com.baseflow.permissionhandler.PermissionHandlerPlugin());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin permission_handler, com.baseflow.permissionhandler.PermissionHandlerPlugin", e);
    }
    try {
      flutterEngine.n().a(new io.flutter.plugins.sharedpreferences.SharedPreferencesPlugin());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin shared_preferences_android, io.flutter.plugins.sharedpreferences.SharedPreferencesPlugin", e);
    }
    try {
      flutterEngine.n().a(new com.tekartik.sqflite.SqflitePlugin());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin sqflite, com.tekartik.sqflite.SqflitePlugin", e);
    }
    try {
      // TextureImagePlugin is imported, while the key and the message name a differently spelled
      // package.
      TextureImagePlugin.registerWith(shimPluginRegistry.a("com.uc.texture_image.TextureImagePlugin"));
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin texture_image, com.uc.texture_image.TextureImagePlugin", e);
    }
    try {
      flutterEngine.n().a(new com.quaretor.ump_arup_plugin.UmpArupPlugin());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin ump_arup_plugin, com.quaretor.ump_arup_plugin.UmpArupPlugin", e);
    }
    try {
      // PlatformVersionPlugin is registered under a key naming a different class. The same key
      // string appears again in the message below.
      PlatformVersionPlugin.register(shimPluginRegistry.a("com.uc.platform.flutter.ump_base_plugin.UmpBasePlugin"));
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin ump_base_plugin, com.uc.platform.flutter.ump_base_plugin.UmpBasePlugin", e);
    }
    try {
      flutterEngine.n().a(new ImagePickerPlugin());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin ump_image_picker, io.flutter.plugins.imagepicker.ImagePickerPlugin", e);
    }
    try {
      // MediaPlugin uses the static register method, not registerWith, and is reached through the
      // shared shimPluginRegistry like the other key-based entries.
      com.uc.platform.flutter.gallery.MediaPlugin.register(shimPluginRegistry.a("com.uc.platform.flutter.ump_media_plugin.ump_media_plugin.UmpMediaPlugin"));
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin ump_media_plugin, com.uc.platform.flutter.ump_media_plugin.ump_media_plugin.UmpMediaPlugin", e);
    }
    try {
      com.uc.platform.flutter.ump_share_plugin.UmpSharePlugin.registerWith(shimPluginRegistry.a("com.uc.platform.flutter.ump_share_plugin.UmpSharePlugin"));
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin ump_share_plugin, com.uc.platform.flutter.ump_share_plugin.UmpSharePlugin", e);
    }
    try {
      flutterEngine.n().a(new com.uc.platform.flutter.ulog.UlogPlugin());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin ump_ulog_plugin, com.uc.platform.flutter.ump_ulog_plugin.UmpUlogPlugin", e);
    }
    try {
      // UrlLauncherPlugin, VideoPlayerPlugin and WebViewFlutterPlugin are imported, so these three
      // lines use short names for instance registration.
      flutterEngine.n().a(new UrlLauncherPlugin());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin url_launcher_android, io.flutter.plugins.urllauncher.UrlLauncherPlugin", e);
    }
    try {
      flutterEngine.n().a(new VideoPlayerPlugin());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin video_player, io.flutter.plugins.videoplayer.VideoPlayerPlugin", e);
    }
    try {
      flutterEngine.n().a(new creativemaybeno.wakelock.WakelockPlugin());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin wakelock, creativemaybeno.wakelock.WakelockPlugin", e);
    }
    try {
      flutterEngine.n().a(new WebViewFlutterPlugin());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin webview_flutter_android, io.flutter.plugins.webviewflutter.WebViewFlutterPlugin", e);
    }
    try {
      // This is the last registration. After its catch the method returns, so any plugin added
      // below this block registers after everything above it.
      flutterEngine.n().a(new com.uc.flutter.plugins.wpk_uploader.WpkUploaderPlugin());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin wpk_uploader, com.uc.flutter.plugins.wpk_uploader.WpkUploaderPlugin", e);
    }
  }
}
