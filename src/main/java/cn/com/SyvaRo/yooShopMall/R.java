package cn.com.SyvaRo.yooShopMall;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int umcsdk_anim_loading = 2130772014;

        private anim() {
        }
    }

    public static final class color {
        public static int white = 2131034282;
        public static int yellow = 2131034283;

        private color() {
        }
    }

    public static final class drawable {
        public static int checkbox_bac = 2131165281;
        public static int icon = 2131165372;
        public static int img_login_logo = 2131165380;
        public static int iv_dot_normal = 2131165381;
        public static int iv_dot_selected = 2131165382;
        public static int jverification_dialog_bg = 2131165383;
        public static int logo = 2131165384;
        public static int push = 2131165399;
        public static int shape_black_bac10 = 2131165400;
        public static int shape_cursor = 2131165401;
        public static int shape_yellow_bac22 = 2131165402;
        public static int splash = 2131165418;
        public static int umcsdk_check_image = 2131165422;
        public static int umcsdk_exception_bg = 2131165423;
        public static int umcsdk_exception_icon = 2131165424;
        public static int umcsdk_get_smscode_btn_bg = 2131165425;
        public static int umcsdk_load_complete_w = 2131165426;
        public static int umcsdk_load_dot_white = 2131165427;
        public static int umcsdk_login_btn_bg = 2131165428;
        public static int umcsdk_login_btn_normal = 2131165429;
        public static int umcsdk_login_btn_press = 2131165430;
        public static int umcsdk_login_btn_unable = 2131165431;
        public static int umcsdk_mobile_logo = 2131165432;
        public static int umcsdk_return_bg = 2131165433;
        public static int umcsdk_shape_input = 2131165434;
        public static int umcsdk_sms_normal = 2131165435;
        public static int umcsdk_sms_press = 2131165436;
        public static int umcsdk_sms_unable = 2131165437;
        public static int umcsdk_toast_bg = 2131165438;
        public static int umcsdk_uncheck_image = 2131165439;

        private drawable() {
        }
    }

    public static final class id {
        public static int cb_selected = 2131230815;
        public static int container = 2131230830;
        public static int et_code = 2131230886;
        public static int et_phone = 2131230887;
        public static int iv_back = 2131230929;
        public static int iv_loading = 2131230930;
        public static int ll_loading = 2131230941;
        public static int ll_protocol = 2131230942;
        public static int sl_login = 2131231026;
        public static int tv_getCode = 2131231078;
        public static int tv_oneKey = 2131231080;
        public static int tv_protocol = 2131231083;
        public static int tv_toast = 2131231086;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_link = 2131427356;
        public static int activity_login = 2131427357;
        public static int dialog_login = 2131427398;
        public static int toast_view = 2131427420;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int image_back_arrow_black = 2131558409;
        public static int iv_close = 2131558414;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131689527;

        private string() {
        }
    }

    public static final class style {
        public static int ActivityDialogStyle = 2131755010;
        public static int AnimationActivity = 2131755016;
        public static int AppTheme = 2131755018;
        public static int DCloudActivityTheme = 2131755175;

        private style() {
        }
    }

    public static final class xml {
        public static int network_security_config = 2131886082;

        private xml() {
        }
    }
}
