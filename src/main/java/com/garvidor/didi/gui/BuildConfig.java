package com.garvidor.didi.gui;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
