/*
 * Parses the remote camera settings JSON into typed values, then copies part of them onto a
 * CameraConfig. parseJson must run first; it hands the nested objects and array to DurationConfig,
 * CaptureMode and PluginConfig and returns this so the two calls can be chained. applyTo then
 * writes the default preset index, rebuilt duration presets, upload limits and hide flags into the
 * given config.
 */
package com.briretec.video.framework.model.camera;

import com.briretec.video.framework.model.data.ALHDuration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CameraSettings {
    private int startControllerType;
    private int frameRate;
    private int capturePreset;
    private int appId;
    private int extParams;
    private DurationConfig clibVideoModel;
    private int defaultCaptureMode;
    private List<CaptureMode> captureModes;
    private PluginConfig pluginConfig;

    public CameraSettings parseJson(JSONObject remoteSettings) {
        // A null root leaves every field at its initial value, so a following applyTo sets the
        // default index to 0 and skips the preset, upload and plugin steps.
        if (remoteSettings == null) {
            return this;
        }
        startControllerType = remoteSettings.optInt("start_controller_type", 0);
        frameRate = remoteSettings.optInt("frame_rate",0);
        capturePreset = remoteSettings.optInt("capturesessionpreset",0);
        appId = remoteSettings.optInt("app_id",0);
        extParams = remoteSettings.optInt("ext_params",0);
        JSONObject params = remoteSettings.optJSONObject("clib_video_model");
        // DurationConfig.parseJson returns its object even for a null argument, so clibVideoModel
        // is never null after this line; without a clib_video_model object both durations stay 0.
        clibVideoModel = new DurationConfig().parseJson(params);
        defaultCaptureMode = remoteSettings.optInt("default_camera_capture_mode", 0);
        JSONArray paramsArray = remoteSettings.optJSONArray("camera_capture_mode");
        captureModes = new CaptureMode().parseJsonArray(paramsArray);
        JSONObject pParams = remoteSettings.optJSONObject("plugin_config");
        pluginConfig = new PluginConfig().parseJson(pParams);
        return this;
    }

    public void applyTo(CameraConfig config) {
        config.setDefaultDurationMode(defaultCaptureMode);
        // An empty or missing capture mode list keeps the existing presets; otherwise one preset
        // per mode replaces them, each value multiplied by 1000, so min 5 and max 15 become
        // ALHDuration(5000, 15000).
        if (null != captureModes && captureModes.size() > 0) {
            ArrayList<ALHDuration> durations = config.getDurations();
            durations.clear();
            for (CaptureMode mode : captureModes) {
                durations.add(new ALHDuration(mode.getMinVideoDuration() * 1000, mode.getMaxVideoDuration() * 1000));
            }
        }
        if (null != clibVideoModel) {
            config.setMinUploadDuration(clibVideoModel.getMinVideoDuration() * 1000L);
            config.setMaxUploadDuration(clibVideoModel.getMaxVideoDuration() * 1000L);
        }
        if (this.pluginConfig != null) {
            config.setDisAppearPaperPlugin(pluginConfig.isDisAppearPaperPlugin());
            config.setDisAppearFilterPlugin(pluginConfig.isDisAppearFilterPlugin());
            config.setDisAppearFilter(pluginConfig.isDisAppearFilter());
            config.setDisAppearMusicPlugin(pluginConfig.isDisAppearMusicPlugin());
            config.setDisAppearAlbumPlugin(pluginConfig.isDisAppearAlbumPlugin());
            config.setDisAppearSpeedPlugin(pluginConfig.isDisAppearSpeedPlugin());
            config.setDisAppearPlugin(pluginConfig.isDisAppearPlugin());
            config.setDisAppearLocationPlugin(pluginConfig.isDisAppearLocationPlugin());
            config.setDisAppearChangeCCDDirection(pluginConfig.isDisAppearChangeCCDDirection());
        }
    }
}
