/*
 * Mutable wrapper around one public int number, which the constructor sets.
 */
package com.valvovel.bonus.state;

public class NumberHolder {
    public int number;

    public NumberHolder(int num) {
        number = num;
    }
}
