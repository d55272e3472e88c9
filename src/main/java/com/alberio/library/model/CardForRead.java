/*
 * Read-card result type that adds nothing to CardInfoBase beyond its own serialVersionUID.
 */
package com.alberio.library.model;

/**
 * 读卡信息
 */
public class CardForRead extends CardInfoBase {
    private static final long serialVersionUID = 1L;
}
