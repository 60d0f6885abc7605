/*
 * Handles the install-app deeplink by opening a link for an app. It reads splashId, url and
 * package from the query and requires splashId and package. It then views the given url or, if url
 * is absent, the store page of the package.
 */
package com.belberio.bassboost.di.handler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Handle deeplink : bassboost://tapjoy/splash/installApp/
 */

public class InstallAppHandler extends DeepLinkHandler {

    private static final String TAG = InstallAppHandler.class.getName();

    private static final Uri INSTALL_APP_URI = Uri.parse("bassboost://tapjoy/splash/installApp/");

    private Context context;

    public InstallAppHandler(Context context) {
        if (context == null) throw new IllegalArgumentException("context can't be null");
        this.context = context;
    }

    @Override
    public void handleUri(Uri uri) {
        try {
            // getQueryParameter throws UnsupportedOperationException on a non-hierarchical uri.
            // The catch below turns that into a printed stack trace.
            String splashId = uri.getQueryParameter("splashId");
            String url = uri.getQueryParameter("url");
            String packageName = uri.getQueryParameter("package");

            if (splashId == null || splashId.isEmpty()) {
                Log.e(TAG, "missing argument : splashId");
                return;
            }

            if (packageName == null || packageName.isEmpty()) {
                Log.e(TAG, "missing argument : packageName");
                return;
            }

            Log.d(TAG, "splash valid : " + splashId + " - " + url);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (url == null) {
                url = "https://play.google.com/store/apps/details?id=" + packageName;
            }

            intent.setData(Uri.parse(url));
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity. That is
            // the case for the Application that SdkModule passes in.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            context.startActivity(intent);
        } catch (UnsupportedOperationException | ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public Uri getUri() {
        return INSTALL_APP_URI;
    }
}
