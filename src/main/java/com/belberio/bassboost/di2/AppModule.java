/*
 * Holds the application passed at construction and returns it to ApplicationFactory for the graph.
 */
package com.belberio.bassboost.di2;

import android.app.Application;

import com.belberio.bassboost.BassboostApp;

public class AppModule {
    private BassboostApp application;

    public AppModule(BassboostApp application) {
        this.application = application;
    }

    public Application provideApplication() {
        return application;
    }
}
