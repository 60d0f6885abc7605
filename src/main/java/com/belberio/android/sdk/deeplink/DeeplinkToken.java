package com.belberio.android.sdk.deeplink;

/**
 * Prevents wrong use of {@link DeeplinkHandler#handle(DeeplinkToken, Uri)}
 */
public final class DeeplinkToken
{
    /**
     * Prevent its stub instantiation outside the package.
     */
    DeeplinkToken()
    {
    }
}
