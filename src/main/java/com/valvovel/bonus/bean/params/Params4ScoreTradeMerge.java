/*
 * Same points flow query as Params4ScoreTrade, except that type is a list of integers, so several
 * types can be requested at once.
 */
package com.valvovel.bonus.bean.params;

import java.util.List;

/**
 * 由于BaseParams 内部已经实现了序列化, 在这里, 不需要再序列化一次
 * <p>
 * 这个类在:积分流水请求参数
 */
public class Params4ScoreTradeMerge extends BaseParams {
    /**
     * Has no initializer, so it stays null until assigned and toString then prints type=null.
     */
    public List<Integer> type;
    public int inOrOut;
    public String startTime;
    public String endTime;
    public String tradeTime;
    public String curPage;
    public int perCount;
    @Override
    public String toString() {
        // The printed label is Params4ScoreTrade. A type list of 1 and 2 prints as type=[1, 2],
        // followed by BaseParams' toString.
        return "Params4ScoreTrade{" +
                "type=" + type +
                ", inOrOut=" + inOrOut +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", tradeTime='" + tradeTime + '\'' +
                ", curPage='" + curPage + '\'' +
                ", perCount=" + perCount +
                "} " + super.toString();
    }
}
