/*
 * Fills MainActivity's injected fields: the supertype's injector runs first, then one value from
 * each provider is assigned to pushHandler and deeplinkManager. The providers are kept and asked
 * again on every injectMembers call, so whether two activities share a value depends on the
 * provider.
 */
package com.belberio.bassboost.ui.activities;

import com.belberio.android.sdk.deeplink.DeeplinkManager;
import com.belberio.android.sdk.push.PushHandler;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects the members of {@link MainActivity}, after those of its supertype.
 */
public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  private final MembersInjector<? super MainActivity> supertypeInjector;

  private final Provider<PushHandler> pushHandlerProvider;

  private final Provider<DeeplinkManager> deeplinkManagerProvider;

  public MainActivityMembersInjector(MembersInjector<? super MainActivity> supertypeInjector,
      Provider<PushHandler> pushHandlerProvider, Provider<DeeplinkManager> deeplinkManagerProvider) {
    // These asserts run only when assertions are enabled; otherwise a null argument is stored and
    // surfaces later as a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert pushHandlerProvider != null;
    this.pushHandlerProvider = pushHandlerProvider;
    assert deeplinkManagerProvider != null;
    this.deeplinkManagerProvider = deeplinkManagerProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members go first, so fields declared by MainActivity's ancestors are set before
    // its own.
    supertypeInjector.injectMembers(instance);
    // The provider is asked anew on each call; nothing is cached here.
    instance.pushHandler = pushHandlerProvider.get();
    instance.deeplinkManager = deeplinkManagerProvider.get();
  }

  public static MembersInjector<MainActivity> create(
      MembersInjector<? super MainActivity> supertypeInjector,
      Provider<PushHandler> pushHandlerProvider, Provider<DeeplinkManager> deeplinkManagerProvider) {
    return new MainActivityMembersInjector(supertypeInjector, pushHandlerProvider, deeplinkManagerProvider);
  }
}
