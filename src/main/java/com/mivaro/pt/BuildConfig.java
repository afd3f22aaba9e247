package com.mivaro.pt;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.mivaro.pt";
  public static final String BUILD_TYPE = "release";
  public static final String OAK = "YOUR_OAK_KEY";
  public static final int VERSION_CODE = 400000010;
  public static final String VERSION_NAME = "2.0.6";
  public static final String UTSVersion = "44423630414242";
}
