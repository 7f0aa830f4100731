package androidx.viewpager;

public final class R {
    private R() {}

    public static final class attr {
        public static int alpha = 2130903041;
        public static int font = 2130903051;
        public static int fontProviderAuthority = 2130903052;
        public static int fontProviderCerts = 2130903053;
        public static int fontProviderFetchStrategy = 2130903055;
        public static int fontProviderFetchTimeout = 2130903056;
        public static int fontProviderPackage = 2130903057;
        public static int fontProviderQuery = 2130903058;
        public static int fontStyle = 2130903060;
        public static int fontVariationSettings = 2130903061;
        public static int fontWeight = 2130903062;
        public static int ttcIndex = 2130903084;

        private attr() {}
    }

    public static final class color {
        public static int notification_action_color_filter = 2131034132;
        public static int notification_icon_bg_color = 2131034133;

        private color() {}
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131099650;
        public static int compat_button_inset_vertical_material = 2131099651;
        public static int compat_button_padding_horizontal_material = 2131099652;
        public static int compat_button_padding_vertical_material = 2131099653;
        public static int compat_control_corner_material = 2131099654;
        public static int compat_notification_large_icon_max_height = 2131099655;
        public static int compat_notification_large_icon_max_width = 2131099656;
        public static int notification_action_icon_size = 2131099657;
        public static int notification_action_text_size = 2131099658;
        public static int notification_big_circle_margin = 2131099659;
        public static int notification_content_margin_start = 2131099660;
        public static int notification_large_icon_height = 2131099661;
        public static int notification_large_icon_width = 2131099662;
        public static int notification_main_column_padding_top = 2131099663;
        public static int notification_media_narrow_margin = 2131099664;
        public static int notification_right_icon_size = 2131099665;
        public static int notification_right_side_padding_top = 2131099666;
        public static int notification_small_icon_background_padding = 2131099667;
        public static int notification_small_icon_size_as_large = 2131099668;
        public static int notification_subtext_size = 2131099669;
        public static int notification_top_pad = 2131099670;
        public static int notification_top_pad_large_text = 2131099671;

        private dimen() {}
    }

    public static final class drawable {
        public static int notification_action_background = 2131165247;
        public static int notification_bg = 2131165248;
        public static int notification_bg_low = 2131165249;
        public static int notification_bg_low_normal = 2131165250;
        public static int notification_bg_low_pressed = 2131165251;
        public static int notification_bg_normal = 2131165252;
        public static int notification_bg_normal_pressed = 2131165253;
        public static int notification_icon_background = 2131165254;
        public static int notification_template_icon_bg = 2131165256;
        public static int notification_template_icon_low_bg = 2131165257;
        public static int notification_tile_bg = 2131165258;
        public static int notify_panel_notification_icon_bg = 2131165259;

        private drawable() {}
    }

    public static final class id {
        public static int action_container = 2131230753;
        public static int action_divider = 2131230754;
        public static int action_image = 2131230755;
        public static int action_text = 2131230756;
        public static int actions = 2131230757;
        public static int async = 2131230761;
        public static int blocking = 2131230763;
        public static int chronometer = 2131230769;
        public static int forever = 2131230775;
        public static int icon = 2131230780;
        public static int icon_group = 2131230781;
        public static int info = 2131230783;
        public static int italic = 2131230786;
        public static int line1 = 2131230788;
        public static int line3 = 2131230789;
        public static int normal = 2131230792;
        public static int notification_background = 2131230793;
        public static int notification_main_column = 2131230794;
        public static int notification_main_column_container = 2131230795;
        public static int right_icon = 2131230798;
        public static int right_side = 2131230799;
        public static int tag_transition_group = 2131230811;
        public static int tag_unhandled_key_event_manager = 2131230812;
        public static int tag_unhandled_key_listeners = 2131230813;
        public static int text = 2131230815;
        public static int text2 = 2131230816;
        public static int time = 2131230817;
        public static int title = 2131230818;

        private id() {}
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum = 2131296258;

        private integer() {}
    }

