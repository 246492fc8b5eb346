package com.gi.expansionfileslibrary;

public final class R {

    public static final class drawable {
        public static final int ic_launcher = 2130837697;
        public static final int icon = 2130837698;
        public static final int notify_panel_notification_icon_bg = 2130837723;
    }

    public static final class layout {
        public static final int download = 2130903055;
        public static final int main = 2130903061;
        public static final int progress_async_task = 2130903064;
        public static final int progress_async_task_locked = 2130903065;
        public static final int status_bar_ongoing_event_progress_bar = 2130903072;
    }

    public static final class id {
        public static final int approveCellular = 2131558485;
        public static final int appIcon = 2131558591;
        public static final int buttonRow = 2131558488;
        public static final int cancelButton = 2131558483;
        public static final int description = 2131558596;
        public static final int downloaderDashboard = 2131558476;
        public static final int layoutDialogDownload = 2131558474;
        public static final int layoutMain = 2131558473;
        public static final int notificationLayout = 2131558590;
        public static final int pauseButton = 2131558482;
        public static final int progressAsFraction = 2131558477;
        public static final int progressAsPercentage = 2131558479;
        public static final int progressAverageSpeed = 2131558480;
        public static final int progressBar = 2131558478;
        public static final int progressTimeRemaining = 2131558481;
        public static final int progress_async_task_bar_container = 2131558565;
        public static final int progress_bar = 2131558595;
        public static final int progress_bar_frame = 2131558594;
        public static final int progress_text = 2131558592;
        public static final int resumeOverCellular = 2131558489;
        public static final int scrollView1 = 2131558484;
        public static final int statusText = 2131558475;
        public static final int textPausedParagraph1 = 2131558486;
        public static final int textPausedParagraph2 = 2131558487;
        public static final int time_remaining = 2131558593;
        public static final int title = 2131558433;
        public static final int wifiSettingsButton = 2131558490;
    }

    public static final class dimen {
        public static final int ef_average_button_margin_left = 2131165235;
        public static final int ef_button_min_height = 2131165236;
        public static final int ef_button_min_width = 2131165237;
        public static final int ef_cancel_button_margin_bottom = 2131165238;
        public static final int ef_cancel_button_margin_left = 2131165239;
        public static final int ef_cancel_button_margin_right = 2131165240;
        public static final int ef_cancel_button_margin_top = 2131165241;
        public static final int ef_download_progress_bar_margin = 2131165242;
        public static final int ef_download_progress_bar_margin_left = 2131165243;
        public static final int ef_download_progress_bar_min_height = 2131165244;
        public static final int ef_download_progress_bar_min_widht = 2131165245;
        public static final int ef_main_dialog_height = 2131165246;
        public static final int ef_main_dialog_width = 2131165247;
        public static final int ef_pause_button_margin_bottom = 2131165248;
        public static final int ef_pause_button_margin_left = 2131165249;
        public static final int ef_pause_button_margin_right = 2131165250;
        public static final int ef_pause_button_margin_top = 2131165251;
        public static final int ef_text_margin = 2131165252;
        public static final int ef_time_button_margin_left = 2131165253;
    }

    public static final class anim {
        public static final int hide_menu = 2130968580;
        public static final int show_menu = 2130968581;
    }

    public static final class style {
        public static final int ButtonBackground = 2131230733;
        public static final int NotificationText = 2131230731;
        public static final int NotificationTextSecondary = 2131230730;
        public static final int NotificationTextShadow = 2131230736;
        public static final int NotificationTitle = 2131230732;
        public static final int ef_button_download_progress_bar = 2131230726;
        public static final int ef_text_download_progress_bar = 2131230727;
    }

    public static final class string {
        public static final int amazon_inapp_not_available = 2131099826;
        public static final int app_name = 2131099831;
        public static final int dialog_export_image_to_file_mesagge = 2131099705;
        public static final int dialog_export_image_to_file_title = 2131099706;
        public static final int kilobytes_per_second = 2131099737;
        public static final int notification_download_complete = 2131099742;
        public static final int notification_download_failed = 2131099743;
        public static final int rate_app_dialog_message = 2131099839;
        public static final int rate_app_dialog_negative_button = 2131099689;
        public static final int rate_app_dialog_neutral_button = 2131099690;
        public static final int rate_app_dialog_positive_button = 2131099691;
        public static final int rate_app_dialog_title = 2131099840;
        public static final int state_completed = 2131099765;
        public static final int state_connecting = 2131099766;
        public static final int state_downloading = 2131099767;
        public static final int state_failed = 2131099768;
        public static final int state_failed_cancelled = 2131099769;
        public static final int state_failed_fetching_url = 2131099770;
        public static final int state_failed_sdcard_full = 2131099771;
        public static final int state_failed_unlicensed = 2131099772;
        public static final int state_fetching_url = 2131099773;
        public static final int state_idle = 2131099774;
        public static final int state_paused_by_request = 2131099775;
        public static final int state_paused_network_setup_failure = 2131099776;
        public static final int state_paused_network_unavailable = 2131099777;
        public static final int state_paused_roaming = 2131099778;
        public static final int state_paused_sdcard_unavailable = 2131099779;
        public static final int state_paused_wifi_disabled = 2131099780;
        public static final int state_paused_wifi_unavailable = 2131099781;
        public static final int state_unknown = 2131099782;
        public static final int text_button_cancel = 2131099784;
        public static final int text_button_cancel_verify = 2131099785;
        public static final int text_button_pause = 2131099786;
        public static final int text_button_resume = 2131099787;
        public static final int text_button_resume_cellular = 2131099788;
        public static final int text_button_wifi_settings = 2131099789;
        public static final int text_download = 2131099791;
        public static final int text_paused_cellular = 2131099792;
        public static final int text_paused_cellular_2 = 2131099793;
        public static final int text_time = 2131099795;
        public static final int text_validation_complete = 2131099796;
        public static final int text_validation_failed = 2131099797;
        public static final int text_verifying_download = 2131099798;
        public static final int time_remaining = 2131099799;
        public static final int time_remaining_notification = 2131099800;
    }
}
