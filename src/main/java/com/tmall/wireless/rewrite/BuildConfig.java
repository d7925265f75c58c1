package com.tmall.wireless.rewrite;

public final class BuildConfig {
  /** Whether DEBUG Mode is enabled. */
  public static final boolean DEBUG = false;
}