    public static final class layout {
        public static int notification_action = 2131361797;
        public static int notification_action_tombstone = 2131361798;
        public static int notification_template_custom_big = 2131361799;
        public static int notification_template_icon_group = 2131361800;
        public static int notification_template_part_chronometer = 2131361801;
        public static int notification_template_part_time = 2131361802;

        private layout() {}
    }

    public static final class string {
        public static int status_bar_notification_info_overflow = 2131558511;

        private string() {}
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2131623942;
        public static int TextAppearance_Compat_Notification_Info = 2131623943;
        public static int TextAppearance_Compat_Notification_Line2 = 2131623944;
        public static int TextAppearance_Compat_Notification_Time = 2131623945;
        public static int TextAppearance_Compat_Notification_Title = 2131623946;
        public static int Widget_Compat_NotificationActionContainer = 2131623949;
        public static int Widget_Compat_NotificationActionText = 2131623950;

        private style() {}
    }

    public static final class styleable {
        public static int ColorStateListItem_alpha = 0x00000003;
        public static int ColorStateListItem_android_alpha = 0x00000001;
        public static int ColorStateListItem_android_color = 0x00000000;
        public static int ColorStateListItem_android_lStar = 0x00000002;
        public static int ColorStateListItem_lStar = 0x00000004;
        public static int FontFamilyFont_android_font = 0x00000000;
        public static int FontFamilyFont_android_fontStyle = 0x00000002;
        public static int FontFamilyFont_android_fontVariationSettings = 0x00000004;
        public static int FontFamilyFont_android_fontWeight = 0x00000001;
        public static int FontFamilyFont_android_ttcIndex = 0x00000003;
        public static int FontFamilyFont_font = 0x00000005;
        public static int FontFamilyFont_fontStyle = 0x00000006;
        public static int FontFamilyFont_fontVariationSettings = 0x00000007;
        public static int FontFamilyFont_fontWeight = 0x00000008;
        public static int FontFamilyFont_ttcIndex = 0x00000009;
        public static int FontFamily_fontProviderAuthority = 0x00000000;
        public static int FontFamily_fontProviderCerts = 0x00000001;
        public static int FontFamily_fontProviderFallbackQuery = 0x00000002;
        public static int FontFamily_fontProviderFetchStrategy = 0x00000003;
        public static int FontFamily_fontProviderFetchTimeout = 0x00000004;
        public static int FontFamily_fontProviderPackage = 0x00000005;
        public static int FontFamily_fontProviderQuery = 0x00000006;
        public static int FontFamily_fontProviderSystemFontFamily = 0x00000007;
        public static int GradientColorItem_android_color = 0x00000000;
        public static int GradientColorItem_android_offset = 0x00000001;
        public static int GradientColor_android_centerColor = 0x00000007;
        public static int GradientColor_android_centerX = 0x00000003;
        public static int GradientColor_android_centerY = 0x00000004;
        public static int GradientColor_android_endColor = 0x00000001;
        public static int GradientColor_android_endX = 0x0000000a;
        public static int GradientColor_android_endY = 0x0000000b;
        public static int GradientColor_android_gradientRadius = 0x00000005;
        public static int GradientColor_android_startColor = 0x00000000;
        public static int GradientColor_android_startX = 0x00000008;
        public static int GradientColor_android_startY = 0x00000009;
        public static int GradientColor_android_tileMode = 0x00000006;
        public static int GradientColor_android_type = 0x00000002;
        public static int[] ColorStateListItem = new int[]{
            16843173, 16843551, 16844359, 2130903041, 2130903066
        };
        public static int[] FontFamily = new int[]{
            2130903052, 2130903053, 2130903054, 2130903055, 2130903056,
            2130903057, 2130903058, 2130903059
        };
        public static int[] FontFamilyFont = new int[]{
            16844082, 16844083, 16844095, 16844143, 16844144,
            2130903051, 2130903060, 2130903061, 2130903062, 2130903084
        };
        public static int[] GradientColor = new int[]{
            16843165, 16843166, 16843169, 16843170, 16843171,
            16843172, 16843265, 16843275, 16844048, 16844049,
            16844050, 16844051
        };
        public static int[] GradientColorItem = new int[]{16843173, 16844052};

        private styleable() {}
    }
}
