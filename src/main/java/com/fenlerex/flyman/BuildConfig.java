package com.fenlerex.flyman;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dafuhao3.cocosandroid";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 120001;
  public static final String VERSION_NAME = "1.1.0";
  // Fields from build type: release
  public static final String BASE_URL = "http://203.0.113.1/";
  public static final String RONGIM_KEY = "YOUR_RONGIM_APP_KEY";
  public static final boolean LOG_DEBUG = true;
  public static final String ENCRYPT_KEY = "YOUR_ENCRYPT_KEY";
}
