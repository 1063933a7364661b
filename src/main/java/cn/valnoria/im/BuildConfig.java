package cn.valnoria.im;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final boolean LOG = false;
    public static final String APPLICATION_ID = "cn.leadingsoft.hbdc.public.all";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 30;
    public static final String VERSION_NAME = "2.6.29";
    public static final String APP_ID = "cn.leadingsoft.hbdc.public.all";
}
