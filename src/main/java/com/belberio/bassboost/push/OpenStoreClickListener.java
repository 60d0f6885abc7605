/*
 * Answers the confirmation dialog that BasePushHandler shows for a package action. Only the
 * positive button opens a link: the package's url, or else its store page. Both buttons take the
 * pending push, so cancelling also ends it.
 */
package com.belberio.bassboost.push;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.belberio.android.sdk.push.PushHandler;
import com.belberio.android.sdk.action.PackageAction;

/**
 * Opens the url or store page of the package when the dialog is confirmed, then takes the pending push.
 */
class OpenStoreClickListener implements DialogInterface.OnClickListener {

    final BasePushHandler owner;
    final PackageAction packageAction;
    final Activity activity;
    final PushHandler pushHandler;

    OpenStoreClickListener(BasePushHandler owner, PackageAction packageAction, Activity activity, PushHandler pushHandler) {
        this.owner = owner;
        this.packageAction = packageAction;
        this.activity = activity;
        this.pushHandler = pushHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (which == DialogInterface.BUTTON_POSITIVE) {

            String url = packageAction.getUrl();

            if (!packageAction.hasUrl()) {
                url = "https://play.google.com/store/apps/details?id=" + packageAction.getPackageName();
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));

            activity.startActivity(intent);
        }
        pushHandler.takePending();
    }
}
