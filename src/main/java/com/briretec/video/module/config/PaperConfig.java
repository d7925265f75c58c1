/*
 * Supplies fixed material descriptor values: an empty name and a path on device storage as the
 * URL, both returned as literals by the getters.
 */
package com.briretec.video.module.config;

import com.briretec.video.framework.model.parser.MaterialDescriptor;

public class PaperConfig implements MaterialDescriptor {
    private final String name = "";
    private final String path = "/sdcard/paper.zip";

    @Override
    public String getName() {
        return "";
    }

    @Override
    public String getUrl() {
        return "/sdcard/paper.zip";
    }
}
