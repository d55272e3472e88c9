/*
 * Mutable pair made of a String label and an int count.
 */
package com.valvovel.bonus.state;

public class LabelCount {
    public String label;
    public int count;

    public LabelCount(String label, int count) {
        this.label = label;
        this.count = count;
    }
}
