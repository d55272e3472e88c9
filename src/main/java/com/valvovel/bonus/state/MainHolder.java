/*
 * Mutable wrapper holding one main-info bean, which the constructor sets.
 */
package com.valvovel.bonus.state;

import com.valvovel.bonus.bean.Bean4Main;

public class MainHolder {
    public Bean4Main mainInfo;

    public MainHolder(Bean4Main main) {
        this.mainInfo = main;
    }
}
