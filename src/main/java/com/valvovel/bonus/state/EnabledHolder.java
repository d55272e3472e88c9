/*
 * Mutable wrapper around one public boolean enabled flag, which the constructor sets.
 */
package com.valvovel.bonus.state;

public class EnabledHolder {
    public boolean enabled;

    public EnabledHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
