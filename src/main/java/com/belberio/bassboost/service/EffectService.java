/*
 * Owns the bass boost, equalizer and virtualizer effect objects and keeps three copies of their
 * state in step: the objects themselves, the EffectSettings state map, and the home-screen
 * widgets, redrawn through UpdateWidgetService. startEffect sends a start command that creates the
 * effects, shows the notification and flips one effect if ProductManager reports its product
 * unlocked. Bound clients reach the same methods through EffectServiceBinder. Binding hides the
 * notification, and the last unbind either stops the service or shows the notification again. The
 * effects exist only after initEffects has run, so every per-effect method checks for null first.
 */
package com.belberio.bassboost.service;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.belberio.bassboost.c.receiver.MusicPlayingChecker;
import com.belberio.bassboost.audio.effects.BassBoostEffect;
import com.belberio.bassboost.audio.effects.EffectType;
import com.belberio.bassboost.audio.effects.EqualizerEffect;
import com.belberio.bassboost.audio.effects.VirtualizerEffect;
import com.belberio.bassboost.di2.EffectSettings;
import com.belberio.bassboost.logic.managers.EffectManager;
import com.belberio.bassboost.utils.EffectNotifications;
import com.belberio.bassboost.models.ProductManager;
import com.belberio.bassboost.widget.BassboostWidgetProvider;

/**
 * A service for managing audio effect
 */
public class EffectService extends Service {

    // ============================================
    //
    // Static
    //
    // ============================================
    
    public static void startEffect(Context context, boolean isWidgetAction, int effectType) {

        Intent intent = new Intent(context.getApplicationContext(), EffectService.class);
        intent.putExtra("intent.extra.IS_ACTION_WIDGET", isWidgetAction);
        intent.putExtra("intent.extra.EFFECT_TYPE", effectType);

        context.startService(intent);
    }

    // ============================================
    // 
    // Variables
    //
    // ============================================

    protected final IBinder binder = new EffectServiceBinder(this);

    /**
     * Null until initEffects runs and null again after onDestroy; every setter and getter below
     * skips a null effect.
     */
    protected BassBoostEffect bassBoostEffect;
    protected EqualizerEffect equalizerEffect;
    protected VirtualizerEffect virtualizerEffect;

    // ============================================
    // 
    // Inherited methods
    //
    // ============================================

