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
import com.google.android.gms.analytics.u;

public final class AppComponentBuilder implements AppComponent {
  private d.a.a_2<Application> applicationProvider;
  private d.a.a_2<u> analyticsProvider;
  private d.a.a_2<DjitSdkTracker> sdkTrackerProvider;
  private d.a.a_2<DjitTagManager> tagManagerProvider;
  private b.a_2<BaseActivity> baseActivityInjector;
  private d.a.a_2<PushHandler> pushHandlerProvider;
  private d.a.a_2<DeeplinkManager> deeplinkManagerProvider;
  private b.a_2<MainActivity> mainActivityInjector;
  private b.a_2<ColorSelectionActivity> colorSelectionInjector;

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
    this.analyticsProvider = b.a.d_2.a(TrackerFactory.create(builder.uiModule, applicationProvider));
    this.sdkTrackerProvider = b.a.d_2.a(AnalyticsModuleFactory.create(builder.preferencesModule, applicationProvider));
    this.tagManagerProvider = b.a.d_2.a(TagManagerModuleFactory.create(builder.netModule, applicationProvider));
    this.baseActivityInjector = BaseActivityMembersInjector.create(b.a.b_2.a(), analyticsProvider, sdkTrackerProvider, tagManagerProvider);
    this.pushHandlerProvider = b.a.d_2.a(PushProviderFactory.create(builder.analyticsModule, applicationProvider));
    this.deeplinkManagerProvider = b.a.d_2.a(SdkProviderFactory.create(builder.dataModule, applicationProvider));
    this.mainActivityInjector = MainActivityMembersInjector.create(baseActivityInjector, pushHandlerProvider, deeplinkManagerProvider);
    // ColorSelectionActivity receives only the base activity members.
    this.colorSelectionInjector = b.a.b_2.a(baseActivityInjector);
  }

  @Override
  public void inject(BassboostApp application) {
    // Application injection uses none of the providers built in initialize.
    b.a.b_2.a().a(application);
  }

  @Override
  public void inject(MainActivity holder) {
    mainActivityInjector.a(holder);
  }

  @Override
  public void inject(ColorSelectionActivity colorSelectionActivity) {
    colorSelectionInjector.a(colorSelectionActivity);
  }
}
