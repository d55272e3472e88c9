/*
 * Side-drawer menu entry: a text content plus a fresh flag, which is public and also has
 * accessors.
 */
package com.valvovel.bonus.bean;

/**
 * 侧边抽屉的菜单
 */
public class Bean4LeftCategory {
    private String mContent;
    public boolean isFresh;

    public boolean isFresh() {
        return isFresh;
    }

    public void setIsFresh(boolean isFresh) {
        this.isFresh = isFresh;
    }

    public String getmContent() {
        return mContent;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }

}
