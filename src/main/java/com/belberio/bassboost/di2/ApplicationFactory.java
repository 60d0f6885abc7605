/*
 * Adapts AppModule to Dagger's Factory: get() calls provideApplication(), which throws
 * NullPointerException if the module returns null. As a result, the graph never receives a null
 * Application.
 */
package com.belberio.bassboost.di2;

import android.app.Application;

public final class ApplicationFactory implements dagger.internal.Factory<Application> {
  private final AppModule module;

  public ApplicationFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Application get() {
    return provideApplication();
  }

  public Application provideApplication() {
    Application result = module.provideApplication();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static dagger.internal.Factory<Application> create(AppModule module) {
    return new ApplicationFactory(module);
  }
}
