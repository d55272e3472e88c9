/*
 * Amount holder with four int counters.
 */
package com.valvovel.bonus.bean;

/** 获取的是用户拥有的现金&&博淘币数量
*/
public class Bean4CachAmount extends BaseBean {

    /*总的博淘币*/
    public int totalAmount;
    /*拥有的现金*/
    public int CachAmount;

    public int BoTaoAmountDay;//今天新增的博淘币

    public int BoTaoAmount ;//总的博淘币

    /**
     * Prints only totalAmount and CachAmount, each inside quotes; BoTaoAmountDay and BoTaoAmount
     * are left out.
     */
    @Override
    public String toString() {
        return "Bean4CachAmount{" +
                "totalAmount='" + totalAmount + '\'' +
                ", CachAmount='" + CachAmount + '\'' +
                '}';
    }
}
