/*
 * Builds an entry prompting the user to turn on Wi-Fi and Bluetooth, carrying an icon id and a
 * string resource id.
 */
package com.zalrivik.v3.model;

import com.zalrivik.R;
import com.zalrivik.v3.util.WifiConnect;

public class LSSDPWifiBt extends LSSDPBase {
    public int resId = 0;
    public int stringId = 0;

    /**
     * Returns a populated entry only when WifiConnect reports both Wi-Fi and Bluetooth off. In any
     * other case it returns null, so callers must check.
     */
    public static LSSDPWifiBt create() {
        if (WifiConnect.isWifiEnabled() && WifiConnect.isBtEnabled()) {
            // Do nothing;
        } else if (WifiConnect.isWifiEnabled()) {
            // Do nothing;
        } else if (WifiConnect.isBtEnabled()) {
            // Do nothing;
        } else {
            LSSDPWifiBt model = new LSSDPWifiBt();
            model.resId = R.drawable.icon_wifi_bt_off;
            model.stringId = R.string.please_turn_on_wifi_bt;
            return model;
        }

        return null;
    }

    @Override
    public String getKey() {
        // Appends both resource ids as decimal text, so entries with different ids get different
        // keys.
        return getClass().getSimpleName() + "::" + resId + stringId;
    }
}
