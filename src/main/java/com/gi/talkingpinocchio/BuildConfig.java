package com.gi.talkingpinocchio;

public final class BuildConfig {
    public static final boolean ADS_ENABLED = true;
    public static final String APPLICATION_ID = "com.gi.talkingpinocchio";
    public static final String BUILD_TYPE = "release";
    public static final boolean COMPRESSED_FILES = true;
    public static final boolean DEBUG = false;
    public static final String DIRECTORY_NAME = ".TalkingPinocchio";
    public static final boolean EXPANSION_FILE = false;
    public static final Integer EXPANSION_FILE_VERSION = 0;
    public static final String FLAVOR = "google";
    public static final boolean PURCHASE_BUTTON_ENABLE = true;
    public static final boolean PUSH_ENABLED = true;
    public static final String URL_CONFIG = "http://config.example/Playing/Config/Pinocchio/4.0/config_pinocchio.json";
    public static final String URL_MARKET = "https://play.google.com/store/apps/details?id=com.gi.talkingpinocchio";
    public static final String URL_MARKET_PREMIUM = "https://play.google.com/store/apps/details?id=com.gi.talkingpinocchiopremium";
    public static final int VERSION_CODE = 10442075;
    public static final String VERSION_NAME = "2.0.7.5";
    public static final boolean VIDEO_SPLASH_ENABLED = true;
}
