package one.com.realdrum;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
