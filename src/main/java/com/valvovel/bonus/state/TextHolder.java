/*
 * Mutable wrapper around one public String, which the constructor sets.
 */
package com.valvovel.bonus.state;

public class TextHolder {
    public String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
