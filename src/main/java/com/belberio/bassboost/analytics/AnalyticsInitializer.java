package com.belberio.bassboost.analytics;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.k;
import com.google.android.gms.analytics.l;
import com.google.android.gms.analytics.u;

import java.util.ArrayList;
import java.util.Collection;

public class AnalyticsInitializer {

    /**
     * Every call wraps the current default handler again and starts another client-id task, so it
     * should run once per process.
     */
    u initTracker(Application application) {

        l analytics = l.a((Context) application);

        u tracker = analytics.a("UA-00000000-0");
        tracker.a(1200L);
        tracker.a(true);

        // The previous default handler is captured before it is replaced, so crashes still reach
        // it after they are reported.
        k handler = new k(tracker, Thread.getDefaultUncaughtExceptionHandler(), application);
        Collection<String> pPkgsList = new ArrayList<String>();
        // Only this app's package is passed to the parser as the list of packages.
        pPkgsList.add(application.getPackageName());
        final CrashExceptionParser exceptionParser = new CrashExceptionParser(application, pPkgsList);
        handler.a(exceptionParser);

        Thread.setDefaultUncaughtExceptionHandler(handler);

        new ClientIdTask(this).execute(analytics);

        return tracker;
    }
}
