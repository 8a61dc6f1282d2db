package com.fenvobex.commonumenglib;

public final class R {
    private R() {
    }

    public static final class style {
        private style() {
        }

        public static final int Theme_UMDefault = 2131821019;
        public static final int umeng_socialize_popup_dialog = 2131821304;
    }

    public static final class string {
        private string() {
        }

        public static final int umeng_socialize_sharetodouban = 2131755203;
        public static final int umeng_socialize_sharetolinkin = 2131755204;
        public static final int umeng_socialize_sharetorenren = 2131755205;
        public static final int umeng_socialize_sharetosina = 2131755206;
        public static final int umeng_socialize_sharetotencent = 2131755207;
        public static final int umeng_socialize_sharetotwitter = 2131755208;
    }

    public static final class layout {
        private layout() {
        }

        public static final int socialize_share_menu_item = 2131427578;
        public static final int umeng_socialize_oauth_dialog = 2131427597;
        public static final int umeng_socialize_share = 2131427598;
    }

    public static final class id {
        private id() {
        }

        public static final int progress_bar_parent = 2131231344;
        public static final int root = 2131231381;
        public static final int socialize_image_view = 2131231434;
        public static final int socialize_text_view = 2131231435;
        public static final int umeng_back = 2131231777;
        public static final int umeng_del = 2131231778;
        public static final int umeng_image_edge = 2131231779;
        public static final int umeng_share_btn = 2131231780;
        public static final int umeng_share_icon = 2131231781;
        public static final int umeng_socialize_follow = 2131231782;
        public static final int umeng_socialize_follow_check = 2131231783;
        public static final int umeng_socialize_share_bottom_area = 2131231784;
        public static final int umeng_socialize_share_edittext = 2131231785;
        public static final int umeng_socialize_share_titlebar = 2131231786;
        public static final int umeng_socialize_share_word_num = 2131231787;
        public static final int umeng_socialize_titlebar = 2131231788;
        public static final int umeng_title = 2131231789;
        public static final int umeng_web_title = 2131231790;
        public static final int webView = 2131231811;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int umeng_socialize_back_icon = 2131165431;
        public static final int umeng_socialize_btn_bg = 2131165432;
        public static final int umeng_socialize_copy = 2131165433;
        public static final int umeng_socialize_copyurl = 2131165434;
        public static final int umeng_socialize_delete = 2131165435;
        public static final int umeng_socialize_edit_bg = 2131165436;
        public static final int umeng_socialize_menu_default = 2131165437;
        public static final int umeng_socialize_more = 2131165438;
        public static final int umeng_socialize_qq = 2131165439;
        public static final int umeng_socialize_qzone = 2131165440;
        public static final int umeng_socialize_share_music = 2131165441;
        public static final int umeng_socialize_share_video = 2131165442;
        public static final int umeng_socialize_share_web = 2131165443;
        public static final int umeng_socialize_wechat = 2131165444;
        public static final int umeng_socialize_wxcircle = 2131165445;
    }
}
