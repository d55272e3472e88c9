/*
 * Shopping cart query with a source preset to 2 and an area.
 */
package com.valvovel.bonus.bean.params;

/**
 * description: 查询购物车的请求体
 */
public class Params4Shopcar extends BaseParams {

    public int source = 2;
    public String area;

    @Override
    public String toString() {
        // Prints only source, so area never shows in this output.
        return "Params4Shopcar{" +
                "source=" + source +
                '}';
    }
}
