/*
 * Declares the injection entry points: one for the application, and one each for the main and
 * color-selection activities.
 */
package com.belberio.bassboost.di2;

import com.belberio.bassboost.BassboostApp;
import com.belberio.bassboost.ui.activities.ColorSelectionActivity;
import com.belberio.bassboost.ui.activities.MainActivity;

public interface AppComponent {

    void inject(BassboostApp application);

    void inject(MainActivity mainActivity);

    void inject(ColorSelectionActivity colorSelectionActivity);
}
