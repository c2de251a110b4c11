package com.mirinix.mirinix;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.mirinix.mirinix";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.7.68";
  public static final int VERSION_CODE = 1768;
}
