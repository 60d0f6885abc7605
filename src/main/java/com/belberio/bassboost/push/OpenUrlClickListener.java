/*
 * Answers the confirmation dialog for a url action. The positive button starts a view intent on
 * the action's url through the stored activity. Any button then takes the pending push, so it is
 * not dispatched again.
 */
package com.belberio.bassboost.push;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.belberio.android.sdk.push.PushHandler;
import com.belberio.android.sdk.action.UrlAction;

/**
 * Opens the url of the action when the dialog is confirmed, then takes the pending push.
 */
class OpenUrlClickListener implements DialogInterface.OnClickListener {

    final BasePushHandler owner;
    final UrlAction urlAction;
    final Activity activity;
    final PushHandler pushHandler;

    OpenUrlClickListener(BasePushHandler owner, UrlAction urlAction, Activity activity,
                         PushHandler pushHandler) {
        this.owner = owner;
        this.urlAction = urlAction;
        this.activity = activity;
        this.pushHandler = pushHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(urlAction.getUrl()));
            // Started from the activity that showed the dialog, so no new-task flag is added here,
            // unlike in the deeplink handlers.
            activity.startActivity(intent);
        }
        pushHandler.takePending();
    }
}
