/*
 * Fills the three injected fields of BaseActivity. injectMembers first lets the supertype injector
 * handle inherited members, then assigns tracker, sdkTracker and tagManager from their providers.
 * The fields are package-private in BaseActivity, so this injector in the same package can assign
 * them directly.
 */
package com.belberio.bassboost.ui.activities;

import com.belberio.android.sdk.tagmanager.DjitTagManager;
import com.belberio.android.sdk.tracking.DjitSdkTracker;
import com.google.android.gms.analytics.Tracker;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects the members of {@link BaseActivity}.
 */
public final class BaseActivityMembersInjector implements MembersInjector<BaseActivity> {
  private final MembersInjector<? super BaseActivity> supertypeInjector;

  private final Provider<Tracker> trackerProvider;

  private final Provider<DjitSdkTracker> sdkTrackerProvider;

  private final Provider<DjitTagManager> tagManagerProvider;

  public BaseActivityMembersInjector(MembersInjector<? super BaseActivity> supertypeInjector,
      Provider<Tracker> trackerProvider, Provider<DjitSdkTracker> sdkTrackerProvider,
      Provider<DjitTagManager> tagManagerProvider) {
    // These asserts act only when assertions are enabled; otherwise a null provider shows up as a
    // NullPointerException at injection time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert sdkTrackerProvider != null;
    this.sdkTrackerProvider = sdkTrackerProvider;
    assert tagManagerProvider != null;
    this.tagManagerProvider = tagManagerProvider;
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.tracker = trackerProvider.get();
    // Each injection calls get again; when this provider is an AnalyticsModuleFactory, every
    // activity receives its own DjitSdkTracker.
    instance.sdkTracker = sdkTrackerProvider.get();
    instance.tagManager = tagManagerProvider.get();
  }

  public static MembersInjector<BaseActivity> create(
      MembersInjector<? super BaseActivity> supertypeInjector, Provider<Tracker> trackerProvider,
      Provider<DjitSdkTracker> sdkTrackerProvider, Provider<DjitTagManager> tagManagerProvider) {
    return new BaseActivityMembersInjector(
        supertypeInjector, trackerProvider, sdkTrackerProvider, tagManagerProvider);
  }
}
