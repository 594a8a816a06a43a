/*
 * Reads the version name of an installed package from the PackageManager of XUtil's context. The
 * no-argument overload asks about the app's own package. A blank name or a package that cannot be
 * found returns null.
 */
package com.xuexiang.xutil.app;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用包管理
 */
public final class AppUtils {

    /**
     * 获取包管理者
     *
     * @return 包管理者
     */
    public static PackageManager getPackageManager() {
        return com.xuexiang.xutil.XUtil.getContext().getPackageManager();
    }

    /**
     * 根据包名获取包的版本信息
     *
     * @param packageName 包名
     * @return 包版本名称
     */
    public static String getAppVersionName(String packageName) {
        // A blank name returns null without querying, so "  " gives null.
        if (isSpace(packageName)) return null;
        try {
            // Flag 0 requests only basic package info. An unknown package throws
            // NameNotFoundException, which is printed and turned into null.
            PackageInfo pi = getPackageManager().getPackageInfo(packageName, 0);
            return pi == null ? null : pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取App的版本信息
     *
     * @return App当前版本名称
     */
    public static String getAppVersionName() {
        return getAppVersionName(com.xuexiang.xutil.XUtil.getContext().getPackageName());
    }

    /**
     * Returns true for null, an empty string, or whitespace only: " \t" is true and " a" is false.
     */
    private static boolean isSpace(String str) {
        if (str == null) return true;
        int len = str.length();
        for (int i = 0; i < len; i++) {
            if (!Character.isWhitespace(str.charAt(i))) return false;
        }
        return true;
    }
}
