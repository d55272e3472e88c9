package com.valvovel.bonus.bean;

/**
 *  订单普通类型
 */
public enum  Enum4Ordertype {
    /**
     * Ordinals match Order's int constants: realone 0, realmore 1, vitual 2.
     */
    realone,  //实物一件
    realmore,  //实物多件
    vitual;  //虚拟一件
}
