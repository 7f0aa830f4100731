package com.fentato;

public final class R {
    private R() {}

    public static final class color {
        public static int ic_launcher_background = 2131034131;

        private color() {}
    }

    public static final class drawable {
        public static int athlete_lift = 2131165184;
        public static int google_signin_dark_pill = 2131165204;
        public static int gym_rack = 2131165207;
        public static int ic_account_cog = 2131165208;
        public static int ic_add = 2131165209;
        public static int ic_arrow_back = 2131165210;
        public static int ic_bed = 2131165211;
        public static int ic_bell = 2131165212;
        public static int ic_body_full = 2131165213;
        public static int ic_body_knee = 2131165214;
        public static int ic_body_shoulder = 2131165215;
        public static int ic_chevron_down = 2131165222;
        public static int ic_chevron_up = 2131165223;
        public static int ic_close = 2131165224;
        public static int ic_download = 2131165225;
        public static int ic_external_rotation = 2131165226;
        public static int ic_info_circle = 2131165227;
        public static int ic_joint_check = 2131165228;
        public static int ic_launcher_foreground = 2131165229;
        public static int ic_medical_kit = 2131165230;
        public static int ic_mic = 2131165231;
        public static int ic_nav_check = 2131165232;
        public static int ic_nav_history = 2131165233;
        public static int ic_nav_home = 2131165234;
        public static int ic_nav_library = 2131165235;
        public static int ic_nav_load = 2131165236;
        public static int ic_nav_rehab = 2131165237;
        public static int ic_nav_settings = 2131165238;
        public static int ic_overhead_reach = 2131165240;
        public static int ic_save = 2131165243;
        public static int ic_sign_out = 2131165244;
        public static int ic_volleyball = 2131165245;
        public static int knee_focus = 2131165246;
        public static int onboarding_hero = 2131165260;
        public static int shoulder_focus = 2131165261;
        public static int signin_athlete_background = 2131165262;
        public static int volleyball_court = 2131165263;
        public static int volleyball_net = 2131165264;

        private drawable() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131427328;
        public static int ic_launcher_foreground = 2131427329;
        public static int ic_launcher_round = 2131427330;

        private mipmap() {}
    }

    public static final class string {
        public static int default_web_client_id = 2131558433;
        public static int gcm_defaultSenderId = 2131558438;
        public static int google_api_key = 2131558439;
        public static int google_app_id = 2131558440;
        public static int google_crash_reporting_api_key = 2131558441;
        public static int google_storage_bucket = 2131558442;
        public static int project_id = 2131558504;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 2131623936;

        private style() {}
    }
}
