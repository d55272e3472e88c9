// Stand-in for IndexBar's BaseIndexPinyinBean (com.mcxtzhang.indexlib.IndexBar.bean): an item with an index tag.
package com.mcxtzhang.indexlib.IndexBar.bean;

public abstract class BaseIndexPinyinBean {

    private String baseIndexTag;

    /** The text the index tag is taken from. */
    public abstract String getTarget();

    public boolean isNeedToPinyin() {
        return true;
    }

    public boolean isShowSuspension() {
        return true;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }
}
