package com.ps.lib_skin;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.ps.lib_skin";
  public static final String BUILD_TYPE = "release";
  public static final String LOCAL_REPO_URL = "file://D://repository/";
  public static final String lib_groupId = "com.ps.app.lib";
  public static final String lib_name = "lib_skin";
  public static final String lib_version = "1.0.0";
  public static final String lib_build_time = "2022/06/30/17:36";
  public static final String lib_buildToolsVersion = "30.0.2";
  public static final String lib_minSdkVersion = "18";
  public static final String lib_targetSdkVersion = "30";
  public static final String appcompat_version = "1.3.0";
  public static final String material_version = "1.2.1";
}
