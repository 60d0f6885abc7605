/*
 * Lets a bound client obtain the EffectService that created it, so the client can call its methods
 * directly.
 */
package com.belberio.bassboost.service;

import android.os.Binder;

/**
 * Binder class for effects
 */
public class EffectServiceBinder extends Binder {

    final EffectService service;

    public EffectServiceBinder(EffectService service) {

        this.service = service;
    }

    public EffectService getService() {

        return service;
    }
}
