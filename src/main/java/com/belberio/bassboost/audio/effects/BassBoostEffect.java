/*
 * Controls an Android BassBoost effect on the audio session held by AudioEffectBase. createEffect
 * rebuilds it when the session changes or the effect is enabled, then applies the enabled flag and
 * the strength in that order. Each create and strength update records success or failure per
 * effect type in EffectStateStore, which also decides whether a failure goes to Crashlytics.
 * Failures are logged and swallowed, and a failed constructor leaves effect null, so the apply
 * methods then do nothing.
 */
package com.belberio.bassboost.audio.effects;

import android.content.Context;
import android.media.audiofx.BassBoost;
import android.util.Log;

import com.belberio.bassboost.c.receiver.EffectStateStore;

/**
 * Manages a bassboost effect.
 */
public class BassBoostEffect extends AudioEffectBase {
    /**
     * Create the Bassboost AudioFX controller.
     * @param context a context
     */
    public BassBoostEffect(Context context) {
        super(context, EffectType.BASSBOOST);
    }

    /**
     * Release any existing effect, then create a new BassBoost effect.
     */
    @Override
    protected void createEffect() {
        if (effect != null) {
            // The old native effect is released first so that it is not leaked when replaced.
            release();
        }

        EffectStateStore effectStateStore = EffectStateStore.getInstance();

        try {
            // Create bassboost.
            effect = new BassBoost(1000, audioSession);
            applyEnabled();
            applyStrength();

            effectStateStore.setCreateState(type.ordinal(), true);
        } catch (Exception e) {
            Log.i("BBEffect-createEffect", "Unsupported audio effect", e);

            // shouldReportCreate decides whether this failure goes to Crashlytics; the create
            // state is recorded as failed either way.
            if (effectStateStore.shouldReportCreate(type.ordinal())) {
                com.crashlytics.android.Crashlytics.logException(new IllegalStateException("BassBoost -> Unsupported audio effect : " + e
                        .getLocalizedMessage(), e));
            }
            effectStateStore.setCreateState(type.ordinal(), false);
        }
    }

    /**
     * Apply enabled.
     */
    @Override
    protected void applyEnabled() {
        // Does nothing while no effect exists; createEffect calls this again once the effect is
        // built.
        if (effect != null) {
            ((BassBoost) effect).setEnabled(enabled);
        }
    }

    @Override
    protected void applyStrength() {
        if (this.effect != null) {
            final BassBoost bassBoost = (BassBoost) effect;

            // Apply strengt
            short strengthshort = (short) (0 + (strength * (1000 - 0)));

            EffectStateStore effectStateStore = EffectStateStore.getInstance();
            try {
                bassBoost.setStrength(strengthshort);
                effectStateStore.setUpdateState(type.ordinal(), true);
            } catch (final RuntimeException e) {
                Log.i("BBEffect-updateStrength", "Unsupported modification audio effect", e);

                if (effectStateStore.shouldReportUpdate(type.ordinal())) {
                    com.crashlytics.android.Crashlytics.logException(new IllegalStateException("BassBoost -> Unsupported modification audio effect : " + e
                            .getLocalizedMessage(), e));
                }
                effectStateStore.setUpdateState(type.ordinal(), false);
            }
        }
    }
}
