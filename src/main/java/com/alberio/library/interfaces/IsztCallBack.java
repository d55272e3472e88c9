package com.alberio.library.interfaces;

import com.alberio.library.model.CardInfoBase;
import com.alberio.library.model.IsztOrderInfo;

/**
 * 此接口为更方便的获取回调数据
 */

public interface IsztCallBack {

    /**
     * 创建订单的回调
     * @param isTrue          是否成功
     * @param orderInfo       订单对象
     */
    void createOrderResult(boolean isTrue, IsztOrderInfo orderInfo);

    /**
     * 查询或者查询卡并更新卡所在城市接口的回调
     * @param isTrue          是否成功
     * @param base            查询或者查询更新城市接口返回的BASE64
     */
    void checkCardResult(boolean isTrue, CardInfoBase base);

    /**
     * 充值的进度回调
     * @param percent 进度
     */
    void rechargeProgress(int percent);

    /**
     * 充值的结果回调
     * @param result  结果
     * @param money   上一次消费金额
     */
    void rechargeResult(int result, long money);

}
