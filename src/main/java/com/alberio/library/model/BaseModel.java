/*
 * Plain holder of message, code, status and token fields, with no behaviour.
 */
package com.alberio.library.model;

/**
 * 基本信息
 */
public class BaseModel {

    public String message;

    public int code;

    public int status;

    public String token;
}
