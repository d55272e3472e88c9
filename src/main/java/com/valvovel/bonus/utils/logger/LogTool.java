/*
 * Output sink that Logger.Settings holds and every Printer call writes through.
 */
package com.valvovel.bonus.utils.logger;

/**
 * 日志输出端
 */
public interface LogTool {
    void d(String tag, String message);

    void e(String tag, String message);

    void w(String tag, String message);
}
