package com.valvovel.bonus;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.valvovel.bonus";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 49;
    public static final String VERSION_NAME = "4.1.4";
    public static final boolean ENABLE_DEBUG_TOOLS = false;
}
