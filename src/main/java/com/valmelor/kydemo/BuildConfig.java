package com.valmelor.kydemo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bxsc1.h5.valmelor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "bixueshacheng1";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0.2";
  public static final String URL = "https://h5.game.example/game/567?inApp=-1";
}
