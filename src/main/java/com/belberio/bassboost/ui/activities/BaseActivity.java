package com.belberio.bassboost.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.belberio.android.sdk.tagmanager.DjitTagManager;
import com.belberio.android.sdk.tracking.DjitSdkTracker;
import com.belberio.bassboost.BassboostApp;
import com.belberio.bassboost.ads.ActivityTracker;
import com.belberio.bassboost.di2.AppComponent;
import com.google.android.gms.analytics.Tracker;

/**
 * Base of the injected activities. The members below are set through
 * {@link #injectComponent(AppComponent)} on create, and each lifecycle step is handed to
 * {@link ActivityTracker}.
 */
public abstract class BaseActivity extends AppCompatActivity {
  /**
   * Package-private so BaseActivityMembersInjector, in the same package, can assign them. They
   * stay null until injectComponent runs at the start of onCreate.
   */
  Tracker tracker;

  DjitSdkTracker sdkTracker;

  DjitTagManager tagManager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injected before the fragments are restored, so they already find the members set.
    injectComponent(BassboostApp.from(this).getAppComponent());
    super.onCreate(savedInstanceState);
    ActivityTracker.prepareActivity(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    ActivityTracker.activateApp(this);
    // sdkTracker was injected in onCreate, so it is set by the time any resume reaches here.
    ActivityTracker.resumeSdk(this, sdkTracker);
  }

  @Override
  protected void onPause() {
    // On the way down the tracker steps run before super. On the way up, in onCreate and onResume,
    // they run after it.
    ActivityTracker.deactivateApp(this);
    ActivityTracker.pauseSdk(this, sdkTracker);
    super.onPause();
  }

  @Override
  protected void onStop() {
    ActivityTracker.onActivityStopped(this);
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    ActivityTracker.releaseActivity(this);
    ActivityTracker.onActivityDestroyed(this);
    super.onDestroy();
  }

  /**
   * Injects this activity's members; implementations call the matching
   * {@code appComponent.inject(this)}.
   */
  protected abstract void injectComponent(AppComponent appComponent);
}
