/*
 * Holds the string-array id that addDefaultCategories loads, assigned at class initialization.
 */
package com.belberio.android.sdk.support;

public final class SupportIntegers {
    public static final int support_default_categories;

    static {
        support_default_categories = 0x7f0d0000;
    }
}
