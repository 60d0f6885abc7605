/*
 * Adds the store item case to BasePushHandler. That case is taken off the pending push and reports
 * false without opening anything.
 */
package com.belberio.bassboost.push;

import android.app.Activity;

import com.belberio.android.sdk.push.PushHandler;
import com.belberio.android.sdk.action.StoreItemAction;

/**
 * {@link BasePushHandler} that never performs store item actions.
 */
public class DismissPushHandler extends BasePushHandler {

    @Override
    protected boolean handle(PushHandler pushHandler, Activity activity, StoreItemAction storeItemAction) {
        pushHandler.takePending();
        return false;
    }
}
