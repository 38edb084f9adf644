// Stand-in for the analytics vendor's app-update agent: there is no update service here, so no check is made.
package com.umeng.update;

public final class UmengUpdateAgent {
    private UmengUpdateAgent() {
    }

    public static void setUpdateCheckConfig(boolean check) {
    }
}
