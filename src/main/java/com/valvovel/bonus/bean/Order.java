/*
 * Deprecated serializable order record with public fields for the shop, goods, prices, quantities,
 * messages, refund timestamps and states.
 */
package com.valvovel.bonus.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单
 */
@Deprecated
public class Order implements Serializable {

    public String shopname;
    public String goodsname;
    public String goodscontent; //技术路线
    public String type; //商品的描述属性
    public List<String> imgUrls = new ArrayList<String>(); //所有的图片集合
    public String imgUrl; //单个
    public String mMessage; //留言 购物车下单的时候没有，现在点击了立即购买才有
    public long refuesrefund; //拒绝的时间
    public long beginrefund; //开始的时间
    public long looktime; //实物用

    /**
     * These int codes run parallel to the three values of Enum4Ordertype in the same order;
     * itemType is an Integer and may be null.
     */
    public static final int REAL_GOODS_ONE = 0; //实物一件
    public static final int REAL_GOODS_MORE = 1; //实物多
    public static final int VIRTUAL_GOODS_ONE = 2;  //虚拟一件

    /**
     * The refund codes reuse 0 to 2, so they overlap the goods-type codes and should be compared
     * only with refoundState.
     */
    public static final int GOODS_REFOUND = 0; //申请退款
    public static final int GOODS_HAVE_REFOUND = 1; //退款中
    public static final int GOODS_REFOUND_FAIL = 2; //退款失败

    public Integer itemType; //服务器拿取转换
    public Enum4Ordertype ordertype = Enum4Ordertype.realmore; //订单普通类型
    /**
     * Unlike ordertype and orderstate, which have defaults, this field starts null.
     */
    public Enum4OrdercenterState ordercenterstate; //订单状态

    public int transpay; //快递费
    public int goodinteger; //购买使用的积分
    public int goodsprice; //商品的美钻价格
    public int goodsoldprice; //商品的原价
    public int goodsnum; //商品的数量
    public String phonenum;

    /**
     * The lists start empty rather than null, and serializing an order also requires each
     * Bean4ShopcarItem to be serializable.
     */
    public List<Bean4ShopcarItem> woinlist = new ArrayList<Bean4ShopcarItem>();
    public String note; //最后的留言
    public String postscript;

    public Enum4Orderdetailstate orderstate = Enum4Orderdetailstate.wait2send;

    public Integer refoundState; //商品的退款状态
    public String timeWarn; //退款获取到的时间段 距离还是
    public String waitWarn; //退款过程展示

}
