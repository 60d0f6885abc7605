package com.belberio.bassboost.c.receiver;

/**
 * Singleton to store the states of audio effects.
 */
public class EffectStateStore {

    private static EffectStateStore instance = null;

    /**
     * on/off state of the audio effects
     */
    private boolean[] enabledStates = new boolean[]{true, true, true};

    /**
     * whether the effects are supported
     */
    private boolean[] supportedStates = new boolean[]{true, true, true};


    /**
     * Returns the singleton instance of {@link EffectStateStore}.
     *
     * @return the singleton instance of {@link EffectStateStore}
     */
    public static EffectStateStore getInstance() {
        if (instance == null) {
            instance = new EffectStateStore();
        }
        return instance;
    }

    private EffectStateStore() {
        // this is the only constructor
    }

    /**
     * Ids outside 0 to 2 throw IllegalArgumentException; the same check guards all four accessors.
     */
    public boolean isEnabled(int effectId) {
        if(effectId < 0 || effectId >= enabledStates.length){
            throw new IllegalArgumentException("The effect id is incorrect.");
        }

        return enabledStates[effectId];
    }

    public void setEnabled(int effectId, boolean state) {
        if(effectId < 0 || effectId >= enabledStates.length){
            throw new IllegalArgumentException("The effect id is incorrect.");
        }
        this.enabledStates[effectId] = state;
    }

    public boolean isSupported(int effectId) {
        if(effectId < 0 || effectId >= supportedStates.length){
            throw new IllegalArgumentException("The effect id is incorrect.");
        }
        return supportedStates[effectId];
    }

    public void setSupported(int effectId, boolean supported) {
        if(effectId < 0 || effectId >= supportedStates.length){
            throw new IllegalArgumentException("The effect id is incorrect.");
        }
        this.supportedStates[effectId] = supported;
    }

}
