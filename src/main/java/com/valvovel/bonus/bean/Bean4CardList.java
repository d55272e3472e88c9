/*
 * Holds a product name, card number, password and int state. It does not extend BaseBean, so it
 * has no _id and is not Serializable.
 */
package com.valvovel.bonus.bean;

/**
 * Desc: 卡券bean
 */
public class Bean4CardList {

    /*卡券名*/
    public String productName;

    /*卡券号*/
    public String cardNumber;

    /*卡券密码*/
    public String password;

    /**
     * 卡券状态
     */
    public int state;

    /**
     * Prints cardNumber and password only; productName and state are left out.
     */
    @Override
    public String toString() {
        return "Bean4CardList{" +
                ", cardNumber='" + cardNumber + '\'' +
                ", password='" + password + '\'' +
                '}';
    }
}
