package com.fentato;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.fentato";
    public static final String BUILD_TYPE = "beta";
    public static final String CLOUD_AI_BASE_URL = "https://fentato-ai-proxy.example";
    public static final boolean DEBUG = false;
    public static final boolean QA_BYPASS_SIGN_IN = false;
    public static final boolean USE_DEBUG_APP_CHECK = true;
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "0.2.0-beta";
}
