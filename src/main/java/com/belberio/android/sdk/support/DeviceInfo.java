/*
 * Builds a plain-text report of app and device details to append to support emails. It reads the
 * default locale, the secure Android ID, the package info and Build fields, and joins them as one
 * "key: value" pair per line. getAppVersion supplies the version name with a fallback.
 */
package com.belberio.android.sdk.support;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;
import java.util.UUID;

public final class DeviceInfo {

    public static String getDeviceInfo(Context context) {
        // Lower-cased with the default locale and cut to two characters, so a three-letter code
        // such as "fil" becomes "fi".
        String language = Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault());
        if (language.length() > 2) {
            language = language.substring(0, 2);
        }

        String country = Locale.getDefault().getCountry().toLowerCase(Locale.getDefault());
        if (country.length() > 2) {
            country = country.substring(0, 2);
        }

        // When no ID is available, a random UUID is used instead, so in that case the value
        // differs on every call.
        String deviceId = null;
        if (context != null) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
        }

        // The empty line after language separates the app fields from the device fields in the
        // report.
        return "app name: " + context.getString(context.getApplicationInfo().labelRes) + "\n"
                + "app version: " + getAppVersion(context) + "\n"
                + "package name: " + context.getPackageName() + "\n"
                + "country: " + country + "\n"
                + "language: " + language + "\n"
                + "\n"
                + "uuid: " + Build.SERIAL + "\n"
                + "deviceid: " + deviceId + "\n"
                + "os: Android\n"
                + "osVersion: " + Build.VERSION.RELEASE + "\n"
                + "sdk: " + Build.VERSION.SDK_INT + "\n"
                + "os name: " + Build.DISPLAY + "\n"
                + "device name: " + Build.DEVICE + "\n"
                + "device version: " + Build.VERSION.INCREMENTAL + "\n"
                + "device model: " + Build.MODEL + "\n"
                + "device brand: " + Build.BRAND + "\n"
                + "device fingerPrint: " + Build.FINGERPRINT + "\n";
    }

    private static String getAppVersion(Context context) {
        String versionName = "unknown version name";

        // If the package lookup fails, the placeholder text is returned instead of an exception.
        try {
            versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        return versionName;
    }
}
