/*
 * Stand-in for the Umeng share SDK's PlatformConfig (com.umeng.socialize): the app keys of the
 * sign-in platforms; the stand-in needs none.
 */
package com.umeng.socialize;

public final class PlatformConfig {

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
