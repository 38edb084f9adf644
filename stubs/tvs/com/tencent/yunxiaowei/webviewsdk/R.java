// Stand-in for the user-center web SDK's resource class: its resources are merged into the app's, so each id is the app's.
package com.tencent.yunxiaowei.webviewsdk;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int no_record_permission_btn = com.zalrivik.R.string.no_record_permission_btn;
        public static final int no_record_permission_text = com.zalrivik.R.string.no_record_permission_text;
        public static final int no_record_permission_title = com.zalrivik.R.string.no_record_permission_title;
        public static final int tvs_alertdialog_btn_keep = com.zalrivik.R.string.tvs_alertdialog_btn_keep;
        public static final int tvs_alertdialog_btn_replace = com.zalrivik.R.string.tvs_alertdialog_btn_replace;
        public static final int tvs_alertdialog_msg = com.zalrivik.R.string.tvs_alertdialog_msg;
        public static final int tvs_alertdialog_title = com.zalrivik.R.string.tvs_alertdialog_title;
        public static final int tvs_login_error = com.zalrivik.R.string.tvs_login_error;
        public static final int tvs_login_success = com.zalrivik.R.string.tvs_login_success;
        public static final int tvs_usercenter_defaulttitle = com.zalrivik.R.string.tvs_usercenter_defaulttitle;
    }
}
