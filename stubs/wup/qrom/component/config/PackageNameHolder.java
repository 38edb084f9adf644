// Stand-in for the WUP client library: keeps the host app's package name.
package qrom.component.config;

public final class PackageNameHolder {
    private static String packageName;

    private PackageNameHolder() {
    }

    public static void setPackageName(String name) {
        packageName = name;
    }

    public static String getPackageName() {
        return packageName;
    }
}
