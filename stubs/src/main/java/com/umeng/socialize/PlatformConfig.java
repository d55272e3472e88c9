// Stand-in for Umeng share's PlatformConfig (com.umeng.socialize): keys are not used offline.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }
}
