package com.ps.app.lib.vs;

/**
 * Automatic generation, do not modify
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.ps.app.lib.vs";
  public static final String BUILD_TYPE = "release";
  // Libs version
  public static final String lib_version = "1.1.0";
  public static final String lib_build_time = "2022/06/30/17:39";
  public static final String lib_groupId = "com.ps.app.lib";
  public static final String lib_buildToolsVersion = "30.0.2";
  public static final String lib_minSdkVersion = "19";
  public static final String lib_targetSdkVersion = "30";
  public static final String lib_name = "lib_vertical_social";

  public static final String LOCAL_REPO_URL = "file://D://repository/";
}
