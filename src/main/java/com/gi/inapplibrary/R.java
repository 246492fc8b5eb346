package com.gi.inapplibrary;

public final class R {

    public static final class anim {
        public static final int hide_menu = 2130968580;
        public static final int show_menu = 2130968581;
    }

    public static final class drawable {
        public static final int icon = 2130837698;
    }

    public static final class id {
        public static final int progress_async_task_bar_container = 2131558565;
    }

    public static final class layout {
        public static final int progress_async_task = 2130903064;
        public static final int progress_async_task_locked = 2130903065;
    }

    public static final class string {
        public static final int amazon_inapp_not_available = 2131099826;
        public static final int dialog_export_image_to_file_mesagge = 2131099705;
        public static final int dialog_export_image_to_file_title = 2131099706;
    }
}
