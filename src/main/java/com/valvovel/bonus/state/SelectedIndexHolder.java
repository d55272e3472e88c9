/*
 * Mutable wrapper around one selected index; the constructor always replaces the -1 default.
 */
package com.valvovel.bonus.state;

public class SelectedIndexHolder {
    public int selectedIndex = -1;

    public SelectedIndexHolder(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
