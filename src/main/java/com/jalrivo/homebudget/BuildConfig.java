package com.jalrivo.homebudget;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalrivo.app.appSmallFree";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "appSmallFree";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.4.1";
  // Fields from the variant
  public static final String APP_NAME_SHORT = "SMALL";
  public static final String PLUS_PACKAGE_NAME = "com.jalrivo.app.appSmallPlus";
  public static final boolean IS_FREE = true;
}
