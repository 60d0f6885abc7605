package com.belberio.bassboost.di2;

import android.app.Application;

import com.belberio.android.sdk.deeplink.DeeplinkManager;
import com.belberio.android.sdk.push.PushHandler;
import com.belberio.android.sdk.tagmanager.DjitTagManager;
import com.belberio.android.sdk.tracking.DjitSdkTracker;
import com.belberio.bassboost.BassboostApp;
import com.belberio.bassboost.analytics.TrackerFactory;
import com.belberio.bassboost.analytics2.AnalyticsModuleFactory;
import com.belberio.bassboost.di.SdkProviderFactory;
import com.belberio.bassboost.push.PushProviderFactory;
import com.belberio.bassboost.tagmanager.TagManagerModuleFactory;
import com.belberio.bassboost.ui.activities.BaseActivity;
import com.belberio.bassboost.ui.activities.BaseActivityMembersInjector;
import com.belberio.bassboost.ui.activities.ColorSelectionActivity;
import com.belberio.bassboost.ui.activities.MainActivity;
import com.belberio.bassboost.ui.activities.MainActivityMembersInjector;
import com.google.android.gms.analytics.Tracker;

public final class AppComponentBuilder implements AppComponent {
  private javax.inject.Provider<Application> applicationProvider;
  private javax.inject.Provider<Tracker> analyticsProvider;
  private javax.inject.Provider<DjitSdkTracker> sdkTrackerProvider;
  private javax.inject.Provider<DjitTagManager> tagManagerProvider;
  private dagger.MembersInjector<BaseActivity> baseActivityInjector;
  private javax.inject.Provider<PushHandler> pushHandlerProvider;
  private javax.inject.Provider<DeeplinkManager> deeplinkManagerProvider;
  private dagger.MembersInjector<MainActivity> mainActivityInjector;
  private dagger.MembersInjector<ColorSelectionActivity> colorSelectionInjector;

  /**
   * Package-private, so instances come only from AppComponentBuilder2.build().
   */
  AppComponentBuilder(AppComponentBuilder2 builder) {
    assert builder != null;
    initialize(builder);
  }

  public static AppComponentBuilder2 builder() {
    return new AppComponentBuilder2();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppComponentBuilder2 builder) {
    this.applicationProvider = ApplicationFactory.create(builder.appModule);
    // The builder field names do not match their types: uiModule holds the AnalyticsInitializer
    // and preferencesModule the AnalyticsModule.
    this.analyticsProvider = dagger.internal.ScopedProvider.create(TrackerFactory.create(builder.uiModule, applicationProvider));
    this.sdkTrackerProvider = dagger.internal.ScopedProvider.create(AnalyticsModuleFactory.create(builder.preferencesModule, applicationProvider));
    this.tagManagerProvider = dagger.internal.ScopedProvider.create(TagManagerModuleFactory.create(builder.netModule, applicationProvider));
    this.baseActivityInjector = BaseActivityMembersInjector.create(dagger.internal.MembersInjectors.noOp(), analyticsProvider, sdkTrackerProvider, tagManagerProvider);
    this.pushHandlerProvider = dagger.internal.ScopedProvider.create(PushProviderFactory.create(builder.analyticsModule, applicationProvider));
    this.deeplinkManagerProvider = dagger.internal.ScopedProvider.create(SdkProviderFactory.create(builder.dataModule, applicationProvider));
    this.mainActivityInjector = MainActivityMembersInjector.create(baseActivityInjector, pushHandlerProvider, deeplinkManagerProvider);
    // ColorSelectionActivity receives only the base activity members.
    this.colorSelectionInjector = dagger.internal.MembersInjectors.delegatingTo(baseActivityInjector);
  }

  @Override
  public void inject(BassboostApp application) {
    // Application injection uses none of the providers built in initialize.
    dagger.internal.MembersInjectors.noOp().injectMembers(application);
  }

  @Override
  public void inject(MainActivity holder) {
    mainActivityInjector.injectMembers(holder);
  }

  @Override
  public void inject(ColorSelectionActivity colorSelectionActivity) {
    colorSelectionInjector.injectMembers(colorSelectionActivity);
  }
}
