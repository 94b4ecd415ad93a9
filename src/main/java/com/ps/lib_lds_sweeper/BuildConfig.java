package com.ps.lib_lds_sweeper;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.ps.lib_lds_sweeper";
  public static final String BUILD_TYPE = "release";
  public static final String lib_name = "lib_lds_sweeper";
  public static final String lib_version = "2.4.0";
  public static final String lib_build_time = "2022/06/30/17:38";
  public static final String lib_buildToolsVersion = "30.0.2";
  public static final String lib_groupId = "com.ps.app.lib";
  public static final String LOCAL_REPO_URL = "file://D://repository/";
  public static final String lib_minSdkVersion = "19";
  public static final String lib_targetSdkVersion = "30";
}
