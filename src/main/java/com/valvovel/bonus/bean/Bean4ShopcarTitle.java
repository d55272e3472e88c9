package com.valvovel.bonus.bean;

public class Bean4ShopcarTitle extends BaseBean {

    public String shopname; //店铺名字
    public String shopcontent; //技术路线  例:欧莱雅品牌支持:7天退换、100%正品保证、欧莱雅七天退换货

    /**
     * Starts as unCheck and is refilled from the cart's items.
     */
    public Enum4GroupType groupState = Enum4GroupType.unCheck;//这个值可能会改变 id  group 根据购物车数据进行填充
    /**
     * Uses the same groupId values as Bean4ShopcarItem.
     */
    public int groupId; //分组 id  1是代表购物车 2是代表直接进入购物车（从宝贝描述点击进来的也要显示购物车，对应的也要对应Rpc_2） 3 服务...

}
