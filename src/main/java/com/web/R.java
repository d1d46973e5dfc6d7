package com.web;

public final class R {

    public static final class id {
        public static final int webview = 2130903056;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_store_activities = 2130968576;

        private layout() {
        }
    }

    private R() {
    }
}
