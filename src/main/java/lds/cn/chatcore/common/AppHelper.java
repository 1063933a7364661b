/*
 * Reads the app's own version name and code from the package manager, and compares dotted version
 * strings to decide whether an update is needed. Package info is fetched once and then cached in
 * static fields; lookup failures turn into empty or zero results rather than exceptions.
 */
package lds.cn.chatcore.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import lds.cn.chatcore.BaseApplication;

public class AppHelper {
    /**
     * Both fields stay null until the first successful lookup, which then serves every later call.
     */
    private static PackageInfo info;
    private static PackageManager manager;

    private static PackageInfo getPackageInfo() {
        try {
            if (manager == null) {
                manager = BaseApplication.getInstance().getPackageManager();
            }
            if (info == null) {
                info = manager.getPackageInfo(BaseApplication.getInstance()
                        .getPackageName(), 0);
            }
        } catch (Exception e) {
        }

        return info;
    }

    public static String getVersionName() {
        try {
            // If info is still null, the NullPointerException is caught and "" is returned.
            return getPackageInfo().versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getVersionCode() {
        try {
            // On a null info this returns 0, the same way getVersionName returns "".
            return getPackageInfo().versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns true when newVersion is numerically higher than currentVersion, compared part by
     * part: "1.2.10" vs "1.2.9" gives true, "1.2" vs "1.2" gives false.
     */
    public static boolean isNeedUpdate(String newVersion, String currentVersion) {
        if (TextUtils.isEmpty(newVersion)) {
            return false;
        }
        if (!TextUtils.isEmpty(currentVersion)) {
            try {
                String[] news = newVersion.split("[\\.]");
                String[] current = currentVersion.split("[\\.]");
                // Different part counts return true without comparing any values, so "1.2" against
                // "1.2.0" gives true.
                if (news.length != current.length) {
                    return true;
                } else {
                    for (int index = 0; index < news.length; index++) {
                        // The first differing part decides the result. A part that is not a number
                        // throws, is caught, and the method returns false.
                        if (Integer.parseInt(news[index]) != Integer.parseInt(current[index])) {
                            return Integer.parseInt(news[index]) > Integer.parseInt(current[index]);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        } else {
            // A non-empty new version with an empty current version always counts as needing an
            // update.
            return true;
        }
    }

    /**
     * 获取当前的版本
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns null when the package is not found, unlike the no-argument version, which
        // returns "".
        return null;
    }
}
