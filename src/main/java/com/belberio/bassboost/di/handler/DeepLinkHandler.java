package com.belberio.bassboost.di.handler;

import com.belberio.android.sdk.deeplink.handler.DeeplinkHandler;

/**
 * Base Deep link handler.
 */

public abstract class DeepLinkHandler extends DeeplinkHandler {
}
