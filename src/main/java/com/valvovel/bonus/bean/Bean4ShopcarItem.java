package com.valvovel.bonus.bean;

/**
 * 购物车子类信息
 */
@Deprecated
public class Bean4ShopcarItem extends BaseBean {

    /**
     * price is a float and num an int. Totals come from price times num.
     */
    public String name; //名字

    public String content; //技术路线

    public float price; //价格


    public String goodimgurl; //商品url
    public int credit; //返现id
    public int num; //数量

    /**
     * Items are grouped by groupId, which Bean4ShopcarTitle shares.
     */
    public int groupId; //标识符号，具体见下面 id 1代表购物车模块。  2 代表右边进来的模块  （ 以后会算入总价 ）  3 ... 我的主页 4 ...  （ 以后可能 红包 会算入总价 ）

    /**
     * Starts unchecked. Code that toggles it changes the stored item itself.
     */
    public boolean isItemchecked = false; //选中状态   这个值可能会改变 用里面的数据 修改存里面的数据

    @Override
    public String toString() {
        return "Bean4ShopcarItem{" +
                "name='" + name + '\'' +
                ", content='" + content + '\'' +
                ", price=" + price +
                ", goodimgurl='" + goodimgurl + '\'' +
                ", credit=" + credit +
                ", num=" + num +
                ", groupId=" + groupId +
                ", isItemchecked=" + isItemchecked +
                '}';
    }
}
