/*
 * Shared product record. The fields up to pinfo describe one product line, and pinfo nests further
 * items of the same type; the fields after it carry page state, several with non-default starting
 * values.
 */
package com.valvovel.bonus.bean;

import java.util.List;

/**
 * 商品条目：商品列表、购物车和订单中的一件商品
 */
public class Bean4ProductItem extends BaseBean {
    public String productId;
    public String productName;
    public String imgKey;
    public String imgUrl;
    public String curPrice;
    public String orgPrice;
    public String minCurPrice;
    public String cartPrice;
    public int sellerId;
    public int activeState;
    public int type;
    public int count;
    public String skuNum;
    public String skuName;
    public Bean4skuNum sku;
    public int skuCount;
    public int storehouseId;
    public String storehouseIds;
    public String postage;
    public String postageId;
    public String noYhpostage;
    public int thirdPartyIdentify;
    public String thirdPartyProductId;
    public int state;
    public boolean isRefunded;
    public String refundInfo;
    public String buyerComment;
    public String cOrderId;
    public List<Bean4ProductItem> pinfo;
    /**
     * 以下字段只在页面中使用：选中状态、库存、失效标记、显示位置
     */
    public Enum4GroupType cbstate = Enum4GroupType.unCheck;
    /**
     * Starts true, so a new item counts as checked until it is cleared.
     */
    public boolean isItemchecked = true;
    public boolean isLast;
    /**
     * Starts true, so an item is shown unless it is hidden.
     */
    public boolean isShow = true;
    public boolean isShowTop;
    /**
     * Starts at -1, so "not yet set" is distinct from a real stock of 0.
     */
    public int rest_amount = -1;
    public boolean isCountEnable = true;
    public boolean isPriceAndSkuShiXiao;
    public boolean isAddressShiXiao;
    public int fhd;
    public String content;
}
