package com.android.app.jiankang;

public final class R {
    public static final class attr {
        public static final int backgroundColor = 0x7f010000;
        public static final int primaryTextColor = 0x7f010001;
        public static final int keywords = 0x7f010002;
        public static final int spots = 0x7f010003;
        public static final int refreshInterval = 0x7f010004;
    }
    public static final class color {
        public static final int transparent = 0x7f040000;      
        public static final int text_num_gray = 0x7f040001;        
        public static final int white = 0x7f040002;
        public static final int lightwhite = 0x7f040003;
        public static final int darkblack = 0x7f040004;
        public static final int black = 0x7f040005;
        public static final int red = 0x7f040006;
    }
    public static final class drawable {
        public static final int background = 0x7f020000;
        public static final int bg_btn = 0x7f020001;
        public static final int bg_content = 0x7f020002;
        public static final int bg_delwords = 0x7f020003;
        public static final int bg_delwords_nor = 0x7f020004;
        public static final int bg_delwords_sel = 0x7f020005;
        public static final int bg_title = 0x7f020006;
        public static final int biao1 = 0x7f020007;
        public static final int body_bg = 0x7f020008;
        public static final int body_bg2 = 0x7f020009;
        public static final int btn_send = 0x7f02000a;
        public static final int cat = 0x7f02000b;
        public static final int del_pic = 0x7f02000c;
        public static final int detail_bottom = 0x7f02000d;
        public static final int detail_mid = 0x7f02000e;
        public static final int detail_top = 0x7f02000f;
        public static final int dota = 0x7f020010;
        public static final int icon = 0x7f020011;
        public static final int icon_delwords = 0x7f020012;
        public static final int image_background = 0x7f020013;
        public static final int iv_1 = 0x7f020014;
        public static final int iv_2 = 0x7f020015;
        public static final int iv_3 = 0x7f020016;
        public static final int iv_4 = 0x7f020017;
        public static final int iv_5 = 0x7f020018;
        public static final int iv_6 = 0x7f020019;
        public static final int iv_7 = 0x7f02001a;
        public static final int iv_8 = 0x7f02001b;
        public static final int list_below = 0x7f02001c;
        public static final int list_mid = 0x7f02001d;
        public static final int menu_quit = 0x7f02001e;
        public static final int next = 0x7f02001f;
        public static final int pre = 0x7f020020;
        public static final int searchweibo = 0x7f020021;
        public static final int titlebar_bg = 0x7f020022;
        public static final int titlebar_bg2 = 0x7f020023;
    }
    public static final class id {
        public static final int firstName = 0x7f080000;
        public static final int detailTextView = 0x7f080001;
        public static final int pre = 0x7f080002;
        public static final int next = 0x7f080004;
        public static final int cat = 0x7f080003;
        public static final int sendWeibo2 = 0x7f080005;
        public static final int main_layou_id = 0x7f080006;
        public static final int titleView = 0x7f080007;
        public static final int contentBody = 0x7f080008;
        public static final int scroolView = 0x7f080009;
        public static final int domobAd = 0x7f08000a;
        public static final int content = 0x7f08000b;
        public static final int goWeibo = 0x7f08000c;
        public static final int sendWeibo = 0x7f08000d;
        public static final int content2 = 0x7f08000e;
        public static final int startWeibo = 0x7f08000f;
        public static final int imageView = 0x7f080010;
        public static final int title = 0x7f080011;
        public static final int home_item_list = 0x7f080012;
        public static final int jieImageView = 0x7f080013;
        public static final int jie_item_list = 0x7f080014;
        public static final int btnLogin = 0x7f080015;
        public static final int tvToken = 0x7f080016;
        public static final int rlTitle = 0x7f080017;
        public static final int btnClose = 0x7f080018;
        public static final int btnSend = 0x7f080019;
        public static final int llImage = 0x7f08001a;
        public static final int rlTotal = 0x7f08001b;
        public static final int ll_text_limit_unit = 0x7f08001c;
        public static final int tv_text_limit = 0x7f08001d;
        public static final int flPic = 0x7f08001e;
        public static final int ivImage = 0x7f08001f;
        public static final int ivDelPic = 0x7f080020;
        public static final int etEdit = 0x7f080021;
        public static final int btnGetTimeline = 0x7f080022;
        public static final int tvTimeline = 0x7f080023;
        public static final int zhangImageView = 0x7f080024;
        public static final int zhang_item_list = 0x7f080025;
        public static final int menu_help = 0x7f080026;
        public static final int menu_quit = 0x7f080027;
    }
    public static final class layout {
        public static final int detail = 0x7f030000;
        public static final int detail_layout = 0x7f030001;
        public static final int help = 0x7f030002;
        public static final int help_layout = 0x7f030003;
        public static final int home_item = 0x7f030004;
        public static final int home_layout = 0x7f030005;
        public static final int jie_item = 0x7f030006;
        public static final int jie_layout = 0x7f030007;
        public static final int main = 0x7f030008;
        public static final int share_mblog_view = 0x7f030009;
        public static final int timeline = 0x7f03000a;
        public static final int zhang_item = 0x7f03000b;
        public static final int zhang_layout = 0x7f03000c;
    }
    public static final class menu {
        public static final int menu = 0x7f070000;
    }
    public static final class string {
        public static final int cancel = 0x7f050003;
        public static final int hello = 0x7f050004;
        public static final int send = 0x7f050005;
        public static final int close = 0x7f050006;
        public static final int share_dialog_title = 0x7f050007;
        public static final int please_login = 0x7f050008;
        public static final int send_sucess = 0x7f050009;
        public static final int send_failed = 0x7f05000a;
        public static final int del_pic = 0x7f05000b;
        public static final int app_name = 0x7f05000c;
        public static final int detail_info = 0x7f05000d;
        public static final int author = 0x7f05000e;
        public static final int weibo_key = 0x7f05000f;
        public static final int weibo_secret = 0x7f050010;
        public static final int weibo_info = 0x7f050011;
        public static final int weibo_info_apk = 0x7f050012;
        public static final int weibo_link = 0x7f050013;
        public static final int weibo_android = 0x7f050014;
        public static final int attention = 0x7f050000;
        public static final int delete_all = 0x7f050001;
        public static final int ok = 0x7f050002;
    }
    public static final class style {
        public static final int ContentOverlay = 0x7f060000;
        public static final int wrap_content = 0x7f060001;
        public static final int fill_parent = 0x7f060002;
        public static final int header_text = 0x7f060003;
        public static final int layout_header = 0x7f060004;
        public static final int layout_body = 0x7f060005;
        public static final int layout_foot = 0x7f060006;
        public static final int scroll_body = 0x7f060007;
        public static final int text_style = 0x7f060008;
        public static final int view_flipper = 0x7f060009;
    }
    public static final class styleable {
        /** Attributes that can be used with a DomobAdView.
           @see #cn_domob_android_ads_DomobAdView_backgroundColor
           @see #cn_domob_android_ads_DomobAdView_keywords
           @see #cn_domob_android_ads_DomobAdView_primaryTextColor
           @see #cn_domob_android_ads_DomobAdView_refreshInterval
           @see #cn_domob_android_ads_DomobAdView_spots
         */
        public static final int[] cn_domob_android_ads_DomobAdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        /**
          <p>This symbol is the offset where the {@link com.android.app.jiankang.R.attr#backgroundColor}
          attribute's value can be found in the {@link #cn_domob_android_ads_DomobAdView} array.
        */
        public static final int cn_domob_android_ads_DomobAdView_backgroundColor = 0;
        /**
          <p>This symbol is the offset where the {@link com.android.app.jiankang.R.attr#keywords}
          attribute's value can be found in the {@link #cn_domob_android_ads_DomobAdView} array.
        */
        public static final int cn_domob_android_ads_DomobAdView_keywords = 2;
        /**
          <p>This symbol is the offset where the {@link com.android.app.jiankang.R.attr#primaryTextColor}
          attribute's value can be found in the {@link #cn_domob_android_ads_DomobAdView} array.
        */
        public static final int cn_domob_android_ads_DomobAdView_primaryTextColor = 1;
        /**
          <p>This symbol is the offset where the {@link com.android.app.jiankang.R.attr#refreshInterval}
          attribute's value can be found in the {@link #cn_domob_android_ads_DomobAdView} array.
        */
        public static final int cn_domob_android_ads_DomobAdView_refreshInterval = 4;
        /**
          <p>This symbol is the offset where the {@link com.android.app.jiankang.R.attr#spots}
          attribute's value can be found in the {@link #cn_domob_android_ads_DomobAdView} array.
        */
        public static final int cn_domob_android_ads_DomobAdView_spots = 3;
    };
}
