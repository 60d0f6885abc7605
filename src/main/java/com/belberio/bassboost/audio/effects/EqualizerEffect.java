/*
 * Controls an Android Equalizer effect and turns the single strength value into a straight-line
 * gain slope across the device's bands. createEffect calls only applyEnabled, which applies the
 * strength only when enabled, and applyStrength itself does nothing while disabled. release resets
 * every band to the middle of the level range before the base release frees the effect. The band
 * count and level range are read again from the effect each time they are needed.
 */
package com.belberio.bassboost.audio.effects;

import android.content.Context;
import android.media.audiofx.Equalizer;
import android.util.Log;

import com.belberio.bassboost.c.receiver.EffectStateStore;

/**
 * Manages an equalizer audio effect.
 */
public class EqualizerEffect extends AudioEffectBase {

    /**
     * These are overwritten from the live effect in applyStrength and release, so an effect with a
     * different band layout is handled.
     */
    private int bandCount = 0;
    private short[] bandLevelRange = null;

    /**
     * Create the equalizer controller.
     * @param context a context
     */
    public EqualizerEffect(Context context) {
        super(context, EffectType.EQUALIZER);
    }

    /**
     * Create a new effect. If an effect already exists, then the effect would be destroyed.
     */
    @Override
    protected void createEffect() {
        if (effect != null) {
            // This calls the overridden release, which flattens the bands before freeing the old
            // effect.
            release();
        }

        // Create a new effect
        EffectStateStore effectStateStore = EffectStateStore.getInstance();

        try {
            effect = new Equalizer(1000, audioSession);
            // applyEnabled applies the strength when enabled, so strength is not set separately
            // here.
            applyEnabled();

            effectStateStore.setCreateState(type.ordinal(), true);
        } catch (Exception e) {
            Log.i("EqEffect-createEffect", "Unsupported audio effect", e);
            if (effectStateStore.shouldReportCreate(type.ordinal())) {
                com.crashlytics.android.Crashlytics.logException(new IllegalStateException("Equalizer -> Unsupported audio effect : " + e
                        .getLocalizedMessage(), e));
            }
            effectStateStore.setCreateState(type.ordinal(), false);
        }
    }

    @Override
    protected void applyEnabled() {
        // Apply enabled.
        if (this.effect != null) {
            ((Equalizer) effect).setEnabled(enabled);

            // Strength is applied only when turning on; turning off just disables the effect and
            // leaves the band levels unchanged.
            if (enabled) {
                applyStrength();
            }
        }
    }

    /**
     * Update the equalizer strength.
     */
    @Override
    protected void applyStrength() {
        // While disabled, setStrength only stores the value, and it is applied once the effect is
        // enabled through createEffect and applyEnabled.
        if (this.effect != null && enabled) {
            final Equalizer equalizer = (Equalizer) effect;

            bandCount = equalizer.getNumberOfBands();
            bandLevelRange = equalizer.getBandLevelRange();

            float bandIndex = 0f;

            // Linear gain slope across the bands, centred on the middle band
            float centerBand = (float) (bandCount / 2);
            // strengthEffect is +1 at strength 0, 0 at 0.5 and -1 at 1, so the default 0.5 makes
            // every gain 0.
            float strengthEffect = ((0.5f - strength) * 2);
            float bandfactor = strengthEffect * (float) (bandLevelRange[1] - bandLevelRange[0]) / (float) (bandCount);
            // Worked example with a range of -1500..1500 and 5 bands at strength 0: centerBand is
            // 2 (integer division), bandfactor is 3000/5 = 600 and init is -1200, so the raw gains
            // are -1200, -600, 0, 600, 1200. Strength 1 gives the same values in reverse order.
            float init = -(centerBand * bandfactor);

            EffectStateStore effectStateStore = EffectStateStore.getInstance();

            try {
                while (bandIndex < bandCount) {
                    // The short cast truncates toward zero.
                    short gain = (short) (init + (bandIndex * bandfactor));
                    // make sure the value is in range
                    gain = (short) Math.max(gain, bandLevelRange[0]);
                    gain = (short) Math.min(gain, bandLevelRange[1]);
                    // halve the gain
                    gain = (short) (gain / 2);

                    // The float loop counter is cast to short because the band-index argument is a
                    // short.
                    equalizer.setBandLevel((short) bandIndex, gain);
                    bandIndex++;
                }

                // Success is recorded only after every band has been set; a failure partway
                // through leaves the earlier bands at their new levels.
                effectStateStore.setUpdateState(type.ordinal(), true);
            } catch (RuntimeException e) {
                Log.i("EqEffect-updateEffect", "Unsupported modification audio effect", e);
                if (effectStateStore.shouldReportUpdate(type.ordinal())) {
                    com.crashlytics.android.Crashlytics.logException(new IllegalStateException("Equalizer -> Unsupported modification audio effect : " + e
                            .getLocalizedMessage(), e));
                }
                effectStateStore.setUpdateState(type.ordinal(), false);
            }
        }
    }

    @Override
    public void release() {
        // With no effect this does nothing, the same as the base release.
        if (this.effect != null) {
            short bandIndex = 0;
            final Equalizer equalizer = (Equalizer) effect;

            bandCount = equalizer.getNumberOfBands();
            // The reset gain is the midpoint of the range, for example (-1500 + 1500) / 2 = 0,
            // which flattens every band.
            bandLevelRange = equalizer.getBandLevelRange();

            // Middle of the band level range
            short gain = (short) (0.5f * (bandLevelRange[1] + bandLevelRange[0]));

            // Apply band gain
            try {
                while (bandIndex < bandCount) {
                    equalizer.setBandLevel(bandIndex, gain);
                    bandIndex++;
                }
            } catch (RuntimeException e) {
                // A failed band reset is only logged, and the base release below still runs.
                Log.i("EqEffect-releaseEffect", "Unsupported modification audio effect", e);
            }

            // Release effect.
            super.release();
        }
    }
}
