package com.belberio.android.sdk.support;

/**
 * Holds no members.
 */
public final class SupportLayouts {
}
