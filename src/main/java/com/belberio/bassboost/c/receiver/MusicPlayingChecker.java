package com.belberio.bassboost.c.receiver;

import android.content.Context;
import android.media.AudioManager;

/** Utility class to check whether music is currently playing
 */
public class MusicPlayingChecker {

    /**
     * Reports whether any app is playing music, as told by AudioManager.
     */
    public static boolean isMusicPlaying(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context
                .AUDIO_SERVICE);
        // True while any app plays music, this app's own playback included.
        return audioManager.isMusicActive();
    }
}
