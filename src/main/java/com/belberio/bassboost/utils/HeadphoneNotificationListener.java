package com.belberio.bassboost.utils;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.belberio.bassboost.c.receiver.AudioConnectionListener;
import com.belberio.bassboost.c.receiver.AudioInOutReceiver;
import com.belberio.bassboost.di2.AudioSettings;
import com.belberio.bassboost.di2.EffectSettings;

/**
 * When headphones connect while no effect is on, the effect notification invites the user in
 * (if the headphone notification setting is on); when they go away, it is taken back unless an
 * effect is on.
 */
public class HeadphoneNotificationListener implements AudioConnectionListener {

    private final Context context;

    public HeadphoneNotificationListener(Context context) {
        this.context = context;
    }

    /**
     * Registers the shared AudioInOutReceiver for the life of the process, with this listener.
     * HEADSET_PLUG only reaches receivers registered at run time.
     */
    public static void register(Context context) {
        // The registration and listener live as long as the process, so they hold the application
        // context and never an activity.
        Context appContext = context.getApplicationContext();
        AudioInOutReceiver receiver = AudioInOutReceiver.getInstance();
        // Replaces whatever listener the shared receiver held before.
        receiver.setListener(new HeadphoneNotificationListener(appContext));

        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        appContext.registerReceiver(receiver, filter);
    }

    @Override
    public void onAudioConnected() {
        // While an effect is on, the running service already owns the notification, so nothing is
        // posted here.
        if (!isAnyEffectOn() && AudioSettings.isHeadphoneNotificationEnabled(context)) {
            EffectNotifications.showEffectNotification(context);
        }
    }

    @Override
    public void onAudioDisconnected() {
        // While an effect is on, the notification belongs to the running service.
        if (!isAnyEffectOn()) {
            EffectNotifications.cancelEffectNotification(context);
        }
    }

    private static boolean isAnyEffectOn() {
        // True when any effect's state is on. An empty map reads as none on.
        return EffectSettings.getInstance().getEffectStates().containsValue(true);
    }
}
