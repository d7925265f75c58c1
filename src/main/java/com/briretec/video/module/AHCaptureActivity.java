/*
 * Camera capture screen that sets up shared image and network services and the filter and sticker
 * material panels, and supplies the camera configuration. onCreate paints a black status bar on
 * API 21 and up, then installs the Glide image loader and the HTTP client provider into
 * singletons, and only then builds the material controller. getCaptureConfig builds the
 * configuration once and caches it in config. It then registers the configuration with
 * MediaContext and overlays defaults parsed from the JSON embedded in getDefaultConfigJson.
 */
package com.briretec.video.module;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.briretec.video.AppResources;
import com.briretec.video.app.MediaContext;
import com.briretec.video.business.record.AHCameraViewActivity;
import com.briretec.video.framework.component.material.ALHMaterialController;
import com.briretec.video.framework.component.material.MaterialConfig;
import com.briretec.video.framework.image.ImageLoader;
import com.briretec.video.framework.image.ImageLoaderProvider;
import com.briretec.video.framework.model.camera.CameraConfig;
import com.briretec.video.framework.model.camera.CameraSettings;
import com.briretec.video.module.config.EffectConfig;
import com.briretec.video.module.config.PaperConfig;
import com.briretec.video.module.net.GlideImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class AHCaptureActivity extends AHCameraViewActivity {

  /**
   * Stays null until initMaterial runs from onCreate.
   */
  protected ALHMaterialController materialController;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(getResources().getColor(AppResources.ColorRes2.default_black));
    }
    // The image loader and HTTP provider delegates are installed before the material controller is
    // created and its filter and paster events are raised.
    initFramework();
    initMaterial();
  }

  protected void initFramework() {
    // These delegates live on singletons, so each creation of this activity replaces the previous
    // ones; the image loader keeps the application context rather than the activity.
    ImageLoader.getInstance().setDelegate(new GlideImageLoader(getApplicationContext()));
    // The provider object holds a reference to this activity.
    ImageLoaderProvider.getInstance().setDelegate(new CaptureNetworkFactory(this));
  }

  protected void initMaterial() {
    materialController = new ALHMaterialController(getController());
    MaterialConfig config = new MaterialConfig();
    config.filterConfig = new EffectConfig();
    config.pasterConfig = new PaperConfig();
    // The listener receives filter actions and ignores them all.
    config.filterListener = AHCaptureActivity::onCaptureAction;
    // The config must be set before onEvent, which reads it.
    materialController.setInput(config);
    // The filter event is sent first and the paster event second, both after setInput.
    materialController.onEvent(ALHMaterialController.ACTION_FILTER);
    materialController.onEvent(ALHMaterialController.ACTION_PASTER);
  }


  private static void onCaptureAction(int action) {
    // no-op
  }


  @Override
  public CameraConfig getCaptureConfig() {
    // The first call builds and caches the configuration, so the setters, registration and JSON
    // overlay run only once; later calls return the same object.
    if (config != null) {
      return config;
    }
    config = new CameraConfig();
    config.setEnterOp(2);
    config.setMaxRecordDuration(15000L);
    config.setImageAppId("vugc");
    config.setCameraPosId("muggle");

    // The same object is registered here and then changed by the JSON overlay below.
    MediaContext.setListener(config);

    JSONObject object = getDefaultConfigJson();
    // When the embedded JSON fails to parse, the configuration keeps only the values set above.
    if (object != null) {
      new CameraSettings().parseJson(object).applyTo(config);
    }

    return config;
  }

  /**
   * Parses a fixed JSON description of capture defaults; ext_params holds a JSON string, not a
   * nested object, and camera_capture_mode lists two modes.
   */
  public JSONObject getDefaultConfigJson() {
    JSONObject object = null;
    try {
      object = new JSONObject("{\n"
          + "  \"start_controller_type\": \"0\",\n"
          + "  \"frame_rate\": \"0\",\n"
          + "  \"capturesessionpreset\": \"0\",\n"
          + "  \"app_id\": \"YOUR_APP_ID\",\n"
          + "  \"ext_params\": \"{}\",\n"
          + "  \"clib_video_model\": {\n"
          + "    \"min_video_duration\": 3,\n"
          + "    \"max_Video_duration\": 90\n"
          + "  },\n"
          + "  \"camera_capture_mode\": [\n"
          + "    {\n"
          + "      \"type\": 0,\n"
          + "      \"min_video_duration\": 3,\n"
          + "      \"max_Video_duration\": 900\n"
          + "    },\n"
          + "    {\n"
          + "      \"type\": 0,\n"
          + "      \"min_video_duration\": 3,\n"
          + "      \"max_Video_duration\": 90\n"
          + "    }\n"
          + "  ],\n"
          + "  \"default_camera_capture_mode\": 0,\n"
          + "  \"plugin_config\": {\n"
          + "    \"disappear_paper_plugin\": 1,\n"
          + "    \"disappear_filter_plugin\": 1,\n"
          + "    \"disappear_beauty_filter\": 1,\n"
          + "    \"disappear_back_music_plugin\": 1,\n"
          + "    \"disappear_album_plugin\": 1,\n"
          + "    \"disappear_change_speed_plugin\": 1,\n"
          + "    \"disappear_countdown_plugin\": 1,\n"
          + "    \"disappear_location_plugin\": 1,\n"
          + "    \"disappear_change_ccd_direction\": 0\n"
          + "  }\n"
          + "}");
    } catch (JSONException e) {
    }

    // Stays null if the text threw a JSONException.
    return object;
  }


}
