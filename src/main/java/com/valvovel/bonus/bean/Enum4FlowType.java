/*
 * Maps the integer codes 2 and 3 to two constants; fromInt falls back to SUBWAYBUYCART for any
 * other code, so fromInt(7) gives SUBWAYBUYCART and never null.
 */
package com.valvovel.bonus.bean;


public enum Enum4FlowType {

    SUBWAYBUYCART(2) ,
    GUGUAKA(3);

    private int type = 0;

    Enum4FlowType(int _type) {
        this.type = _type;
    }

    public static Enum4FlowType fromInt(int type) {
        switch (type) {
            case 2:
                return SUBWAYBUYCART;
            case 3:
                return GUGUAKA;
            default:
                return SUBWAYBUYCART;
        }
    }
}
