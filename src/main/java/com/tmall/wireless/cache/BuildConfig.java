package com.tmall.wireless.cache;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
}
