/*
 * Handles the open-url deeplink. It reads splashId and url from the query, drops the link with an
 * error log if either is missing or empty, and otherwise starts a view intent on the url.
 */
package com.belberio.bassboost.di.handler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Handle deeplink : bassboost://tapjoy/splash/openUrl/
 */

public class OpenUrlHandler extends DeepLinkHandler {

    private static final String TAG = OpenUrlHandler.class.getName();

    private static final Uri OPEN_URL_URI = Uri.parse("bassboost://tapjoy/splash/openUrl/");

    private Context context;

    public OpenUrlHandler(Context context) {
        if (context == null) throw new IllegalArgumentException("context can't be null");
        this.context = context;
    }

    @Override
    public void handleUri(Uri uri) {
        try {
            // A non-hierarchical uri makes getQueryParameter throw UnsupportedOperationException,
            // and a url with no app able to view it gives ActivityNotFoundException. Both are
            // caught and only printed.
            String splashId = uri.getQueryParameter("splashId");
            String url = uri.getQueryParameter("url");

            if (splashId == null || splashId.isEmpty()) {
                Log.e(TAG, "missing argument : splashId");
                return;
            }

            if (url == null || url.isEmpty()) {
                Log.e(TAG, "missing argument : url");
                return;
            }

            Log.d(TAG, "splash valid : " + splashId + " - " + url);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because starting an
            // activity from such a context needs a new task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            context.startActivity(intent);
        } catch (UnsupportedOperationException | ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public Uri getUri() {
        return OPEN_URL_URI;
    }
}
