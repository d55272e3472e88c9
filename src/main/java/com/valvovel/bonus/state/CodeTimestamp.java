/*
 * Mutable pair made of an int code and a long timestamp.
 */
package com.valvovel.bonus.state;

public class CodeTimestamp {
    public int code;
    public long timestamp;

    public CodeTimestamp(int code, long timestamp) {
        this.code = code;
        this.timestamp = timestamp;
    }

    /**
     * Leaves timestamp at its default of 0.
     */
    public CodeTimestamp(int code) {
        this.code = code;
    }
}
