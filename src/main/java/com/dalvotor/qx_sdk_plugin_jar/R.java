package com.dalvotor.qx_sdk_plugin_jar;

public final class R {
    private R() {}

    public static final class color {
        public static final int colorAccent = 2130968583;
        public static final int colorPrimaryDark = 2130968585;

        private color() {}
    }

    public static final class drawable {
        public static final int dalvotor_alipay = 2131099698;
        public static final int dalvotor_back_black = 2131099699;
        public static final int dalvotor_pay_stroke = 2131099701;
        public static final int dalvotor_wxpay = 2131099703;

        private drawable() {}
    }

    public static final class id {
        public static final int dalvotor_btn_cancel = 2131165316;
        public static final int dalvotor_btn_confirm = 2131165317;
        public static final int dalvotor_editview_input_channelId = 2131165318;
        public static final int dalvotor_editview_input_gameId = 2131165319;
        public static final int dalvotor_loading_img = 2131165320;
        public static final int dalvotor_loading_message = 2131165321;
        public static final int dalvotor_rb_environment_official = 2131165322;
        public static final int dalvotor_rb_environment_test = 2131165323;
        public static final int line = 2131165509;
        public static final int module_ll1 = 2131165556;
        public static final int module_ll3 = 2131165557;
        public static final int module_rg = 2131165558;
        public static final int textView = 2131165656;
        public static final int textView2 = 2131165657;
        public static final int textView4 = 2131165658;
        public static final int title = 2131165687;
        public static final int webview = 2131165735;

        private id() {}
    }

    public static final class layout {
        public static final int dalvotor_dialog_switch_environment = 2131296294;
        public static final int dalvotor_pay_native = 2131296295;

        private layout() {}
    }

    public static final class string {
        public static final int app_name = 2131361799;

        private string() {}
    }
}
