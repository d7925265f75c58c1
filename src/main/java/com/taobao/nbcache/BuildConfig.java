package com.taobao.nbcache;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
