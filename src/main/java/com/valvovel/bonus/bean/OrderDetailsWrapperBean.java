/*
 * Wraps a card or a product item for one row, with type as the tag: 1 for a card, 2 for a product,
 * 0 with both null from the no-argument constructor.
 */
package com.valvovel.bonus.bean;


public class OrderDetailsWrapperBean {

    public int type = 0;

    public Bean4CardList mCardBean;
    public Bean4ProductItem mProductItem;

    public OrderDetailsWrapperBean() {

    }

    public OrderDetailsWrapperBean(Bean4CardList cardBean) {
        type = 1;
        mCardBean = cardBean;
    }

    public OrderDetailsWrapperBean(Bean4ProductItem productItem) {
        type = 2;
        mProductItem = productItem;
    }

}
