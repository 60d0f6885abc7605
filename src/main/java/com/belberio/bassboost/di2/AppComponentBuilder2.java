package com.belberio.bassboost.di2;

import com.belberio.bassboost.analytics.AnalyticsInitializer;
import com.belberio.bassboost.analytics2.AnalyticsModule;
import com.belberio.bassboost.di.SdkModule;
import com.belberio.bassboost.push.PushModule;
import com.belberio.bassboost.tagmanager.TagManagerModule;

public final class AppComponentBuilder2 {
  /**
   * Field names do not match their types; for example, analyticsModule holds the PushModule and
   * netModule the TagManagerModule.
   */
  AppModule appModule;

  AnalyticsModule preferencesModule;

  PushModule analyticsModule;

  SdkModule dataModule;

  TagManagerModule netModule;

  AnalyticsInitializer uiModule;

  AppComponentBuilder2() {
  }

  /**
   * Only appModule is required. The others default to new no-argument modules, which are kept, so
   * a second build reuses them.
   */
  public AppComponent build() {
    if (appModule == null) {
      throw new IllegalStateException("bassboostAppModule must be set");
    } else if (this.preferencesModule == null) {
      this.preferencesModule = new AnalyticsModule();
    }
    if (this.analyticsModule == null) {
      this.analyticsModule = new PushModule();
    }
    if (this.dataModule == null) {
      this.dataModule = new SdkModule();
    }
    if (this.netModule == null) {
      this.netModule = new TagManagerModule();
    }
    if (this.uiModule == null) {
      this.uiModule = new AnalyticsInitializer();
    }
    return new AppComponentBuilder(this);
  }

  /**
   * Rejects null at once, so a missing module is caught before build.
   */
  public AppComponentBuilder2 setAppModule(AppModule appModule) {
    if (appModule == null) {
      throw new NullPointerException("bassboostAppModule");
    } else {
      this.appModule = appModule;
      return this;
    }
  }
}
