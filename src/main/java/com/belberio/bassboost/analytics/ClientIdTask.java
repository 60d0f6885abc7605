/*
 * Background task that reads the Analytics client id and, when one exists, sets it as the
 * Crashlytics user identifier.
 */
package com.belberio.bassboost.analytics;

import android.os.AsyncTask;

import com.google.android.gms.analytics.GoogleAnalytics;

class ClientIdTask extends AsyncTask<GoogleAnalytics, Void, Void> {

    final AnalyticsInitializer owner;

    ClientIdTask(AnalyticsInitializer owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(GoogleAnalytics... params) {
        // Only the first argument is used; a null or empty argument array does nothing.
        if (params != null && params.length != 0) {
            GoogleAnalytics analytics = params[0];

            String clientId = analytics.getClientId();
            // Null or empty ids are not sent to Crashlytics.
            if (clientId != null && !clientId.isEmpty()) {
                com.crashlytics.android.Crashlytics.setUserIdentifier(clientId);
            }
        }
        return null;
    }
}
