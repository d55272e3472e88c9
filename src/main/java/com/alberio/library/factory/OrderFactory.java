/*
 * Returns a new OrderImplement, typed as OrderInterfaces, on every newInstance call.
 */
package com.alberio.library.factory;

import com.alberio.library.implement.OrderImplement;
import com.alberio.library.interfaces.OrderInterfaces;

/**
 * 订单接口对应的工厂类
 */
public class OrderFactory {

    public static OrderInterfaces newInstance(){
        return new OrderImplement();
    }
}
