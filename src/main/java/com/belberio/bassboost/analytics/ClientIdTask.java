package com.belberio.bassboost.analytics;

import android.os.AsyncTask;

import com.google.android.gms.analytics.l;

/**
 * Reads the analytics client id off the main thread and passes it on when it is non-empty.
 */
class ClientIdTask extends AsyncTask<l, Void, Void> {

    final AnalyticsInitializer owner;

    ClientIdTask(AnalyticsInitializer owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(l... params) {
        // Only the first parameter is used. Calling this with no parameters does nothing.
        if (params != null && params.length != 0) {
            l analytics = params[0];

            String clientId = analytics.h();
            if (clientId != null && !clientId.isEmpty()) {
                com.a.a.a_2.a(clientId);
            }
        }
        return null;
    }
}
