/*
 * Query parameters for the points flow list. It filters by type, in-or-out direction and a time
 * range, and pages by curPage and perCount.
 */
package com.valvovel.bonus.bean.params;

/**
 * 由于BaseParams 内部已经实现了序列化, 在这里, 不需要再序列化一次
 * <p>
 * 这个类在:积分流水请求参数
 */
public class Params4ScoreTrade extends BaseParams {
    public int type;
    public int inOrOut;
    public String startTime;
    public String endTime;
    public String tradeTime;
    public String curPage;
    public int perCount;
    @Override
    public String toString() {
        // Appends BaseParams' own toString after the closing brace, so the shared fields follow
        // this class's fields in logs.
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
