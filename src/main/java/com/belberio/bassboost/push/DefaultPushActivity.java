package com.belberio.bassboost.push;

/**
 * Default push payload reader; store item pushes are not allowed.
 */
public class DefaultPushActivity extends PushPayloadActivity {

    @Override
    protected boolean isStoreItemAllowed() {
        return false;
    }
}
