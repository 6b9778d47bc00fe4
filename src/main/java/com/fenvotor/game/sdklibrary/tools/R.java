package com.fenvotor.game.sdklibrary.tools;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int ad_close = 2131165274;
        public static final int ad_red_close = 2131165276;
        public static final int ad_white_close = 2131165277;
        public static final int btn_bg = 2131165334;
        public static final int btn_bg2 = 2131165335;
        public static final int btn_bg3 = 2131165336;
        public static final int btn_close = 2131165341;
        public static final int gnt_rounded_corners_shape = 2131165390;
        public static final int gnt_rounded_corners_shape2 = 2131165391;
        public static final int gnt_rounded_corners_shape3 = 2131165392;
        public static final int gnt_rounded_corners_shape4 = 2131165393;
        public static final int gnt_rounded_corners_shape5 = 2131165394;
        public static final int google_icon = 2131165395;
        public static final int img_arrow = 2131165441;
        public static final int sz_bt_5 = 2131165621;

        private drawable() {
        }
    }

    public static final class id {
        public static final int ad_advertiser;
        public static final int ad_app_icon;
        public static final int ad_app_icon_1;
        public static final int ad_app_icon_2;
        public static final int ad_app_icon_fake;
        public static final int ad_body;
        public static final int ad_call_to_action;
        public static final int ad_call_to_action_1;
        public static final int ad_call_to_action_2;
        public static final int ad_call_to_action_text;
        public static final int ad_countdown;
        public static final int ad_headline;
        public static final int ad_headline_1;
        public static final int ad_headline_2;
        public static final int ad_media;
        public static final int ad_media_1;
        public static final int ad_media_2;
        public static final int ad_notification_view = 2131230799;
        public static final int ad_price;
        public static final int ad_stars;
        public static final int ad_store;
        public static final int ad_store_info = 2131230804;
        public static final int ad_storeimg;
        public static final int ad_view_1;
        public static final int ad_view_2;
        public static final int banner_view_container;
        public static final int bottom_ban_jump_mask = 2131230845;
        public static final int bottom_jump_mask;
        public static final int btn_back;
        public static final int btn_call_to_action;
        public static final int btn_mask;
        public static final int btn_mask_1;
        public static final int btn_mask_2;
        public static final int img_ad_icon;
        public static final int img_app_icon;
        public static final int media_ad;
        public static final int native_cta_btn;
        public static final int native_icon_image;
        public static final int native_image;
        public static final int native_img_arrow;
        public static final int native_star = 2131231182;
        public static final int native_title;
        public static final int nativebanner = 2131231184;
        public static final int nativebanner_mask = 2131231185;
        public static final int rating_bar;
        public static final int rb_stars;
        public static final int returnButton;
        public static final int returnButton2 = 2131231210;
        public static final int return_button_bg;
        public static final int return_button_parent;
        public static final int row_two = 2131231218;
        public static final int secondary = 2131231233;
        public static final int star_container = 2131231249;
        public static final int star_score = 2131231250;
        public static final int txt_advertiser;
        public static final int txt_back;
        public static final int txt_back_tip = 2131231293;
        public static final int txt_name;

        static {
            ad_advertiser = 2131230780;
            ad_app_icon = 2131230781;
            ad_app_icon_1 = 2131230782;
            ad_app_icon_2 = 2131230783;
            ad_app_icon_fake = 2131230784;
            ad_body = 2131230785;
            ad_call_to_action = 2131230786;
            ad_call_to_action_1 = 2131230787;
            ad_call_to_action_2 = 2131230788;
            ad_call_to_action_text = 2131230789;
            ad_countdown = 2131230792;
            ad_headline = 2131230793;
            ad_headline_1 = 2131230794;
            ad_headline_2 = 2131230795;
            ad_media = 2131230796;
            ad_media_1 = 2131230797;
            ad_media_2 = 2131230798;
            ad_price = 2131230801;
            ad_stars = 2131230802;
            ad_store = 2131230803;
            ad_storeimg = 2131230805;
            ad_view_1 = 2131230806;
            ad_view_2 = 2131230807;
            banner_view_container = 2131230841;
            bottom_jump_mask = 2131230846;
            btn_back = 2131230853;
            btn_call_to_action = 2131230854;
            btn_mask = 2131230855;
            btn_mask_1 = 2131230856;
            btn_mask_2 = 2131230857;
            img_ad_icon = 2131230957;
            img_app_icon = 2131230958;
            media_ad = 2131231164;
            native_cta_btn = 2131231177;
            native_icon_image = 2131231178;
            native_image = 2131231179;
            native_img_arrow = 2131231180;
            native_title = 2131231183;
            rating_bar = 2131231205;
            rb_stars = 2131231206;
            returnButton = 2131231209;
            return_button_bg = 2131231211;
            return_button_parent = 2131231212;
            txt_advertiser = 2131231291;
            txt_back = 2131231292;
            txt_name = 2131231294;
        }

        private id() {
        }
    }

    public static final class layout {
        public static final int ad_inline_banner;
        public static final int ad_native_banner = 2131427357;
        public static final int ad_native_banner_2;
        public static final int ad_native_double;
        public static final int ad_native_full = 2131427360;
        public static final int ad_native_full_admob_1;
        public static final int ad_native_full_admob_2;
        public static final int ad_native_full_admob_3;
        public static final int ad_native_full_new_1;
        public static final int ad_native_full_new_2;
        public static final int ad_native_full_new_3;
        public static final int ad_native_open;
        public static final int ad_unified;

        static {
            ad_inline_banner = 2131427356;
            ad_native_banner_2 = 2131427358;
            ad_native_double = 2131427359;
            ad_native_full_admob_1 = 2131427361;
            ad_native_full_admob_2 = 2131427362;
            ad_native_full_admob_3 = 2131427363;
            ad_native_full_new_1 = 2131427364;
            ad_native_full_new_2 = 2131427365;
            ad_native_full_new_3 = 2131427366;
            ad_native_open = 2131427367;
            ad_unified = 2131427368;
        }

        private layout() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131755014;
        public static final int AppTheme_AdAttribution = 2131755015;

        private style() {
        }
    }
}
