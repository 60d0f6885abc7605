package com.belberio.android.sdk.support;

/**
 * Holds no members.
 */
class SupportConstants {
}
