/*
 * Mutable wrapper around one public boolean; the constructor overrides its false default.
 */
package com.valvovel.bonus.state;

public class FlagHolder {
    public boolean flag = false;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }
}
