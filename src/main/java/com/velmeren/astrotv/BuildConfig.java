package com.velmeren.astrotv;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.velmeren.astrotv";
  public static final String BUILD_TYPE = "release";

  public static final String CANONICAL_VERSION_NAME = "HEAD/0.0.0-702589f";
  public static final String BUILD_DATE = "1618306546801";
  public static final String BRANCH = "HEAD";
  public static final int VERSION_CODE = 367;
  public static final String VERSION_NAME = "3.3.1";
  public static final String COMMIT_HASH = "702589f";
  public static final String SIMPLE_VERSION_NAME = "0.0.0";
}
