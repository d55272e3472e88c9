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
     * @param rechargeMoney
     * @param merchantPhone
     */
    void recharge(Tag nfcTag, String orderNo, int rechargeMoney, String merchantPhone);

    /**
     * 带加密读卡，用于查询卡的相关信息（只查询）
     * @param nfcTag           非接卡的tag
     */
    void checkCard(Tag nfcTag);

    /**
     * 带加密读卡，用于查询卡的相关信息并且更新卡所在城市
     * @param nfcTag           非接卡的tag
     * @param rechargeOrderNumber
     * @param rechargeMoney
     * @param merchantPhone
     */
    void onlineCheckCard(Tag nfcTag, String rechargeOrderNumber, int rechargeMoney, String merchantPhone);

}
