/*
 * Carries a list row's layout type, ONE to FOUR with ONE as default, plus either a text string or
 * a list of module config details.
 */
package com.valvovel.bonus.bean;

import java.util.ArrayList;
import java.util.List;


public class MainBanner extends BaseBean {

    public static int ONE = 1;
    public static int TWO = 2;
    public static int THREE = 3;
    public static int FOUR = 4;

    public int type = ONE;

    public String str;

    List<Bean4ModuleConfigDetail> mData = new ArrayList<>();

    public MainBanner(String text, String title, int type) {
        this.str = text;
        this.type = type;
    }

    /**
     * Stores the given list as is, replacing the empty default, so a null argument leaves mData
     * null.
     */
    public MainBanner(int type, List<Bean4ModuleConfigDetail> mData) {
        this.type = type;
        this.mData = mData;
    }
}
