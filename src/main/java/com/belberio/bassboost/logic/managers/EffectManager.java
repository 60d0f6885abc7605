package com.belberio.bassboost.logic.managers;

/**
 * Hands the audio sessions that players open and close to its listener (the main page), which
 * moves the effects onto them. Singleton, fed by AudioSessionReceiver.
 */
public class EffectManager {

    private static EffectManager instance;

    /**
     * Only one listener is held.
     */
    private EffectManagerListener listener;

    /**
     * The audio session the effects follow; 0 is the output mix.
     */
    private int audioSession = 0;

    /**
     * True while a change is handed on to the listener.
     */
    private boolean busy = false;

    /**
     * Not synchronized: use it from one thread only, as the receiver does on the main thread.
     */
    public static EffectManager getInstance() {
        if (instance == null) {
            instance = new EffectManager();
        }
        return instance;
    }

    private EffectManager() {
        // this is the only constructor
    }

    /**
     * Replaces any earlier listener.
     */
    public void registerListener(EffectManagerListener listener) {
        this.listener = listener;
    }

    public void unregisterListener() {
        this.listener = null;
    }

    /**
     * @return true while a session change is being handed on to the listener.
     */
    public boolean isBusy() {
        return busy;
    }

    /**
     * @return true while no listener is registered: a change cannot reach the pages, and no screen
     * is there to show anything about it.
     */
    public boolean isLocked() {
        return listener == null;
    }

    /**
     * @return the audio session the effects follow; 0, the output mix, until a player opens one.
     */
    public int getAudioSession() {
        return audioSession;
    }

    /**
     * A player opened an audio session for effect control: the effects move onto it.
     */
    public void openSession(int audioSession, String packageName) {
        changeSession(audioSession, packageName);
    }

    /**
     * A player closed its audio session: when the effects follow that session, they go back to the
     * output mix.
     */
    public void closeSession(int audioSession, String packageName) {
        // A close of a session the effects do not follow is ignored.
        if (audioSession == this.audioSession) {
            changeSession(0, packageName);
        }
    }

    /**
     * The session is kept even without a listener; the listener is told the change, then that the
     * effects changed.
     */
    private void changeSession(int audioSession, String packageName) {
        // Stored first, so getAudioSession already gives the new session inside the callbacks.
        this.audioSession = audioSession;

        // Copied so that an unregister during the first callback still lets onEffectsChanged reach
        // the same listener.
        EffectManagerListener current = listener;
        if (current != null) {
            busy = true;
            try {
                // fromUser is always true from here.
                current.onAudioSessionChanged(audioSession, packageName, true);
            } finally {
                // Cleared even when the listener throws; the exception then skips
                // onEffectsChanged.
                busy = false;
            }
            current.onEffectsChanged();
        }
    }
}
