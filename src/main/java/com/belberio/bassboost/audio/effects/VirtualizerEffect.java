/*
 * Controls an Android Virtualizer effect on the audio session held by AudioEffectBase.
 * createEffect builds it again whenever the session changes or the effect is enabled, releasing
 * any previous one first, then applies the enabled flag and the strength. Success and failure of
 * creation and of strength updates are recorded per effect type in EffectStateStore, which also
 * decides whether a failure goes to Crashlytics. Errors are logged and swallowed, and when the
 * constructor fails effect stays null, so the apply methods then do nothing.
 */
package com.belberio.bassboost.audio.effects;

import android.content.Context;
import android.media.audiofx.Virtualizer;
import android.util.Log;

import com.belberio.bassboost.c.receiver.EffectStateStore;

/**
 * Manages a virtualizer audio effect.
 */
public class VirtualizerEffect extends AudioEffectBase {

    /**
     * Create the virtualizer controller.
     * @param context a context
     */
    public VirtualizerEffect(Context context) {
        super(context, EffectType.VIRTUALIZER);
    }

    /**
     * Release any existing effect, then create a new Virtualizer effect.
     */
    @Override
    protected void createEffect() {
        if (effect != null) {
            // Releasing first frees the previous native effect before it is replaced.
            release();
        }

        // Create virtualizer.
        EffectStateStore effectStateStore = EffectStateStore.getInstance();

        try {
            effect = new Virtualizer(1000, audioSession);
            applyEnabled();
            applyStrength();

            effectStateStore.setCreateState(type.ordinal(), true);
        } catch (Exception e) {
            Log.i("VirEffect-createEffect", "Unsupported audio effect", e);

            // shouldReportCreate decides whether this failure is sent to Crashlytics; the create
            // state is recorded as failed either way.
            if (effectStateStore.shouldReportCreate(type.ordinal())) {
                com.crashlytics.android.Crashlytics.logException(new IllegalStateException("Virtualizer -> Unsupported audio effect : " + e
                        .getLocalizedMessage(), e));
            }
            effectStateStore.setCreateState(type.ordinal(), false);
        }
    }

    @Override
    protected void applyEnabled() {
        // Does nothing before an effect exists; createEffect calls this again once the effect is
        // built.
        if (effect != null) {
            ((Virtualizer) effect).setEnabled(enabled);
        }
    }

    @Override
    protected void applyStrength() {
        // Both this and applyEnabled do nothing while effect is null, so setStrength before the
        // effect exists only stores the value.
        if (this.effect != null) {
            final Virtualizer virtualizer = (Virtualizer) effect;

            // Apply strengt
            short strengthshort = (short) (0 + (strength * (1000 - 0)));

            EffectStateStore effectStateStore = EffectStateStore.getInstance();
            try {
                // Maps strength 0..1 onto the Virtualizer range 0..1000, so 0.25 gives 250. The
                // short cast truncates, and values outside 0..1 are not clamped here.
                virtualizer.setStrength(strengthshort);
                effectStateStore.setUpdateState(type.ordinal(), true);
            } catch (final RuntimeException e) {
                // Only RuntimeException is caught, which covers the platform's errors when the
                // effect rejects the value or the operation.
                Log.i("VirEffect-updateEffect", "Unsupported modification audio effect", e);

                if (effectStateStore.shouldReportUpdate(type.ordinal())) {
                    com.crashlytics.android.Crashlytics.logException(new IllegalStateException("Virtualizer -> EffectUnsupported modification audio effect : " + e
                            .getLocalizedMessage(), e));
                }
                effectStateStore.setUpdateState(type.ordinal(), false);
            }
        }
    }
}
