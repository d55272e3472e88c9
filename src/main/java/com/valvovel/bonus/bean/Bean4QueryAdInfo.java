/*
 * Holds one advertisement slot entry as public fields with no behaviour; callers fill and read
 * them directly, and textDrawable carries a ready Drawable next to the string data.
 */
package com.valvovel.bonus.bean;

import android.graphics.drawable.Drawable;

//这根一栏的广告数据实体
public class Bean4QueryAdInfo {
    public int advertId;
    public Drawable textDrawable;
    public String jump;
    public String terminus;
    public int id;
    public String slotName;
    public int sort;
    public int isOnline;
    public String versionDown;
    public String versionUp;
    public String creatTime;
    public String imgKey;
    public String startTime;
    public String endTime;
    public String updateTime;
    public String remark;
    public String textName;
}
