package com.calderio.zhzn;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean LOG_DEBUG = BuildConfig.DEBUG;
  public static final String APPLICATION_ID = "com.calderio.zhzn";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yingyongbao";
  public static final int VERSION_CODE = 29;
  public static final String VERSION_NAME = "1.8.1";
}
