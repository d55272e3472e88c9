/*
 * Controller calls onShowed after adding the first page and onRemoved when remove() ends the
 * guide.
 */
package com.valvovel.bonus.views.newbieguide;

/**
 * 引导层显示和移除时的回调
 */
public interface OnGuideChangedListener {

    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
