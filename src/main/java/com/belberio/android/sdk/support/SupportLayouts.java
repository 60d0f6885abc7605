package com.belberio.android.sdk.support;

import com.belberio.bassboostforandroidpro.R;

/**
 * Layout resource id of the support screen.
 */
public final class SupportLayouts {
    public static final int support_lib_activity_support = R.layout.support_lib_activity_support;
}
