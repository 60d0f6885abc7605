/*
 * Receives the EffectService bind result for an effect page. It stores the service and loads the
 * page's state, and only then marks the page bound, so button changes are ignored until that state
 * is in place.
 */
package com.belberio.bassboost.ui.effectpage;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.belberio.bassboost.service.EffectServiceBinder;

class EffectServiceConnection implements ServiceConnection {

    final AbstractEffectPage owner;

    EffectServiceConnection(AbstractEffectPage owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        EffectServiceBinder binder = (EffectServiceBinder) iBinder;
        owner.effectService = binder.getService();
        owner.updateFromService();
        owner.serviceBound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Log.d("AbstractEffectPage", "onServiceDisconnected" + owner.effectService);
    }
}
