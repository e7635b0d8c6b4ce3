package hu.soltavio.predeem;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.padthai.pickup";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "live";
  public static final int VERSION_CODE = 64;
  public static final String VERSION_NAME = "1.3.0";
  public static final String BASE_URL = "https://liveserver.example/";
}
