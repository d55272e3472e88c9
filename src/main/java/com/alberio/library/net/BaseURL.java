/*
 * Base server URLs; when system property bonus.api.host is set, both become one plain http URL on
 * that host.
 */
package com.alberio.library.net;

/**
 * Description: 访问后台接口的URL </br>
 */
public class BaseURL {
    // 服务器地址
    public static String DEFAULT_URL = "http://api.example:8098/jfxrechargeWeb/";
    public static String DEFAULT_HTTPS_URL = "https://api.example/jfxrechargeWeb/";
    static { String h = System.getProperty("bonus.api.host"); if (h != null) { DEFAULT_URL = DEFAULT_HTTPS_URL = "http://" + h + "/jfxrechargeWeb/"; } }
}
