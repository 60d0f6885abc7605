/*
 * Application entry point that sets up the process in onCreate in a fixed order: Crashlytics, a
 * one-time install broadcast, the Facebook SDK, the dependency-injection component and the
 * headphone listener. isFirstLaunch reads a first-launch flag from the default shared preferences
 * and clears it in the same call, so the broadcast goes out only on the first onCreate after
 * install or after the preferences are wiped. Other code reaches the component through
 * from(context).getAppComponent(), which returns null until onCreate has run initAppComponent.
 */
package com.belberio.bassboost;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDexApplication;

import io.fabric.sdk.android.Fabric;

import com.belberio.bassboost.di2.AppComponent;
import com.belberio.bassboost.di2.AppComponentBuilder;
import com.belberio.bassboost.di2.AppModule;
import com.belberio.bassboost.utils.HeadphoneNotificationListener;
import com.facebook.FacebookSdk;

public class BassboostApp extends MultiDexApplication {

    private AppComponent appComponent;

    /*
     * Shared preferences keys
     */
    private static final class Keys {
        /**
         * Used to know if it's the first time app is launched.
         */
        public static final String KEY_FIRST_LAUNCH = "BassboostApp.Keys.KEY_1";
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Crash reporting starts first so that failures in the later setup steps can be captured.
        Fabric.with(this, new com.crashlytics.android.Crashlytics());

        // Send install broadcast.
        if (isFirstLaunch()) {
            sendInstallBroadcast();
        }

        FacebookSdk.sdkInitialize(getApplicationContext());

        initAppComponent();

        HeadphoneNotificationListener.register(this);
    }

    /**
     * @return true if app is launched for the first time.
     */
    public boolean isFirstLaunch() {
        // Not a pure query: the first call returns true and clears the flag, and every later call
        // returns false, so calling it anywhere else uses up the flag.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(
                this);

        // A missing key defaults to true, so a fresh install reads as a first launch.
        boolean isFirst = preferences.getBoolean(Keys.KEY_FIRST_LAUNCH, true);
        if (isFirst) {
            // Update shared prefs so next time it will be false.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(Keys.KEY_FIRST_LAUNCH, false);
            // apply() writes to disk asynchronously but updates the in-memory value at once, so a
            // second call in the same process already sees false.
            editor.apply();
        }

        return isFirst;
    }

    /**
     * Sends the install broadcast carrying this app's package name.
     */
    public void sendInstallBroadcast() {
        Intent intentAppli = new Intent();
        intentAppli.setAction("com.belberio.sdk.libappli.action.BROADCAST_INSTALL");

        Bundle bundle = new Bundle();
        bundle.putString("packageName", getPackageName());
        // The package name goes inside a nested Bundle under the key "bundle", not as a top-level
        // extra, so receivers must unwrap it.
        intentAppli.putExtra("bundle", bundle);

        sendBroadcast(intentAppli);
    }

    public static BassboostApp from(Context context) {
        // Throws ClassCastException if the application context is not a BassboostApp.
        return (BassboostApp) context.getApplicationContext();
    }

    private void initAppComponent() {
        // The module is given this application, and inject(this) then fills any injected members
        // of this class.
        appComponent = AppComponentBuilder.builder().setAppModule(new AppModule(this)).build();
        appComponent.inject(this);
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }
}
