package com.belberio.bassboost.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.audiofx.AudioEffect;
import android.util.Log;

import com.belberio.bassboost.logic.managers.EffectManager;

/**
 * Receives the audio sessions that players open and close for effect control, and hands them to
 * the EffectManager.
 */
public class AudioSessionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // A missing session extra reads as 0, the output mix.
        int audioSession = intent.getIntExtra(AudioEffect.EXTRA_AUDIO_SESSION, 0);
        // Null when the player does not name itself; it is passed on as is.
        String packageName = intent.getStringExtra(AudioEffect.EXTRA_PACKAGE_NAME);
        Log.d("AudioSessionReceiver", action + " session " + audioSession + " from " + packageName);

        // Any other action is only logged.
        if (AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION.equals(action)) {
            // onReceive runs on the main thread, so the EffectManager listener callbacks run there
            // too.
            EffectManager.getInstance().openSession(audioSession, packageName);
        } else if (AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION.equals(action)) {
            EffectManager.getInstance().closeSession(audioSession, packageName);
        }
    }
}
