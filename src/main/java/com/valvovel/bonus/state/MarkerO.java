package com.valvovel.bonus.state;

/**
 * 新版本提示红点已清除
 */
public class MarkerO {
}
