package com.belberio.android.sdk.support;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an email app with the address, subject and body filled in.
 */
public final class Mailer {

    public static void sendEmail(Context context, String email, String category, String message) {
        // Each part is URI-encoded before being put into the support_uri pattern, so spaces and
        // reserved characters survive.
        Uri uri = Uri.parse(context.getString(
                SupportConstants.support_uri,
                Uri.encode(email),
                Uri.encode(category),
                Uri.encode(message)
                )
        );

        // ACTION_SENDTO with a uri limits the choice to apps that handle that uri scheme.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(uri);
        // if application context, create new task for starting next activity
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No email app: nothing is sent and the support screen stays open.
            e.printStackTrace();
        }
    }

    /**
     * Throws IllegalArgumentException for a null or empty email.
     */
    public static FeedbackBuilder createFeedback(String email) {
        return new FeedbackBuilder(email);
    }
}
