/*
 * Hosts the effect page in a single-pane container under a toolbar and navigation drawer. Each
 * incoming intent goes to push handling and, when it carries a data URI, to deep links. Lifecycle
 * calls reach the container after BaseActivity's own steps, and the activity listens for product
 * changes from onCreate to onDestroy. Record-audio permission results go out to registered
 * listeners. Closing the drawer is where an intrusive interstitial may be shown, falling back to
 * tapjoyAdManager when the interstitial has none.
 */
package com.belberio.bassboost.ui.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;

import com.belberio.android.sdk.deeplink.DeeplinkManager;
import com.belberio.android.sdk.intrusive.IntrusiveStrategy;
import com.belberio.android.sdk.intrusive.IntrusiveStrategyBuilder;
import com.belberio.android.sdk.intrusive.constraint.elapsed.ElapsedTimeIntraSessionIntrusiveStrategyConstraintBuilder;
import com.belberio.android.sdk.push.PushHandler;
import com.belberio.android.sdk.support.Mailer;
import com.belberio.bassboost.ads.AdCallback;
import com.belberio.bassboost.ads.InterstitialAdManager;
import com.belberio.bassboost.ads.PlacementCallback;
import com.belberio.bassboost.ads.TapjoyAdManager;
import com.belberio.bassboost.di2.AppComponent;
import com.belberio.bassboost.models.ProductManager;
import com.belberio.bassboost.service.EffectService;
import com.belberio.bassboost.tagmanager.AppContainerHolder;
import com.belberio.bassboost.ui.containers.SinglePaneContainer;
import com.belberio.bassboost.ui.effectpage.MainPage;
import com.belberio.bassboost.ui.fragments.NavigationDrawerFragment;
import com.belberio.bassboost.ui.fragments.NavigationDrawerListener;
import com.belberio.bassboost.ui.tutorial.TutorialActivity;
import com.belberio.bassboostforandroidpro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher screen: the toolbar, the drawer and the effect page, with the permission, push,
 * deep-link and intrusive ad flows.
 */
