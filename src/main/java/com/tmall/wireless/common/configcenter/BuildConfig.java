package com.tmall.wireless.common.configcenter;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
