/*
 * One callback for each kind of result; the implementer gets whichever one the caller sends.
 */
package com.valvovel.bonus.views;

/**
 * 编辑弹窗确认后回传输入的数量或留言
 */
public interface Interface4GetPopeditData {

    void getNum(int num);

    void getMessage(String message);
}