public class MainActivity extends BaseActivity implements NavigationDrawerListener, AdCallback,
        PlacementCallback, ProductManager.OnProductChangeListener {

    private static final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;

    /**
     * Must be set by injectComponent, which BaseActivity.onCreate calls before its super.onCreate,
     * since handleIntent uses it at the end of onCreate.
     */
    PushHandler pushHandler;

    DeeplinkManager deeplinkManager;

    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private NavigationDrawerFragment navigationDrawerFragment;
    private SinglePaneContainer container;
    private MainPage mainPage;

    /**
     * Listeners are notified in registration order; onRequestPermissionsResult iterates over a
     * copy, so a listener may remove itself while being notified.
     */
    private final List<PermissionResultListener> permissionListeners = new ArrayList<>();

    private InterstitialAdManager interstitialAdManager;
    private TapjoyAdManager tapjoyAdManager;
    /**
     * Built lazily on the first drawer close not covered by the no-ad product, then kept for the
     * life of this activity.
     */
    private IntrusiveStrategy intrusiveStrategy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs BaseActivity's injection first, so injected members are in place
        // before any view or handler code below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer);
        // The fragment must be declared in activity_main under R.id.navigation_drawer for setUp to
        // run.
        navigationDrawerFragment.setUp(R.id.navigation_drawer, drawerLayout, toolbar);

        // The pages bind the service without creating it, so it is started here.
        startService(new Intent(this, EffectService.class));

        mainPage = new MainPage(this);
        container = (SinglePaneContainer) findViewById(R.id.single_pane_container);
        container.setPage(mainPage);

        interstitialAdManager = new InterstitialAdManager(this, getString(R.string.interstitial_ad_unit_id));
        interstitialAdManager.addListener(this);
        tapjoyAdManager = new TapjoyAdManager(this, getString(R.string.tapjoy_placement_name));
        // Both ad managers call back into this activity; onAdUnavailable is where the interstitial
        // hands over to tapjoyAdManager.
        tapjoyAdManager.addListener(this);
        ProductManager.getInstance(this).registerOnProductChangeListener(this);

        // Asked only when not yet granted; request code 0 is also used by the rationale dialog,
        // and the result handler does not check the code.
        if (ContextCompat.checkSelfPermission(this, RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] {RECORD_AUDIO}, 0);
        }

        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Every intent reaches the push handler; only intents with a data URI are also dispatched
        // as deep links.
        pushHandler.acceptIntent(intent);
        if (intent.getData() != null) {
            deeplinkManager.dispatch(intent.getData());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        container.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        container.resume();
        // Runs after super.onResume, so BaseActivity has already reported the resume to
        // ActivityTracker and the SDK tracker before a pending push is dispatched.
        pushHandler.dispatchPush(this);
    }

    @Override
    protected void onStop() {
        container.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration from onCreate so product changes no longer call back into this
        // destroyed activity.
        ProductManager.getInstance(this).unregisterOnProductChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; otherwise the container may consume it, and only when
        // it does not does the default behavior run.
        if (navigationDrawerFragment.isDrawerOpen()) {
            drawerLayout.closeDrawers();
        } else if (!container.handleBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void injectComponent(AppComponent appComponent) {
        appComponent.inject(this);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    // ============================================
    //
    // Record audio permission
    //
    // ============================================

    public void addPermissionListener(PermissionResultListener listener) {
        permissionListeners.add(listener);
    }

    public void removePermissionListener(PermissionResultListener listener) {
        permissionListeners.remove(listener);
    }

    /**
     * True while the permission may still be asked with a rationale; false once the user chose not
     * to be asked again, and then only the settings can grant it.
     */
    public boolean shouldShowRecordAudioRationale() {
        return ActivityCompat.shouldShowRequestPermissionRationale(this, RECORD_AUDIO);
    }

    public void showRecordAudioRationale() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.record_audio_permission_title)
                .setMessage(R.string.record_audio_permission_rationale)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Same request code as in onCreate, so the answer reaches listeners
                        // through onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(MainActivity.this, new String[] {RECORD_AUDIO}, 0);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void showPermissionSettingsDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.record_audio_permission_title)
                .setMessage(R.string.record_audio_permission_settings)
                .setPositiveButton(R.string.record_audio_permission_open_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's details screen, addressed by a package URI with this
                        // package name, where the user can grant the permission after refusing
                        // further prompts.
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null)));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, which Android delivers when the request is interrupted, is
        // reported as denied; only the first result is used, matching the single permission
        // requested.
        int result = grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED;
        // Copying the list lets a listener unregister during its callback without a
        // ConcurrentModificationException.
        for (PermissionResultListener listener : new ArrayList<>(permissionListeners)) {
            listener.onPermissionResult(result);
        }
    }

    // ============================================
    //
    // Drawer
    //
    // ============================================

    /**
     * Positions follow DrawerMenu.getDrawerMenuItems: colors, tutorial, support.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // Any other position does nothing.
        switch (position) {
            case 0:
                startActivity(new Intent(this, ColorSelectionActivity.class));
                break;
            case 1:
                startActivity(new Intent(this, TutorialActivity.class));
                break;
            case 2:
                Mailer.createFeedback(getString(R.string.support_email)).addDefaultCategories(this).send(this);
                break;
        }
    }

    /**
     * Closing the drawer is the navigation moment for an intrusive ad: the interstitial first, then
     * Tapjoy when it reports no ad.
     */
    @Override
    public void onNavigationDrawerClosed() {
        // With the no-ad product unlocked, no strategy is built and no ad is shown.
        if (ProductManager.getInstance(this).isProductUnlocked("productIdNoAd")) {
            return;
        }
        if (intrusiveStrategy == null) {
            // The cast relies on TagManagerModule giving the tag manager an AppContainerHolder.
            // The delay is read once, e.g. 60000 ms when the container has no positive value, and
            // later container updates do not change this strategy.
            long delay = ((AppContainerHolder) tagManager.getContainerHolder()).getIntrusiveAdDelay();
            intrusiveStrategy = new IntrusiveStrategyBuilder().addConstraint(
                    new ElapsedTimeIntraSessionIntrusiveStrategyConstraintBuilder().setDeltaTime(delay).build())
                    .build();
        }
        if (intrusiveStrategy.evaluate()) {
            // If the interstitial cannot show, the flow continues in onAdUnavailable.
            interstitialAdManager.showAd(false);
        }
    }

    @Override
    public void onProductChanged() {
        if (ProductManager.getInstance(this).isProductUnlocked("productIdNoAd")) {
            mainPage.resetAdLayout();
        }
        navigationDrawerFragment.refreshMenuItems();
    }

    // ============================================
    //
    // Ads
    //
    // ============================================

    @Override
    public void onAdUnavailable() {
        // Cancels the pending interstitial show first, then asks tapjoyAdManager to show its
        // placement.
        interstitialAdManager.cancelPendingShow();
        tapjoyAdManager.showAd(true);
    }

    /**
     * This and the callbacks below need no action here.
     */
    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdReady() {
    }

    @Override
    public void onContentUnavailable() {
    }

    @Override
    public void onContentShown() {
    }

    @Override
    public void onContentDismissed() {
    }

    @Override
    public void onRewardEarned() {
    }
}
