package com.drarerix.candy.match.gp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.match3.puzzle.magic.candy";
  public static final String BUILD_TYPE = "release";
  // Field from default config.
  public static final String VERSION_NAME = "6.01.5555";
  // Field from default config.
  public static final int VERSION_CODE = 6015555;
}