    @Override
    public void onCreate() {

        super.onCreate();
        Log.d("EffectService", "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        super.onStartCommand(intent, flags, startId);
        Log.d("EffectService", "onStartCommand");

        // Both extras must be present for anything beyond the widget refresh; when the system
        // restarts this sticky service it delivers a null intent, which only refreshes the
        // widgets.
        if (intent != null
                && intent.hasExtra("intent.extra.IS_ACTION_WIDGET")
                && intent.hasExtra("intent.extra.EFFECT_TYPE")) {

            // initialize effects
            initEffects();

            // display notification
            EffectNotifications.showEffectNotification(this);

            // toggle the requested effect if its product is unlocked
            EffectType type = EffectType.fromIndex(intent.getIntExtra("intent.extra.EFFECT_TYPE", 0));
            // fromIndex may return null, and then nothing is toggled. The toggle reads the current
            // state, so two start commands for the same type turn the effect on and then off
            // again.
            if (type != null) {

                ProductManager productManager = ProductManager.getInstance(getApplicationContext());
                if (productManager.isProductUnlocked(type.getProductId())) {

                    final boolean isEnabled = isEffectEnabled(type);
                    setEffectEnabled(type, !isEnabled);
                }
            }
        }

        // Runs on every start command, including ignored ones, so the widgets are redrawn from the
        // effect objects after each start.
        this.updateWidgets();

        // START_STICKY asks the system to recreate the service after it is killed, passing a null
        // intent, which the check above handles.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {

        // A bound client drives the effects directly, so the notification is removed and the
        // effects are created before the binder is returned.
        Log.d("EffectService", "onBind");

        // cancel notification
        EffectNotifications.cancelEffectNotification(this);

        // initialize effects
        initEffects();

        return binder;
    }

    @Override
    public void onRebind(Intent intent) {

        // Called for a new bind only after onUnbind returned true; the binder is not handed out
        // again, so onBind's setup is repeated here.
        super.onRebind(intent);
        Log.d("EffectService", "onRebind");

        //initialize effects
        initEffects();

        // cancel notification
        EffectNotifications.cancelEffectNotification(this);
    }

    @Override
    public boolean onUnbind(Intent intent) {

        super.onUnbind(intent);
        Log.d("EffectService", "onUnbind");

        boolean allowRebind = true;

        // While no music plays the service stops when the last client leaves with every effect
        // off; otherwise it keeps running behind the notification.
        if (!MusicPlayingChecker.isMusicPlaying(getApplicationContext()) && !isAnyEffectEnabled()) {

            EffectNotifications.cancelEffectNotification(this);
            stopSelf();
            // The service is stopping, so no rebind is requested; the next bind goes to a fresh
            // instance through onBind.
            allowRebind = false;

        } else {

            // display notification
            EffectNotifications.showEffectNotification(this);
        }

        return allowRebind;
    }

    @Override
    public void onDestroy() {

        Log.d("EffectService", "onDestroy");

        // Each effect is released and nulled first, so the updateWidgets call below reads every
        // effect as disabled and draws all widget buttons as off.
        if (bassBoostEffect != null) {

            bassBoostEffect.release();
            bassBoostEffect = null;
        }

        if (equalizerEffect != null) {

            equalizerEffect.release();
            equalizerEffect = null;
        }

        if (virtualizerEffect != null) {

            virtualizerEffect.release();
            virtualizerEffect = null;
        }

        this.updateWidgets();

        // The shared state map is cleared as well, since the effects behind those entries no
        // longer exist.
        for (EffectType type : EffectType.values()) {
            EffectSettings.getInstance().getEffectStates().put(type.ordinal(), false);
        }

        // The effects are gone, so the notification saying they run goes too.
        EffectNotifications.cancelEffectNotification(this);

        super.onDestroy();
    }

    // ============================================
    // 
    // Functions 
    //
    // ============================================

    public boolean isAnyEffectEnabled() {

        // && binds tighter than ||, so an effect is tested only when its object exists; the result
        // is false before initEffects has run.
        return (bassBoostEffect != null && bassBoostEffect.isEnabled()
                || equalizerEffect != null && equalizerEffect.isEnabled()
                || virtualizerEffect != null && virtualizerEffect.isEnabled());
    }

    /**
     * Creates only the missing effects, so repeated calls from start commands, binds and rebinds
     * keep the existing objects. It then points all three at the session held by EffectManager.
     */
    private void initEffects() {

        if (bassBoostEffect == null) {

            bassBoostEffect = new BassBoostEffect(this);

        }

        if (equalizerEffect == null) {

            equalizerEffect = new EqualizerEffect(this);

        }

        if (virtualizerEffect == null) {

            virtualizerEffect = new VirtualizerEffect(this);

        }

        // The effects follow the audio session a player opened, even one opened while no screen
        // was there to hand it on.
        for (EffectType type : EffectType.values()) {
            setAudioSession(type, EffectManager.getInstance().getAudioSession());
        }
    }

    /**
     * Routes the session to the matching effect; a type whose effect object is null is ignored
     * without error.
     */
    public void setAudioSession(EffectType type, int audioSession) {

        switch (type) {

            case BASSBOOST:
                if (bassBoostEffect != null) {
                    bassBoostEffect.setAudioSession(audioSession);
                }
                break;

            case EQUALIZER:
                if (equalizerEffect != null) {

                    equalizerEffect.setAudioSession(audioSession);
                }

                break;

            case VIRTUALIZER:
                if (virtualizerEffect != null) {

                    virtualizerEffect.setAudioSession(audioSession);
                }

                break;

            default:
                // nothing
                break;
        }
    }

    /**
     * Uses the same routing as setAudioSession; the strength is passed through unchanged, and each
     * effect class decides its range.
     */
    public void setEffectStrength(EffectType type, float strength) {

        switch (type) {

            case BASSBOOST:
                if (bassBoostEffect != null) {
                    bassBoostEffect.setStrength(strength);
                }
                break;

            case EQUALIZER:
                if (equalizerEffect != null) {

                    equalizerEffect.setStrength(strength);
                }

                break;

            case VIRTUALIZER:
                if (virtualizerEffect != null) {

                    virtualizerEffect.setStrength(strength);
                }

                break;

            default:
                // nothing
                break;
        }
    }

    /**
     * Returns false both for a disabled effect and for one that has not been created yet.
     */
    public boolean isEffectEnabled(EffectType type) {

        switch (type) {

            case BASSBOOST:
                if (bassBoostEffect != null) {

                    return bassBoostEffect.isEnabled();
                }
                break;

            case EQUALIZER:

                if (equalizerEffect != null) {

                    return equalizerEffect.isEnabled();
                }

                break;

            case VIRTUALIZER:

                if (virtualizerEffect != null) {

                    return virtualizerEffect.isEnabled();
                }

                break;

            default:
                // nothing
                break;
        }

        return false;
    }

    public void setEffectEnabled(EffectType type, boolean enable) {

        // When the effect object is missing nothing is switched, yet the state map below still
        // records the requested value.
        switch (type) {

            case BASSBOOST:
                if (bassBoostEffect != null) {

                    bassBoostEffect.setEnabled(enable);
                }
                break;

            case EQUALIZER:
                if (equalizerEffect != null) {

                    equalizerEffect.setEnabled(enable);
                }

                break;

            case VIRTUALIZER:
                if (virtualizerEffect != null) {

                    virtualizerEffect.setEnabled(enable);
                }

                break;

            default:
                // nothing
                break;
        }

        // Read by AudioInOutReceiver and the headphone notification, whatever turned the effect on.
        EffectSettings.getInstance().getEffectStates().put(type.ordinal(), enable);

        // The widgets read their state back from the effect objects, not from the requested value.
        this.updateWidgets();
    }

    private void updateWidgets() {

        // Collects every placed BassboostWidgetProvider widget and hands UpdateWidgetService one
        // flag per effect; the order bass boost, equalizer, virtualizer must match the indexes
        // that service reads by EffectType ordinal.
        AppWidgetManager manager = AppWidgetManager.getInstance(getApplicationContext());
        ComponentName componentName = new ComponentName(getApplicationContext(), BassboostWidgetProvider.class);
        int[] appWidgetIds = manager.getAppWidgetIds(componentName);

        UpdateWidgetService.startUpdate(
                getApplicationContext(),
                appWidgetIds,
                new boolean[]{
                        isEffectEnabled(EffectType.BASSBOOST),
                        isEffectEnabled(EffectType.EQUALIZER),
                        isEffectEnabled(EffectType.VIRTUALIZER),
                });
    }

}
