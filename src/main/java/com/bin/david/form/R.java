package com.bin.david.form;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131886604;

        private string() {
        }
    }
}
