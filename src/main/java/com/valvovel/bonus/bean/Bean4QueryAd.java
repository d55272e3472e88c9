/*
 * Plain ad record; sort and isOnline are ints, while jump and the start and end times stay as
 * unparsed strings.
 */
package com.valvovel.bonus.bean;

/**
 * 广告位图片：isOnline 为 1 时显示，按 sort 排序
 */
public class Bean4QueryAd extends BaseBean {
    public String advertId;
    public String imgKey;
    public String jump;
    public String title;
    public String remark;
    public int sort;
    public int isOnline;
    public String startTime;
    public String endTime;
}
