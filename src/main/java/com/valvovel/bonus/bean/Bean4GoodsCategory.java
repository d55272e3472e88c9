/*
 * Mutable goods entry with a no-argument constructor and one getter/setter pair for each of its
 * five string fields. Unlike most beans here, it does not extend BaseBean.
 */
package com.valvovel.bonus.bean;

/**
 * 物品 分类
 */
public class Bean4GoodsCategory {
    private String goodsIconUri;//商品图片文件key  2  小图标
    private String goodsName; //商品名字 非
    /**
     * Score, ranking and price are all held as strings, so any numeric sorting or comparison needs
     * parsing first.
     */
    private String goodsScore; //商品评分 非
    private String goodsRanking; //商品排名 非
    private String goodsPrice; //售卖金额 3 最高价 最低价

    public Bean4GoodsCategory() {
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsRanking() {
        return goodsRanking;
    }

    public void setGoodsRanking(String goodsRanking) {
        this.goodsRanking = goodsRanking;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsScore() {
        return goodsScore;
    }

    public void setGoodsScore(String goodsScore) {
        this.goodsScore = goodsScore;
    }

    public String getGoodsIconUri() {
        return goodsIconUri;
    }

    public void setGoodsIconUri(String goodsIconUri) {
        this.goodsIconUri = goodsIconUri;
    }
}
