package com.belberio.bassboost.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belberio.bassboost.service.EffectService;
import com.belberio.bassboost.utils.EffectNotifications;

/**
 * Intent receiver class for notification bar intents
 */
public class NotificationBarIntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Only the exit action from the notification is handled; other actions are ignored.
        if ("com.belberio.bassboost.intent.action.ACTION_EFFECT_RUNNING_EXIT".equals(intent.getAction())) {

            stopEffectService(context);
        }
    }

    protected void stopEffectService(Context context) {

        Log.d("NotificationBarIntentReceiver", "handleActionEffectRunningExit");
        // Stopping takes effect only once no client is still bound to the service.
        context.stopService(new Intent(context, EffectService.class));
        // The headset invitation is posted without the service running, so exit takes it away here.
        EffectNotifications.cancelEffectNotification(context);
    }
}
