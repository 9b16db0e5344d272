package com.mivonor.wj;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.mivonor.wj";
  public static final String BUILD_TYPE = "release";
  public static final String API_HOST = "https://api.sample-host.example";
}
