/*
 * Contract for swapping what is shown in a target view's place: showLayout puts in another view,
 * restoreView puts the original back.
 */
package com.valvovel.bonus.views;

import android.content.Context;
import android.view.View;

/**
 * 在目标控件的位置上切换显示加载中、出错、空数据等布局
 */
public interface IVaryViewHelper {

    View getCurrentLayout();

    void restoreView();

    void showLayout(View view);

    void showLayout(int layoutId);

    View inflate(int layoutId);

    Context getContext();

    View getView();
}
