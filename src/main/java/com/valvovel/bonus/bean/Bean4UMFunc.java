package com.valvovel.bonus.bean;

public class Bean4UMFunc extends BaseBean {

    public int type;//  类型 1 专题 ；2 时间戳（转链接） ；3 链接需要封装到时间戳中，
    // 4卡模块   5 商品详情; 6半屏会场（专题）；7 子模块（商品列表）；
    // 8首页（id 默认为1）; 9程序内页面（如积分管理，积分兑换等）;10 活动入口
    public String parameter;
    public String columnRatio;//  	栏目比例  25 50 100
    public String usableRangeVal;//使用范围
    /**
     * money and fullMoney are in fen. The binder divides them by 100, so 2000 shows as 20.
     */
    public int money;//满减--减 单位为分
    public int fullMoney;//满减--满  单位为分
    public String subjectName;//跳转到type 为7时有用，显示标题
}
