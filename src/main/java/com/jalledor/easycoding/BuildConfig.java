package com.jalledor.easycoding;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
