/*
 * Constants for the support screen: Mailer formats support_uri with three encoded values, and the
 * other two feed the body footer and the too-short toast.
 */
package com.belberio.android.sdk.support;

import com.belberio.bassboostforandroidpro.R;

/**
 * String resource ids of the support screen.
 */
class SupportConstants {
    public static final int support_uri = R.string.support_uri;
    public static final int support_extra_information_instruction = R.string.support_extra_information_instruction;
    public static final int activity_support_error_message_too_short = R.string.activity_support_error_message_too_short;
}
