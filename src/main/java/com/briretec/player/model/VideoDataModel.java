package com.briretec.player.model;

import com.briretec.player.config.PlayerConfig2;

/**
 * What a player plays: the url (also the model's tag, by which the pool finds its player) and
 * the settings of the playback.
 */
public class VideoDataModel {
    private final String url;
    private PlayerConfig2 config;

    public VideoDataModel(String url) {
        this(url, null);
    }

    public VideoDataModel(String url, PlayerConfig2 config) {
        this.url = url;
        this.config = config;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return url;
    }

    public PlayerConfig2 getConfig() {
        return config;
    }

    public void setConfig(PlayerConfig2 config) {
        this.config = config;
    }
}
