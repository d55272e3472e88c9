/*
 * Contract for working with an NFC card: open and close a channel on a tag object, read general
 * card data, and run a recharge that takes an Android Handler.
 */
package com.alberio.library.nfc;

import android.os.Handler;

import com.alberio.library.model.CardInfoBase;
import com.alberio.library.model.CardInfoRecharge;

public interface NfcCardOperations {

    public boolean openChannel(Object tag);

    public boolean closeChannel(Object tag);

    /**
     * 获取通用卡信息
     */
    public CardInfoBase getCardInfo();

    public void recharge(CardInfoRecharge cardInfoRecharge, Handler handler);

}
