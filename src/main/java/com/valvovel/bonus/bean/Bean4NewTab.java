package com.valvovel.bonus.bean;

/**
 * 首页模板的一个顶部tab：type 为 "1" 时是模板页；图片模式下 yIcon 为选中图、nIcon 为未选中图
 */
public class Bean4NewTab extends BaseBean {
    public String type;
    public String tabName;
    public String tempName;
    public String tabbarUrl;
    public String nIcon;
    public String yIcon;
}
