package level.game;

public final class R {
    private R() { }

    public static final class color {
        private color() { }

        public static int black = 2131099681;

        public static int purple_200 = 2131100532;

        public static int purple_500 = 2131100533;

        public static int purple_700 = 2131100534;

        public static int teal_200 = 2131100548;

        public static int teal_700 = 2131100549;

        public static int white = 2131100585;
    }

    public static final class drawable {
        private drawable() { }

        public static int ic_launcher1_background = 2131231360;

        public static int ic_launcher_background = 2131231361;

        public static int ic_launcher_foreground = 2131231362;

        public static int special_logo_background = 2131231964;
    }

    public static final class mipmap {
        private mipmap() { }

        public static int ic_launcher = 2131755008;

        public static int ic_launcher1 = 2131755009;

        public static int ic_launcher1_foreground = 2131755010;

        public static int ic_launcher1_round = 2131755011;

        public static int ic_launcher_round = 2131755012;

        public static int special_logo = 2131755015;

        public static int special_logo_foreground = 2131755016;

        public static int special_logo_round = 2131755017;
    }

    public static final class string {
        private string() { }

        public static int app_name = 2131951685;

        public static int com_google_firebase_crashlytics_mapping_file_id = 2131951872;

        public static int default_web_client_id = 2131951951;

        public static int gcm_defaultSenderId = 2131952124;

        public static int google_api_key = 2131952137;

        public static int google_app_id = 2131952138;

        public static int google_crash_reporting_api_key = 2131952139;

        public static int google_storage_bucket = 2131952142;

        public static int project_id = 2131952703;

        public static int title_activity_reminder_alarm = 2131952940;
    }

    public static final class style {
        private style() { }

        public static int Theme_LevelGame = 2132017840;
    }

    public static final class xml {
        private xml() { }

        public static int backup_rules = 2132148224;

        public static int data_extraction_rules = 2132148226;

        public static int file_paths = 2132148227;

        public static int network_security_config = 2132148231;

        public static int provider_paths = 2132148232;

        public static int streak_widget_info = 2132148233;
    }
}
