package com.valvovel.bonus.views.newbieguide;

/**
 * 引导层翻到某一页时回调，page 从 0 起
 */
public interface OnPageChangedListener {

    void onPageChanged(int page);
}
