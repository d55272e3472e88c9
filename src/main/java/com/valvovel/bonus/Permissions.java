/*
 * Holds the custom permission name used for push messages.
 */
package com.valvovel.bonus;

public final class Permissions {
  public static final class JPushPermission {
    public static final String JPUSH_MESSAGE_PERMISSION = "com.valvovel.bonus.permission.JPUSH_MESSAGE";
  }
}
