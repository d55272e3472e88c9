package com.valvovel.bonus.bean;

public class Bean4UpdateInfo extends BaseBean {

    public String version;//版本号
    public String upgradeDescription;//升级说明
    public String url;//下载链接
    public String md5;//下载文件的Md5 key 值
    /**
     * An int code, while version is a string.
     */
    public int upgradeMode;//更新方式
}
