/*
 * A play address readable through ILiveUrl's getters. streamName is a public field with no
 * interface getter, so callers holding an ILiveUrl cannot reach it.
 */
package com.briretec.client.livebase.bean;

public class AHUrlBean implements ILiveUrl {
    public String format;
    public String path;
    public String definition;
    public String resolution;
    public String streamName;

    @Override
    public String getFormat() {
        return format;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getDefinition() {
        return definition;
    }

    @Override
    public String getResolution() {
        return resolution;
    }
}
