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
}
