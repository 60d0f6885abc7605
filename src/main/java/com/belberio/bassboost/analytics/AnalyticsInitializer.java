/*
 * Builds the Google Analytics tracker that TrackerFactory hands to dependency injection. It puts
 * an ExceptionReporter in front of the current default uncaught-exception handler, so crashes are
 * sent to Analytics with CrashExceptionParser descriptions before the earlier handler runs. It
 * also starts a ClientIdTask that copies the Analytics client id to Crashlytics off the main
 * thread.
 */
package com.belberio.bassboost.analytics;

import android.app.Application;

import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Collection;

public class AnalyticsInitializer {

    Tracker initTracker(Application application) {

        GoogleAnalytics analytics = GoogleAnalytics.getInstance(application);

        Tracker tracker = analytics.newTracker("UA-00000000-0");
        // The session timeout is in seconds, so 1200 is 20 minutes.
        tracker.setSessionTimeout(1200L);
        tracker.enableExceptionReporting(true);

        ExceptionReporter handler = new ExceptionReporter(tracker, Thread.getDefaultUncaughtExceptionHandler(), application);
        Collection<String> additionalPackages = new ArrayList<String>();
        // The app's own package is listed so that its stack frames are preferred when the reported
        // frame is picked.
        additionalPackages.add(application.getPackageName());
        final CrashExceptionParser exceptionParser = new CrashExceptionParser(application, additionalPackages);
        handler.setExceptionParser(exceptionParser);

        // Each call wraps whatever handler is current, so calling initTracker again nests one
        // reporter inside another.
        Thread.setDefaultUncaughtExceptionHandler(handler);

        new ClientIdTask(this).execute(analytics);

        return tracker;
    }
}
