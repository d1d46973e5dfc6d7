package com.yh20.dlfsz;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.yh20.dlfsz";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "2.0";
}
