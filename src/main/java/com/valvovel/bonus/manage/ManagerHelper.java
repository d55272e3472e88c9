package com.valvovel.bonus.manage;

/**
 * ManagerFactory 的旧名，调用方用 ManagerHelper.getInstance()
 */
public class ManagerHelper extends ManagerFactory {
    private ManagerHelper() {
    }
}
