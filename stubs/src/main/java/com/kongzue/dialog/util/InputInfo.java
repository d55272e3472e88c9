// Stand-in for Kongzue Dialog v2 (com.kongzue.dialog.util): limits of the input dialog's field (max length, input type).
package com.kongzue.dialog.util;

public class InputInfo {
    private int maxLength;
    private int inputType;

    public InputInfo setMAX_LENGTH(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public InputInfo setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public int getMAX_LENGTH() {
        return maxLength;
    }

    public int getInputType() {
        return inputType;
    }
}
