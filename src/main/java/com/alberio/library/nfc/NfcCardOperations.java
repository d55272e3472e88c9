package com.alberio.library.nfc;

import android.os.Handler;

import com.alberio.library.model.CardInfoBase;
import com.alberio.library.model.CardInfoRecharge;

public interface NfcCardOperations {

    public boolean canHandle(Object cpuInfo);

    public boolean isValid(Object tradeInfo);

    /**
     * 获取通用卡信息
     */
    public CardInfoBase getCardInfo();

    public void recharge(CardInfoRecharge cardInfoRecharge, Handler handler);

}
