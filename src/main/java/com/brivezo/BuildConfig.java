package com.brivezo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brivezo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 39;
  public static final String VERSION_NAME = "1.39.0";
  @Deprecated
  public static final String LIBRARY_PACKAGE_NAME = "com.brivezo";
}
