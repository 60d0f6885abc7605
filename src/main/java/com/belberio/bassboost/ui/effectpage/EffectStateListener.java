/*
 * Callback an effect page fires with its button, its effect and the current enabled state.
 */
package com.belberio.bassboost.ui.effectpage;

import android.view.View;

import com.belberio.bassboost.audio.effects.EffectType;

public interface EffectStateListener {

    public void onEffectStateChanged(View view, EffectType effectType, boolean isEnabled);

}
