package com.belberio.bassboost.audio.effects;

import android.content.Context;
import android.media.audiofx.AudioEffect;

/**
 * Base class of the audio effect controllers.
 */
public abstract class AudioEffectBase {
    protected final Context context;

    protected AudioEffect effect;

    protected boolean enabled;

    protected float strength = 0.5f;

    protected int audioSession = 0;

    protected final EffectType type;

    protected final String productId;

    /**
     * Create and initialize the AudioEffectBase.
     * @param context a context
     * @param type the effect type
     */
    public AudioEffectBase(Context context, EffectType type) {
        super();

        this.context = context;
        this.type = type;
        this.productId = this.type.getProductId();
    }

    /**
     * Destroy the AudioFX effect.
     */
    public void release() {
        if (effect != null) {
            effect.setEnabled(false);
            effect.release();
            effect = null;
        }
    }

    /**
     * Set the audio session value used to create the effect. If the value changes, the effect
     * is recreated.
     * @param audioSession the new value.
     */
    public void setAudioSession(int audioSession) {
        if (audioSession != this.audioSession) {
            this.audioSession = audioSession;
            createEffect();
        }
    }

    /**
     * @return true if the effect is enabled. False otherwise.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Enable or not the effect. This method will create the effect (if enabled = true) or destroy
     * the effect (enabled = false).
     * @param enabled enable state wanted.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;

        if (enabled) {
            // Create the effect.
            createEffect();
        } else {
            // Destroy the effect.
            release();
        }

    }

    /**
     * Set the effect strength and apply it.
     * @param value the strength value.
     */
    public void setStrength(float value) {
        this.strength = value;

        // Update the strength
        applyStrength();
    }



    /**
     * Create the audio effect instance.
     */
    protected abstract void createEffect();

    /**
     * Enable or disable the effect instance.
     */
    protected abstract void applyEnabled();

    /**
     * Apply the current strength.
     */
    protected abstract void applyStrength();

}
