package com.gi.pushlibrary;

public final class R {

    public static final class drawable {
        public static final int ic_launcher = 2130837697;
    }

    public static final class id {
        public static final int image = 2131558431;
        public static final int layout = 2131558430;
        public static final int linearLayout1 = 2131558432;
        public static final int text = 2131558434;
        public static final int title = 2131558433;
    }

    public static final class layout {
        public static final int custom_notification = 2130903044;
        public static final int main = 2130903061;
    }

    public static final class raw {
        public static final int time_zones = 2131034118;
    }

    public static final class string {
        public static final int hello = 2131099732;
    }

    public static final class style {
        public static final int NotificationText = 2131230731;
        public static final int NotificationTitle = 2131230732;
    }
}
