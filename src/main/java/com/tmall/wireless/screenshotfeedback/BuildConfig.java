package com.tmall.wireless.screenshotfeedback;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
