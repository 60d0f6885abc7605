/*
 * Abstract root of the action hierarchy; the protected constructor allows only subclasses to
 * create instances.
 */
package com.belberio.android.sdk.action;

public abstract class ActionBase {
    protected ActionBase() {
    }
}
