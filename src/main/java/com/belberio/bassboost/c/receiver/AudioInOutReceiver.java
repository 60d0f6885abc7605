/*
 * Tracks headphone output from system broadcasts and tells one registered listener when audio is
 * connected or disconnected. onReceive compares each wired-plug or Bluetooth ACL intent with the
 * stored wiredPlugged and bluetoothConnected flags, calls onAudioConnected or onAudioDisconnected,
 * then updates the flags, which the two getters expose. A shared instance comes from
 * getInstance(), and setListener and clearListener swap the callback target. Events that arrive
 * while no listener is set still update the flags.
 */
package com.belberio.bassboost.c.receiver;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.belberio.bassboost.di2.EffectSettings;

/** BroadcastReceiver for AudioOut events like HeadSet connect/disconnect
 */
public class AudioInOutReceiver extends BroadcastReceiver {

    private static AudioInOutReceiver instance;

    public static AudioInOutReceiver getInstance() {
        if(instance == null){
            instance = new AudioInOutReceiver();
        }
        return instance;
    }

    /**
     * state of the wired headset plugged in
     */
    private boolean wiredPlugged = false;

    /**
     * connection state of bluetooth headset
     */
    private boolean bluetoothConnected = false;

    private boolean stateChanged = false;

    private boolean effectSuspended = false;
    /**
     * AudioConnectionListener to call back connect/disconnect events
     */
    private AudioConnectionListener listener = null;

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        Log.d("AudioInOutReceiver", "action is " + action);

        // wired set event occurred
        if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
            Bundle extras = intent.getExtras();
            // The headset intent's "state" extra is 0 on unplug and nonzero on plug. The listener
            // fires only when the state differs from the stored flag, and only while the selected
            // effect's entry in EffectSettings is false. For example, two unplug intents in a row
            // notify at most once, because the first one clears wiredPlugged. The flag is updated
            // whether or not the listener fired.
            if (extras.getInt("state") == 0) {
                Log.d("AudioInOutReceiver", "Wired unplugged");

                if (wiredPlugged && !EffectSettings.getInstance().getEffectStates().get(
                        EffectSettings.getInstance().getSelectedIndex())) {
                    if (listener != null) {
                        listener.onAudioDisconnected();
                    }

                    effectSuspended = true;
                    stateChanged = true;
                }
                wiredPlugged = false;
            } else {
                Log.d("AudioInOutReceiver", "Wired plugged");

                if (!wiredPlugged && !EffectSettings.getInstance().getEffectStates().get(
                        EffectSettings.getInstance().getSelectedIndex())) {
                    if (listener != null) {
                        listener.onAudioConnected();
                    }

                    effectSuspended = false;
                    stateChanged = true;
                }
                wiredPlugged = true;
            }
        }

        // bluetooth headset connection event occurred
        if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
            Log.d("AudioInOutReceiver", "Received: Bluetooth Connected");
            bluetoothConnected = true;
            stateChanged = true;
            effectSuspended = false;
            if (listener != null) {
                listener.onAudioConnected();
            }
        }

        // bluetooth disconnected
        if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED)
                || action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
            Log.d("AudioInOutReceiver", "Received: Bluetooth Disconnected");

            // Because of this check, a disconnect-requested intent followed by a disconnected
            // intent notifies only once. The first intent clears bluetoothConnected, so the second
            // finds it false.
            if (bluetoothConnected) {
                effectSuspended = true;
                if (listener != null) {
                    listener.onAudioDisconnected();
                }
            }

            bluetoothConnected = false;
        }
    }

    public boolean isWiredPlugged() {
        return wiredPlugged;
    }

    public boolean isBluetoothConnected() {
        return bluetoothConnected;
    }

    public void setListener(AudioConnectionListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }
}
