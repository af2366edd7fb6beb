package com.belrario.oa;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.belrario.oa";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "online";
  public static final int VERSION_CODE = 5460;
  public static final String VERSION_NAME = "5.4.6.0";
  
  public static final boolean isAppUpdateDialogShow = true;
}
