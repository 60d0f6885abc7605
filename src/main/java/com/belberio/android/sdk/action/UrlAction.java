package com.belberio.android.sdk.action;

import android.net.Uri;

/**
 * Message action that also carries a url string.
 */
public class UrlAction extends Action {
    protected String url;

    protected UrlAction() {
    }

    /**
     * A null url makes Uri.parse throw NullPointerException, which is reported as invalid.
     */
    public boolean isUrlValid() {
        boolean isValid = false;
        try {
            isValid = Uri.parse(url) != null;
        } catch (NullPointerException ignored) {
        }

        return isValid;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Confirmation is asked only when there is a message to confirm.
     */
    public boolean requiresConfirmation() {
        return hasMessage();
    }

    /**
     * Empty and null both count as no url.
     */
    public boolean hasUrl() {
        return url != null && !url.isEmpty();
    }
}
