package com.valvovel.bonus.bean;

public class Bean4TagUniversersal extends BaseBean {
    public int type;//  类型 1 专题 ；2 时间戳（转链接） ；3 链接需要封装到时间戳中，
    // 4卡模块   5 商品详情; 6半屏会场（专题）；7 子模块（商品列表）；
    // 8首页（id 默认为1）; 9程序内页面（如积分管理，积分兑换等）;10 活动入口
    public String parameter;
    /**
     * An int here, whereas Bean4UMFunc carries columnRatio as a string.
     */
    public int columnRatio;


}
