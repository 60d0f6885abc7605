/*
 * Wires the app's dependency graph by hand, in the shape of a Dagger component. Builder collects
 * the modules and build() passes it to the constructor. initialize() then creates each provider in
 * dependency order: first the application provider, then the tracker, SDK tracker and tag manager
 * providers that depend on it. Next comes the base-activity injector built from those providers,
 * and last the main and color-selection injectors that extend it. The inject methods apply these
 * injectors to the instances they are given.
 */
package com.belberio.bassboost.di2;

import android.app.Application;

import com.belberio.android.sdk.deeplink.DeeplinkManager;
import com.belberio.android.sdk.push.PushHandler;
import com.belberio.android.sdk.tagmanager.DjitTagManager;
import com.belberio.android.sdk.tracking.DjitSdkTracker;
import com.belberio.bassboost.BassboostApp;
import com.belberio.bassboost.analytics.AnalyticsInitializer;
import com.belberio.bassboost.analytics.TrackerFactory;
import com.belberio.bassboost.analytics2.AnalyticsModule;
import com.belberio.bassboost.analytics2.AnalyticsModuleFactory;
import com.belberio.bassboost.di.SdkModule;
import com.belberio.bassboost.di.SdkProviderFactory;
import com.belberio.bassboost.push.PushModule;
import com.belberio.bassboost.push.PushProviderFactory;
import com.belberio.bassboost.tagmanager.TagManagerModule;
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
   * Package-private, so instances come only from Builder.build().
   */
  AppComponentBuilder(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The application provider is unscoped; each get() asks AppModule, which returns the instance
    // it stores.
    this.applicationProvider = ApplicationFactory.create(builder.appModule);
    // ScopedProvider wraps the factory so that the first value created is cached and handed out
    // again on later get() calls on this component.
    this.analyticsProvider = dagger.internal.ScopedProvider.create(TrackerFactory.create(builder.analyticsInitializer, applicationProvider));
    this.sdkTrackerProvider = dagger.internal.ScopedProvider.create(AnalyticsModuleFactory.create(builder.analyticsModule, applicationProvider));
    this.tagManagerProvider = dagger.internal.ScopedProvider.create(TagManagerModuleFactory.create(builder.tagManagerModule, applicationProvider));
    // noOp stands in for the supertype injector, and the three providers fill BaseActivity's
    // injected members.
    this.baseActivityInjector = BaseActivityMembersInjector.create(dagger.internal.MembersInjectors.noOp(), analyticsProvider, sdkTrackerProvider, tagManagerProvider);
    this.pushHandlerProvider = dagger.internal.ScopedProvider.create(PushProviderFactory.create(builder.pushModule, applicationProvider));
    this.deeplinkManagerProvider = dagger.internal.ScopedProvider.create(SdkProviderFactory.create(builder.sdkModule, applicationProvider));
    // The injector chains to baseActivityInjector, so a MainActivity gets the inherited fields
    // plus the push handler and deeplink manager.
    this.mainActivityInjector = MainActivityMembersInjector.create(baseActivityInjector, pushHandlerProvider, deeplinkManagerProvider);
    // Delegating to the base injector fills only the fields that ColorSelectionActivity inherits
    // from BaseActivity.
    this.colorSelectionInjector = dagger.internal.MembersInjectors.delegatingTo(baseActivityInjector);
  }

  @Override
  public void inject(BassboostApp application) {
    // The no-op injector leaves the application untouched, so this call has no effect on it.
    dagger.internal.MembersInjectors.noOp().injectMembers(application);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityInjector.injectMembers(mainActivity);
  }

  @Override
  public void inject(ColorSelectionActivity colorSelectionActivity) {
    colorSelectionInjector.injectMembers(colorSelectionActivity);
  }

  public static final class Builder {
    AppModule appModule;

    AnalyticsModule analyticsModule;

    PushModule pushModule;

    SdkModule sdkModule;

    TagManagerModule tagManagerModule;

    AnalyticsInitializer analyticsInitializer;

    Builder() {
    }

    /**
     * Every module except AppModule gets a default when left null. For example, a Builder with
     * only appModule set builds with fresh analytics, push, SDK and tag manager modules and a new
     * analytics initializer. Because of the else-if, the analytics default is reached only after
     * the appModule check passes.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException("bassboostAppModule must be set");
      } else if (this.analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      if (this.pushModule == null) {
        this.pushModule = new PushModule();
      }
      if (this.sdkModule == null) {
        this.sdkModule = new SdkModule();
      }
      if (this.tagManagerModule == null) {
        this.tagManagerModule = new TagManagerModule();
      }
      if (this.analyticsInitializer == null) {
        this.analyticsInitializer = new AnalyticsInitializer();
      }
      return new AppComponentBuilder(this);
    }

    /**
     * Rejects null at once rather than at build(), and returns this so calls can be chained. The
     * other module fields have no setter here; left null, they receive defaults in build().
     */
    public Builder setAppModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("bassboostAppModule");
      } else {
        this.appModule = appModule;
        return this;
      }
    }
  }
}
