/*
 * Mutable wrapper for one delivery address; it starts null because there is no constructor.
 */
package com.valvovel.bonus.state;

import com.valvovel.bonus.bean.Bean4DeliverAddress;

public class AddressHolder {
    public Bean4DeliverAddress address;
}
