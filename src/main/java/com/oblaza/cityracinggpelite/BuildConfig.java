package com.oblaza.cityracinggpelite;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.oblaza.cityracinggpelite";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.9.9.9.3";
    public static final int VERSION_CODE = 31;
}
