/*
 * A selectable refund reason, Serializable so it can be passed in a Bundle or Intent.
 */
package com.valvovel.bonus.bean;

import java.io.Serializable;

public class Bean4RefoundReason implements Serializable {
    public int reasonId;
    /**
     * Starts false with the no-argument constructor; the three-argument one sets it explicitly.
     */
    public boolean isSelected = false;
    public String str4Reason;

    public Bean4RefoundReason() {
    }


    /**
     * Copies the three values with no checks; str4Reason may be null.
     */
    public Bean4RefoundReason(int reasonId, boolean isSelected, String str4Reason) {
        this.reasonId = reasonId;
        this.isSelected = isSelected;
        this.str4Reason = str4Reason;
    }

    @Override
    public String toString() {
        return "Bean4RefoundReason{" +
                "isSelected=" + isSelected +
                ", str4Reason='" + str4Reason + '\'' +
                ", reasonId=" + reasonId +
                '}';
    }
}
