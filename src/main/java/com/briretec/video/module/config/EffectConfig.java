/*
 * Supplies fixed material source values: an empty name, a path on device storage as the URL, and
 * version "1.1", all returned as literals by the getters.
 */
package com.briretec.video.module.config;

import com.briretec.video.framework.model.parser.MaterialSource;

public class EffectConfig implements MaterialSource {
    private final String name = "";
    private final String path = "/sdcard/effect.zip";
    private final String version = "1.1";

    @Override
    public String getName() {
        return "";
    }

    @Override
    public String getUrl() {
        return "/sdcard/effect.zip";
    }

    @Override
    public String getVersion() {
        return "1.1";
    }

}
