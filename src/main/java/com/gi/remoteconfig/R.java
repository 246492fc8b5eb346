package com.gi.remoteconfig;

public final class R {

    public static final class drawable {
        public static final int ic_launcher = 2130837697;
    }

    public static final class layout {
        public static final int main = 2130903061;
    }

    public static final class string {
        public static final int rate_app_dialog_message = 2131099839;
        public static final int rate_app_dialog_negative_button = 2131099689;
        public static final int rate_app_dialog_neutral_button = 2131099690;
        public static final int rate_app_dialog_positive_button = 2131099691;
        public static final int rate_app_dialog_title = 2131099840;
    }
}
