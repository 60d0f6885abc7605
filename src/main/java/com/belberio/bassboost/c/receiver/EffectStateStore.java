package com.belberio.bassboost.c.receiver;

/**
 * Singleton to store the states of audio effects.
 */
public class EffectStateStore {

    private static EffectStateStore instance = null;

    /**
     * whether the last strength update of the audio effects succeeded
     */
    private boolean[] updateStates = new boolean[]{true, true, true};

    /**
     * whether the effects are supported (the last creation succeeded)
     */
    private boolean[] supportedStates = new boolean[]{true, true, true};

    /**
     * whether the info dialog of the effects was shown
     */
    private boolean[] infoShownStates = new boolean[]{false, false, false};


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
     * Ids outside 0 to 2 throw IllegalArgumentException; the same check guards all accessors.
     * A failure is to be reported only when the previous attempt succeeded, so it is reported once.
     */
    public boolean shouldReportUpdate(int effectId) {
        if(effectId < 0 || effectId >= updateStates.length){
            throw new IllegalArgumentException("The effect id is incorrect.");
        }

        return updateStates[effectId];
    }

    public void setUpdateState(int effectId, boolean state) {
        if(effectId < 0 || effectId >= updateStates.length){
            throw new IllegalArgumentException("The effect id is incorrect.");
        }
        this.updateStates[effectId] = state;
    }

    public boolean shouldReportCreate(int effectId) {
        return canEnable(effectId);
    }

    public boolean canEnable(int effectId) {
        if(effectId < 0 || effectId >= supportedStates.length){
            throw new IllegalArgumentException("The effect id is incorrect.");
        }
        return supportedStates[effectId];
    }

    public void setCreateState(int effectId, boolean supported) {
        if(effectId < 0 || effectId >= supportedStates.length){
            throw new IllegalArgumentException("The effect id is incorrect.");
        }
        this.supportedStates[effectId] = supported;
    }

    public boolean wasInfoShown(int effectId) {
        if(effectId < 0 || effectId >= infoShownStates.length){
            throw new IllegalArgumentException("The effect id is incorrect.");
        }
        return infoShownStates[effectId];
    }

    public void setInfoShown(int effectId, boolean shown) {
        if(effectId < 0 || effectId >= infoShownStates.length){
            throw new IllegalArgumentException("The effect id is incorrect.");
        }
        this.infoShownStates[effectId] = shown;
    }

}
