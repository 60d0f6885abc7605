package com.belberio.bassboost.logic.managers;

/**
 * Interface to listen the changes handed on by the EffectManager
 */
public interface EffectManagerListener {

    /**
     * Called once a change has been handed on and the effects follow it.
     */
    void onEffectsChanged();

    /**
     * Called when the effects must move to another audio session.
     * @param audioSession the audio session the effects are created on; 0 is the output mix.
     * @param packageName the package name of the player that opened or closed the session.
     * @param fromUser true when the change comes from a player the user plays music with.
     */
    void onAudioSessionChanged(int audioSession, String packageName, boolean fromUser);
}
