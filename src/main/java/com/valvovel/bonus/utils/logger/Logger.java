/*
 * Builds tagged log lines and sends them through one shared, static Settings object. Each static
 * d, e or w call makes a fresh Printer with no sub-tag, while t returns a Printer whose tag joins
 * the global tag and a sub-tag. A Printer fixes its tag when built but reads showThreadInfo and
 * logTool on every call, so later init or Settings changes reach later lines.
 */
package com.valvovel.bonus.utils.logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 日志工具：Logger.init(tag) 设置全局标签，Logger.t(tag) 为下一条日志加子标签
 */
public final class Logger {

    /**
     * Single process-wide instance that init and the Settings setters change in place.
     */
    private static final Settings settings = new Settings();

    private Logger() {
    }

    public static Settings init(String tag) {
        settings.tag = tag;
        return settings;
    }

    public static Printer t(String tag) {
        return new Printer(tag);
    }

    public static void d(String message, Object... args) {
        new Printer(null).d(message, args);
    }

    public static void e(String message, Object... args) {
        new Printer(null).e(message, args);
    }

    public static void w(String message, Object... args) {
        new Printer(null).w(message, args);
    }

    public static class Settings {
        String tag = "PRETTYLOGGER";
        int methodCount = 2;
        int methodOffset;
        boolean showThreadInfo = true;
        LogTool logTool = new AndroidLogTool();

        public Settings methodCount(int methodCount) {
            this.methodCount = methodCount;
            return this;
        }

        public Settings hideThreadInfo() {
            showThreadInfo = false;
            return this;
        }

        public Settings methodOffset(int methodOffset) {
            this.methodOffset = methodOffset;
            return this;
        }

        public Settings logTool(LogTool logTool) {
            this.logTool = logTool;
            return this;
        }
    }

    public static class Printer {
        private final String tag;

        Printer(String localTag) {
            // Example: with global tag APP, t("net") gives APP-net, while a null or empty sub-tag
            // gives just APP.
            tag = localTag == null || localTag.length() == 0 ? settings.tag : settings.tag + "-" + localTag;
        }

        private String format(String message, Object... args) {
            // String.valueOf turns a null message into the text null instead of throwing.
            String msg = String.valueOf(message);
            if (settings.showThreadInfo) {
                msg = "Thread: " + Thread.currentThread().getName() + " " + msg;
            }
            // Example: on thread main, d("hi", 1, "a") gives Thread: main hi [1, a].
            return args == null || args.length == 0 ? msg : msg + " " + java.util.Arrays.toString(args);
        }

        public void d(String message, Object... args) {
            settings.logTool.d(tag, format(message, args));
        }

        public void e(String message, Object... args) {
            settings.logTool.e(tag, format(message, args));
        }

        public void w(String message, Object... args) {
            settings.logTool.w(tag, format(message, args));
        }

        /**
         * 格式化输出 JSON，不是 JSON 时原样输出
         */
        public void json(String json) {
            // Trimming lets JSON with leading whitespace still be recognised.
            String text = String.valueOf(json).trim();
            try {
                if (text.startsWith("{")) {
                    // Indents two spaces per level; a parse failure throws and leaves text
                    // unchanged.
                    text = new JSONObject(text).toString(2);
                } else if (text.startsWith("[")) {
                    text = new JSONArray(text).toString(2);
                }
            } catch (Exception e) {
                // 保持原样
            }
            d(text);
        }
    }
}
