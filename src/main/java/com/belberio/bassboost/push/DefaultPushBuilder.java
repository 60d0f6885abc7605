package com.belberio.bassboost.push;

/**
 * Default push payload reader; store item pushes are not allowed.
 */
public class DefaultPushBuilder extends PushPayloadBuilder {

    @Override
    protected boolean isStoreItemAllowed() {
        // So kind 3 payloads yield no action.
        return false;
    }
}
