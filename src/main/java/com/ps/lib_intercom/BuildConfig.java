package com.ps.lib_intercom;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.ps.lib_intercom";
  public static final String BUILD_TYPE = "release";
  public static final String LOCAL_REPO_URL = "file://D://repository/";
  public static final String lib_groupId = "com.ps.app.lib";
  public static final String lib_build_time = "2022/06/30/17:36";
  public static final String lib_name = "lib_intercom";
  public static final String lib_version = "1.0.1";
  public static final String lib_targetSdkVersion = "30";
  public static final String lib_minSdkVersion = "21";
  public static final String lib_buildToolsVersion = "30.0.2";
}
