package com.briretec.manager;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean ANTMAN_ENABLE = false;
  public static final String APPLICATION_ID = "com.briretec.manager";
  public static final String BRANCH_NAME = "integrateArea/20260513_1016733";
  public static final String BUILD_TIME = "2026-05-14 10:56:22";
  public static final String BUILD_TYPE = "release";
  public static final String COMMIT_ID = "01c3869";
  public static final String FLAVOR = "online";
  public static final boolean TRACE_ENABLE = false;
  public static final boolean INSIDE_TEST_ENABLE = false;
  public static final boolean DEBUG_TOOLS_ENABLE = false;
  public static final int VERSION_CODE = 20240116;
  public static final String VERSION_NAME = "4.8.44";
}
