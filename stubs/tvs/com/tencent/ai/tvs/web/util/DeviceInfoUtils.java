// Stand-in for the voice-service SDK: phone and app facts that the user-center page is given.
package com.tencent.ai.tvs.web.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.tencent.ai.tvs.LoginProxy;

public final class DeviceInfoUtils {
    private DeviceInfoUtils() {
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDmVersionInfo() {
        return LoginProxy.getInstance().getSDKVersion();
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPlatform() {
        return "android";
    }
}
