package com.belberio.android.sdk.deeplink.handler;

import android.net.Uri;

import com.belberio.android.sdk.deeplink.DeeplinkToken;

/**
 * Abstract definition of a Deeplink handler.
 *
 */
public abstract class DeeplinkHandler
{
    /**
     * Handle a deeplink URI. Called by the deeplink manager, which owns the
     * {@link DeeplinkToken}.
     *
     * @param token the utility object which prevents wrong use
     * @param uri   deeplink URI
     * @throws IllegalAccessException if the {@link DeeplinkToken} is {@code null}.
     */
    public void handle(DeeplinkToken token, Uri uri)
            throws IllegalAccessException
    {
        // Callers outside the SDK have no way to build a token and may only pass null, so only a
        // manager can reach handleUri.
        if (token == null)
            throw new IllegalAccessException("illegal use of deeplink sdk");
        // The URI is passed through unchanged; it has already matched a pattern.
        handleUri(uri);
    }

    /**
     * Override this method in your sub-classes to handle with {@link Uri}.
     *
     * @param uri the URI to handle
     */
    protected abstract void handleUri(Uri uri);

}
