package com.belberio.android.sdk.deeplink;

import android.net.Uri;

import com.belberio.android.sdk.deeplink.handler.DeeplinkHandler;
import com.belberio.android.sdk.deeplink.matcher.UriPatternMatcher;

public class DeeplinkManager
{
    private static final DeeplinkToken token = new DeeplinkToken();

    UriPatternMatcher matcher;

    /**
     * Recommended to use {@link DeeplinkManagerBuilder}
     */
    DeeplinkManager()
    {
    }

    /**
     * Notify about a new deeplink URI from an activity or intent service.
     *
     * @param uri the URI
     */
    public void dispatch(Uri uri)
    {
        // The matcher is always set, since the builder is the only place that assigns it and it
        // rejects a null one.
        DeeplinkHandler handler = matcher.findHandler(uri);
        // No matching pattern means the URI is dropped without notice.
        if (handler != null)
        {
            try
            {
                // The shared token is non-null, so the handler's own guard never throws on this
                // path.
                handler.handle(token, uri);
            }
            catch (IllegalAccessException e)
            {
                e.printStackTrace();
            }
        }
    }
}
