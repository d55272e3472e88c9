package com.valvovel.bonus.manage;

/**
 * ApiUrls 的别名，另有 H5 地址
 */
public class UrlConfig extends ApiUrls {
    public static final String H5_BASE_URL = h5Url;
    public static final String H5_URL = h5Url;
}
