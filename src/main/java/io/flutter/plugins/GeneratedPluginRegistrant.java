package io.flutter.plugins;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.selvodor.flutter.ah_image_picker_plugin.AhImagePickerPlugin;
import com.uc.d.d;
import com.uc.f.m;
import com.uc.platform.flutter.b.f;

import io.flutter.c_2;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.e.a_2;
import io.flutter.plugins.connectivity.e;
import io.flutter.plugins.g.i;
import io.flutter.plugins.imagepicker.k;
import io.flutter.plugins.urllauncher.b_2;
import io.flutter.plugins.webviewflutter.aa;

@Keep
public final class GeneratedPluginRegistrant {
  /**
   * Passed with every registration failure below, so all of them share one tag.
   */
  public static final String TAG = "GeneratedPluginRegistrant";

  /**
   * Registers every plugin the app uses on the given engine. Calling this twice on one engine runs
   * every registration again. flutterEngine must not be null, as annotated.
   */
  public static void registerWith(@NonNull FlutterEngine flutterEngine) {
    // Built outside any try block, so if this constructor throws, the exception leaves
    // registerWith and no plugin gets registered. The single instance is shared by every
    // string-keyed registration below.
    a_2 shimPluginRegistry =
        new a_2(flutterEngine);

    // Each plugin has its own try/catch, so one plugin that throws is skipped and the rest still
    // register in the order listed. Only Exception is caught; an Error still ends the whole
    // method.
    try {
      // Plugins registered this way are created here and handed to flutterEngine.n().a. The others
      // are registered through a static a call on a shimPluginRegistry key. Keep the same style
      // when replacing a plugin.
      flutterEngine.n().a(new com.example.ump_albbaccount_plugin.a_2());
    } catch (Exception e) {
      // The message names both the short plugin id and the class name, since the instantiated
      // class name alone does not identify the plugin.
      c_2.b(TAG, "Error registering plugin ah_albbaccount_plugin, com.example.ump_albbaccount_plugin.UmpAlbbaccountPlugin", e);
    }
    try {
      // The string passed to shimPluginRegistry.a is the plugin's full class name, the same one
      // quoted in the matching message. Changing one without the other makes failures harder to
      // trace.
      com.uc.platform.flutter.a.a_2.a(shimPluginRegistry.a("com.uc.platform.flutter.ump_barcode_scan.UmpBarcodeScanPlugin"));
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin ah_barcode_scan, com.uc.platform.flutter.ump_barcode_scan.UmpBarcodeScanPlugin", e);
    }
    try {
      com.example.b.a_2.a(shimPluginRegistry.a("com.example.ump_baseframework_plugin.UmpBaseframeworkPlugin"));
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin ah_baseframework_plugin, com.example.ump_baseframework_plugin.UmpBaseframeworkPlugin", e);
    }
    try {
      flutterEngine.n().a(new com.selvodor.a.a_2());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin ah_im_plugin, com.selvodor.ah_im_plugin.AhImPlugin", e);
    }
    try {
      AhImagePickerPlugin.a(shimPluginRegistry.a("com.selvodor.flutter.ah_image_picker_plugin.AhImagePickerPlugin"));
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin ah_image_picker_plugin, com.selvodor.flutter.ah_image_picker_plugin.AhImagePickerPlugin", e);
    }
    try {
      flutterEngine.n().a(new com.selvodor.b.a_2());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin ah_lights_plugin, com.selvodor.ah_lights_plugin.AhLightsPlugin", e);
    }
    try {
      flutterEngine.n().a(new d());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin ah_location_plugin, com.uc.location.UmpLocationPlugin", e);
    }
    try {
      flutterEngine.n().a(new com.e.a.c_2());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin ah_mtop_plugin, com.uapp.ump_mtop_plugin.UmpMtopPlugin", e);
    }
    try {
      flutterEngine.n().a(new com.uc.platform.flutter.d.a.a_2());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin ah_push_plugin, com.uc.platform.flutter.ump_push_plugin.ump_push_plugin.UmpPushPlugin", e);
    }
    try {
      flutterEngine.n().a(new com.selvodor.c.a_2());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin ah_taoLog_plugin, com.selvodor.ah_taoLog_plugin.AhTaoLogPlugin", e);
    }
    try {
      com.selvodor.flutter.a.a_2.a(shimPluginRegistry.a("com.selvodor.flutter.ah_toast.AhToastPlugin"));
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin ah_toast, com.selvodor.flutter.ah_toast.AhToastPlugin", e);
    }
    try {
      com.uc.c.a.a.a_2.a(shimPluginRegistry.a("com.uc.flutter.plugins.user_track.UserTrackPlugin"));
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin ah_user_track, com.uc.flutter.plugins.user_track.UserTrackPlugin", e);
    }
    try {
      flutterEngine.n().a(new com.uc.a.a_2());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin aion_sdk, com.uc.aion_sdk.AionSdkPlugin", e);
    }
    try {
      com.briretec.b.a.a.a_2.a(shimPluginRegistry.a("com.briretec.platform.flutter.briretec_notice_plugin.BriretecNoticePlugin"));
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin briretec_notice_plugin, com.briretec.platform.flutter.briretec_notice_plugin.BriretecNoticePlugin", e);
    }
    try {
      flutterEngine.n().a(new com.taobao.b.a_2());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin apm_uploader, com.taobao.apmuploader.ApmUploaderPlugin", e);
    }
    try {
      flutterEngine.n().a(new e());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin connectivity, io.flutter.plugins.connectivity.ConnectivityPlugin", e);
    }
    try {
      flutterEngine.n().a(new io.flutter.plugins.a.a_2());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin device_info, io.flutter.plugins.deviceinfo.DeviceInfoPlugin", e);
    }
    try {
      // Registered after the plugins above it, so if it throws, those are already in place and the
      // ones below still run.
      flutterEngine.n().a(new com.idlefish.flutterboost.e());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin flutter_boost, com.idlefish.flutterboost.FlutterBoostPlugin", e);
    }
    try {
      io.flutter.plugins.c.a_2.a(shimPluginRegistry.a("io.flutter.plugins.flutterexifrotation.FlutterExifRotationPlugin"));
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin flutter_exif_rotation, io.flutter.plugins.flutterexifrotation.FlutterExifRotationPlugin", e);
    }
    try {
      flutterEngine.n().a(new io.flutter.plugins.b.a_2());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin flutter_plugin_android_lifecycle, io.flutter.plugins.flutter_plugin_android_lifecycle.FlutterAndroidLifecyclePlugin", e);
    }
    try {
      flutterEngine.n().a(new io.github.ponnamkarthik.toast.fluttertoast.a_2());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin fluttertoast, io.github.ponnamkarthik.toast.fluttertoast.FlutterToastPlugin", e);
    }
    try {
      com.taobao.f.a_2.a(shimPluginRegistry.a("com.taobao.highavailable.HighAvailablePlugin"));
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin high_available, com.taobao.highavailable.HighAvailablePlugin", e);
    }
    try {
      com.example.a.a_2.a(shimPluginRegistry.a("com.example.imagegallerysaver.ImageGallerySaverPlugin"));
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin image_gallery_saver, com.example.imagegallerysaver.ImageGallerySaverPlugin", e);
    }
    try {
      flutterEngine.n().a(new io.flutter.plugins.d.a_2());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin package_info, io.flutter.plugins.packageinfo.PackageInfoPlugin", e);
    }
    try {
      flutterEngine.n().a(new io.flutter.plugins.e.a_2());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin path_provider, io.flutter.plugins.pathprovider.PathProviderPlugin", e);
    }
    try {
      flutterEngine.n().a(new com.a.a.d());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin permission_handler, com.baseflow.permissionhandler.PermissionHandlerPlugin", e);
    }
    try {
      flutterEngine.n().a(new io.flutter.plugins.f.d());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin shared_preferences_android, io.flutter.plugins.sharedpreferences.SharedPreferencesPlugin", e);
    }
    try {
      flutterEngine.n().a(new com.d.a.d());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin sqflite, com.tekartik.sqflite.SqflitePlugin", e);
    }
    try {
      m.a(shimPluginRegistry.a("com.uc.texture_image.TextureImagePlugin"));
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin texture_image, com.uc.texture_image.TextureImagePlugin", e);
    }
    try {
      flutterEngine.n().a(new com.f.a.a_2());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin ump_arup_plugin, com.quaretor.ump_arup_plugin.UmpArupPlugin", e);
    }
    try {
      f.a(shimPluginRegistry.a("com.uc.platform.flutter.ump_base_plugin.UmpBasePlugin"));
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin ump_base_plugin, com.uc.platform.flutter.ump_base_plugin.UmpBasePlugin", e);
    }
    try {
      // A different entry from ah_image_picker_plugin above, which uses its own class and a string
      // key. Both are registered.
      flutterEngine.n().a(new k());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin ump_image_picker, io.flutter.plugins.imagepicker.ImagePickerPlugin", e);
    }
    try {
      com.uc.platform.flutter.c.a.a_2.a(shimPluginRegistry.a("com.uc.platform.flutter.ump_media_plugin.ump_media_plugin.UmpMediaPlugin"));
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin ump_media_plugin, com.uc.platform.flutter.ump_media_plugin.ump_media_plugin.UmpMediaPlugin", e);
    }
    try {
      com.uc.platform.flutter.ump_share_plugin.a_2.a(shimPluginRegistry.a("com.uc.platform.flutter.ump_share_plugin.UmpSharePlugin"));
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin ump_share_plugin, com.uc.platform.flutter.ump_share_plugin.UmpSharePlugin", e);
    }
    try {
      flutterEngine.n().a(new com.uc.platform.flutter.e.a_2());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin ump_ulog_plugin, com.uc.platform.flutter.ump_ulog_plugin.UmpUlogPlugin", e);
    }
    try {
      flutterEngine.n().a(new b_2());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin url_launcher_android, io.flutter.plugins.urllauncher.UrlLauncherPlugin", e);
    }
    try {
      flutterEngine.n().a(new i());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin video_player, io.flutter.plugins.videoplayer.VideoPlayerPlugin", e);
    }
    try {
      flutterEngine.n().a(new creativemaybeno.wakelock.c_2());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin wakelock, creativemaybeno.wakelock.WakelockPlugin", e);
    }
    try {
      flutterEngine.n().a(new aa());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin webview_flutter_android, io.flutter.plugins.webviewflutter.WebViewFlutterPlugin", e);
    }
    try {
      flutterEngine.n().a(new com.uc.c.a.b.a_2());
    } catch (Exception e) {
      c_2.b(TAG, "Error registering plugin wpk_uploader, com.uc.flutter.plugins.wpk_uploader.WpkUploaderPlugin", e);
    }
  }
}
