/*
 * Holds a system message's title and text, in the JSON shape shown below.
 */
package com.valvovel.bonus.bean;

public class Bean4SystemMsg extends BaseBean {
    // {"title":"", "message":""},
    public String title;
    public String message;
}
