package com.alberio.library.interfaces;

import android.content.Context;

import com.alberio.library.model.IsztOrderInfo;

/**
 * 订单接口
 */
public interface OrderInterfaces {

    /**
     * 构建订单的接口
     * @param callBack         回调
     * @param orderInfo        订单数据对象
     * @param context          上下文
     */
    void createOrder(IsztCallBack callBack, IsztOrderInfo orderInfo, Context context);
}
