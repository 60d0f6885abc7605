/*
 * Decides what each push action type does in the given activity. Plain actions show a message
 * dialog and are taken at once. Url and package actions either open their link directly or, when
 * confirmation is required, show a dialog whose listener opens the link and takes the pending
 * push. Service actions are taken and otherwise ignored.
 */
package com.belberio.bassboost.push;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.belberio.android.sdk.push.PushAction;
import com.belberio.android.sdk.push.PushHandler;
import com.belberio.android.sdk.action.Action;
import com.belberio.android.sdk.action.PackageAction;
import com.belberio.android.sdk.action.ServiceAction;
import com.belberio.android.sdk.action.UrlAction;

/**
 * Handles push actions; url and package actions may first ask for confirmation in a dialog.
 */
public abstract class BasePushHandler extends PushAction {

    // A push stays pending until its confirmation is answered, and each resume dispatches it
    // again: the dialog already asking for it is not shown a second time.
    private Action askedAction;

    @Override
    protected boolean handle(PushHandler pushHandler, Activity activity, Action action) {
        // The dialog only displays the message. The push is taken right after show, without
        // waiting for a button.
        showMessageDialog(activity, action, new IgnoreClickListener(this));
        pushHandler.takePending();
        return true;
    }

    @Override
    protected boolean handle(PushHandler pushHandler, Activity activity, UrlAction urlAction) {

        boolean cancelPush;

        // An invalid url is taken off the pending push, nothing is opened, and the method returns
        // false.
        if (urlAction.isUrlValid()) {

            if (urlAction.requiresConfirmation()) {
                // The push is left pending here. OpenUrlClickListener takes it when either button
                // is pressed.
                askOnce(activity, urlAction, new OpenUrlClickListener(this, urlAction, activity, pushHandler));
                cancelPush = true;
            } else if (!urlAction.requiresConfirmation()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(urlAction.getUrl()));
                activity.startActivity(intent);
                pushHandler.takePending();
                cancelPush = true;
            } else {
                cancelPush = false;
            }
        } else {
            pushHandler.takePending();
            cancelPush = false;
        }

        return cancelPush;
    }

    @Override
    protected boolean handle(PushHandler pushHandler, Activity activity, ServiceAction serviceAction) {
        // Service actions are consumed without any effect and report false.
        pushHandler.takePending();
        return false;
    }

    @Override
    protected boolean handle(PushHandler pushHandler, Activity activity, PackageAction packageAction) {

        boolean cancelPush;

        if (packageAction.requiresConfirmation()) {
            askOnce(activity, packageAction, new OpenStoreClickListener(this, packageAction, activity,
                    pushHandler));
            cancelPush = true;
        } else if (!packageAction.requiresConfirmation()) {

            String url = packageAction.getUrl();

            if (!packageAction.hasUrl()) {
                url = "https://play.google.com/store/apps/details?id=" + packageAction.getPackageName();
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));

            activity.startActivity(intent);
            pushHandler.takePending();
            cancelPush = true;
        } else {
            pushHandler.takePending();

            cancelPush = false;
        }

        return cancelPush;
    }

    private void askOnce(Activity activity, Action action, DialogInterface.OnClickListener listener) {
        // Compares by reference, so only the same action instance is suppressed. A different
        // action object with equal content shows a new dialog.
        if (action != askedAction) {
            askedAction = action;
            showMessageDialog(activity, action, listener);
        }
    }

    public static void showMessageDialog(Activity activity, Action action, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // Both buttons share one listener, which tells them apart by its which argument. The
        // dialog is not cancelable, so back or outside taps cannot close it without a button.
        builder.setTitle("message push")
                .setMessage("message : " + action.getMessage())
                .setPositiveButton("ok", listener)
                .setNegativeButton("cancel", listener)
                .setCancelable(false);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

}
