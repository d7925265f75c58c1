package com.tmall.wireless.address;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
