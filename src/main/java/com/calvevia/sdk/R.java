package com.calvevia.sdk;

public final class R {

    public static final class color {
        public static final int shsdk_black_1 = 2130771968;
        public static final int shsdk_black_2 = 2130771969;
        public static final int shsdk_gray_5 = 2130771970;

        private color() {
        }
    }

    public static final class drawable {
        public static final int jiuwan_null = 2130837504;
        public static final int jiuwan_progress_inverse = 2130837505;
        public static final int jiuwan_sdk_announcement_round = 2130837506;
        public static final int no = 2130837507;
        public static final int sh_login_round = 2130837508;

        private drawable() {
        }
    }

    public static final class id {
        public static final int forum_tv_tip = 2130903046;
        public static final int forum_view = 2130903047;
        public static final int fx_btn_realname_next = 2130903048;
        public static final int fx_btn_realname_ok = 2130903049;
        public static final int fx_id_real_tip = 2130903050;
        public static final int fx_tv_new_rule = 2130903051;
        public static final int jiuwan_bt_agreement_ok = 2130903052;
        public static final int jiuwan_tv_agreement_user = 2130903053;
        public static final int jiuwan_tv_user = 2130903054;
        public static final int juhe_iv_close = 2130903055;
        public static final int webview = 2130903056;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_store_activities = 2130968576;
        public static final int jiuwan_progressbar = 2130968579;
        public static final int jiuwan_sdk_announcement = 2130968580;
        public static final int sh_dialog_content = 2130968581;
        public static final int sh_forum = 2130968582;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int sh_btn_orange = 2131034113;
        public static final int sh_btn_round_orange = 2131034114;
        public static final int sh_sdk_loading = 2131034115;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int agreeTip_title = 2131099648;
        public static final int app_name = 2131099649;
        public static final int jiuwan_sdk_announcement_content = 2131099650;
        public static final int jiuwan_sdk_announcement_title = 2131099651;
        public static final int jiuwan_sdk_confirm = 2131099652;
        public static final int protection_title = 2131099653;
        public static final int protection_view_text = 2131099654;
        public static final int calvevia_web_tip = 2131099655;

        private string() {
        }
    }

    public static final class style {
        public static final int SHSDKDialogTheme = 2131165185;
        public static final int Theme_CustomDialog = 2131165186;

        private style() {
        }
    }

    private R() {
    }
}
