package com.ralbetec.jalnoren.ad.core;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.ralbetec.jalnoren.ad.core";
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  // Fields from the variant
  public static final boolean is_release = true;
  public static final boolean DEMO_MODE = false;
  public static final boolean MINIFY_ENABLED = true;
  public static final String sdkVersionName = "1.9.3";
  public static final String build_time = "2023-08-16 08:57:59";
  public static final String git_branch = "master";
  public static final String git_commit = "be2414908a4ea76ad49f3009963b586e41f121ab";
  public static final String last_update_time = "'2023-08-07_10:57'";
  // Fields from default config.
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.9.3";
}
