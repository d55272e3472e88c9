package com.valvovel.bonus.bean;

/**
 * 对应后台  主页头部标题数据
 */
public class Bean4TitleInfo extends BaseBean {

    /**
     * Defaults to "1", so the title shows unless the response sends "0".
     */
    public String isShow = "1";//  是否展示 0：不展示    1展示
    public String titleName;//  标题名称
    public String isLogo;//  是否展示logo  0：不展示  1展示    -- 这里控制 LOGO 不单单是 头部左上角的，还包括 搜索左边的 logo
    public String searchText;//  搜索框的文字
    public String logoImgKey;//  logo图片
    public int type;//  路径配置: 1.关键字搜索；2.标题 ；3.banner搜索
    public String pathBgColor;//  路径的背景字色
    public int sort;//  排序
    public int isDefault;//  默认选择
}
