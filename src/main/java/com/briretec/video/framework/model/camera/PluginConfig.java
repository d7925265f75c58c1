/*
 * Reads the plugin_config JSON object into nine hide flags, one key each, and exposes them through
 * getters. parseJson returns the same instance, so new PluginConfig().parseJson(json) creates and
 * fills one in a single expression.
 */
package com.briretec.video.framework.model.camera;

import org.json.JSONObject;

/**
 * The "plugin_config" part of the camera settings: which capture plugins are hidden. A key holding
 * 1 hides its plugin; a missing key or a null object hides nothing.
 */
public class PluginConfig {
    private boolean disAppearPaperPlugin;
    private boolean disAppearFilterPlugin;
    private boolean disAppearFilter;
    private boolean disAppearMusicPlugin;
    private boolean disAppearAlbumPlugin;
    private boolean disAppearSpeedPlugin;
    private boolean disAppearPlugin;
    private boolean disAppearLocationPlugin;
    private boolean disAppearChangeCCDDirection;

    public PluginConfig parseJson(JSONObject json) {
        // A null object returns without touching the flags, so values from an earlier call remain.
        if (json == null) {
            return this;
        }
        // Each call rewrites all nine flags, so a key missing from a later object clears a flag
        // that an earlier call set. optInt falls back to 0 for a value that is not a number or a
        // numeric string, so a value of 2 or a JSON boolean true leaves the plugin shown.
        disAppearPaperPlugin = json.optInt("disappear_paper_plugin", 0) == 1;
        disAppearFilterPlugin = json.optInt("disappear_filter_plugin", 0) == 1;
        // disAppearFilter follows the beauty filter key, not the filter plugin key read above.
        disAppearFilter = json.optInt("disappear_beauty_filter", 0) == 1;
        disAppearMusicPlugin = json.optInt("disappear_back_music_plugin", 0) == 1;
        disAppearAlbumPlugin = json.optInt("disappear_album_plugin", 0) == 1;
        disAppearSpeedPlugin = json.optInt("disappear_change_speed_plugin", 0) == 1;
        // disAppearPlugin follows the countdown key.
        disAppearPlugin = json.optInt("disappear_countdown_plugin", 0) == 1;
        disAppearLocationPlugin = json.optInt("disappear_location_plugin", 0) == 1;
        disAppearChangeCCDDirection = json.optInt("disappear_change_ccd_direction", 0) == 1;
        return this;
    }

    public boolean isDisAppearPaperPlugin() {
        return disAppearPaperPlugin;
    }

    public boolean isDisAppearFilterPlugin() {
        return disAppearFilterPlugin;
    }

    public boolean isDisAppearFilter() {
        return disAppearFilter;
    }

    public boolean isDisAppearMusicPlugin() {
        return disAppearMusicPlugin;
    }

    public boolean isDisAppearAlbumPlugin() {
        return disAppearAlbumPlugin;
    }

    public boolean isDisAppearSpeedPlugin() {
        return disAppearSpeedPlugin;
    }

    public boolean isDisAppearPlugin() {
        return disAppearPlugin;
    }

    public boolean isDisAppearLocationPlugin() {
        return disAppearLocationPlugin;
    }

    public boolean isDisAppearChangeCCDDirection() {
        return disAppearChangeCCDDirection;
    }
}
