/*
 * Mutable wrapper around one public int index, which the constructor sets.
 */
package com.valvovel.bonus.state;

public class IndexHolder {
    public int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}
