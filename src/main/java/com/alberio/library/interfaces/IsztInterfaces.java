package com.alberio.library.interfaces;

import android.nfc.Tag;

/**
 * 深圳通对接接口
 */
public interface IsztInterfaces {


    /**
     * 非联网读卡（只充值）
     * @param nfcTag
     * @param orderNo
     * @param maxMoneyPerDay
     * @param merSecNo
     */
    void recharge(Tag nfcTag, String orderNo, int maxMoneyPerDay, String merSecNo);

    /**
     * 带加密读卡，用于查询卡的相关信息（只查询）
     * @param nfcTag           非接卡的tag
     */
    void checkCard(Tag nfcTag);

    /**
     * 带加密读卡，用于查询卡的相关信息并且更新卡所在城市
     * @param nfcTag           非接卡的tag
     * @param resourceKey
     * @param cardType
     * @param phoneNum
     */
    void onlineCheckCard(Tag nfcTag, String resourceKey, int cardType, String phoneNum);

}
