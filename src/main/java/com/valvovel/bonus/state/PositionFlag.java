/*
 * Mutable pair of an int position and a boolean enabled flag.
 */
package com.valvovel.bonus.state;

public class PositionFlag {
    public int position;
    public boolean enabled;

    public PositionFlag(int position, boolean enabled) {
        this.position = position;
        this.enabled = enabled;
    }
}
