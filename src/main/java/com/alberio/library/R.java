package com.alberio.library;

public final class R {
    private R() {
    }

    public static final class string {
        //应用名称
        public static final int app_name = 0x7f0e0057;

        private string() {
        }
    }
}
