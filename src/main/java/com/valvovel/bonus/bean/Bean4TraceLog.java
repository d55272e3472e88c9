/*
 * Serializable log entry holding context text, time and ftime strings and an ifred flag; toString
 * prints these four fields but not isLast.
 */
package com.valvovel.bonus.bean;

import java.io.Serializable;

public class Bean4TraceLog implements Serializable{
    public String context;
    public String time;
    public String ftime;
    public boolean ifred;
    public boolean isLast;// android用

    @Override
    public String toString() {
        return "Bean4TraceLog{" +
                "context='" + context + '\'' +
                ", time='" + time + '\'' +
                ", ftime='" + ftime + '\'' +
                ", ifred=" + ifred +
                '}';
    }
}
