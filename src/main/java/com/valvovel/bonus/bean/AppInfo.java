/*
 * Declares no fields or methods, so it carries no data.
 */
package com.valvovel.bonus.bean;

public class AppInfo {
}
