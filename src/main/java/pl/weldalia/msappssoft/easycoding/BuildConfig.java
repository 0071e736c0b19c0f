package pl.weldalia.msappssoft.easycoding;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
