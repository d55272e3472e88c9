/*
 * Serializable supported city or supplier entry with a numeric id, supplier type, code, name and
 * top-up type, plus an isSelected flag; toString prints every field.
 */
package com.valvovel.bonus.bean;

import java.io.Serializable;

public class Bean4SupportCity extends BaseBean implements Serializable{

    public int id;
    // type 供应商类别  1普通供应商  2 CCBL供应商
    public int type; //1 普通 2 ccb长乐
    public String code;
    public String name;

    public int topUpType;//充值类型

    /**
     * A plain mutable selection flag, false until set.
     */
    public boolean isSelected;

    @Override
    public String toString() {
        return "Bean4SupportCity{" +
                "id=" + id +
                ", type=" + type +
                ", code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", topUpType=" + topUpType +
                ", isSelected=" + isSelected +
                '}';
    }
}
