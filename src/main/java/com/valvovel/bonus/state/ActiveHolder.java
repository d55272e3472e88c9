/*
 * Mutable wrapper around one public boolean, which the constructor sets.
 */
package com.valvovel.bonus.state;

public class ActiveHolder {
    public boolean active = false;

    public ActiveHolder(boolean active) {
        this.active = active;
    }
}
