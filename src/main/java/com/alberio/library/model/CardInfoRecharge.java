/*
 * Extends CardInfoBase with recharge data: the physical card type, raw byte arrays for the last
 * record, physical ID, transaction serial and balance, and the order number, amount and business
 * type. Getters return the stored arrays themselves and setters keep the caller's arrays, so
 * changing an array afterwards changes this object.
 */
package com.alberio.library.model;

import java.io.Serializable;

/**
 * 包含充值的卡信息
 */
public class CardInfoRecharge extends CardInfoBase implements Serializable {
    /**
     * The fixed version lets earlier serialized instances load again; changing it breaks that.
     */
    private static final long serialVersionUID = 1L;
    private byte cardPhyType;
    private byte hold1;
    private byte[] lastRecord;
    private String orderNO;
    private byte[] phyID;
    private byte[] transSN;
    private byte[] balance;
    /**
     * The amount is kept as an int while balance stays raw bytes; this class does not convert
     * between them.
     */
    private int rechargeMoney;
    //充值的业务类型
    private String businessType;

    public byte getCardPhyType() {
        return cardPhyType;
    }

    public void setCardPhyType(byte cardPhyType) {
        this.cardPhyType = cardPhyType;
    }

    public byte getHold1() {
        return hold1;
    }

    public void setHold1(byte hold1) {
        this.hold1 = hold1;
    }

    public int getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(int rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public String getOrderNO() {
        return orderNO;
    }

    public void setOrderNO(String orderNO) {
        this.orderNO = orderNO;
    }

    /**
     * Returns the stored array, not a copy.
     */
    public byte[] getLastRecord() {
        return lastRecord;
    }

    public void setLastRecord(byte[] lastRecord) {
        this.lastRecord = lastRecord;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public byte[] getPhyID() {
        return phyID;
    }

    public void setPhyID(byte[] phyID) {
        this.phyID = phyID;
    }

    public byte[] getTransSN() {
        return transSN;
    }

    public void setTransSN(byte[] transSN) {
        this.transSN = transSN;
    }

    public byte[] getBalance() {
        return balance;
    }

    public void setBalance(byte[] balance) {
        this.balance = balance;
    }
}
