/*
 * Integer view id constants for the support package. SupportActivity.onCreate reads the last three
 * to find its spinner, text field and send button. These three are assigned in a static
 * initializer, while the rest are written inline as literals.
 */
package com.belberio.android.sdk.support;

public final class SupportIds {
    /**
     * Each literal here is a compile-time constant, so Java copies its value into every class that
     * reads it; changing a value means those readers must be recompiled to see it.
     */
    public static final int default_activity_button = 0x7f0f0062;
    public static final int expanded_menu = 0x7f0f0073;
    public static final int list_item = 0x7f0f0063;
    public static final int progress_circular = 0x7f0f0007;
    public static final int progress_horizontal = 0x7f0f0008;

    public static final int action_bar = 0x7f0f007c;
    public static final int action_bar_activity_content = 0x7f0f0000;
    public static final int action_bar_container = 0x7f0f007b;
    public static final int action_bar_root = 0x7f0f0077;
    public static final int action_bar_spinner = 0x7f0f0001;
    public static final int action_bar_subtitle = 0x7f0f005d;
    public static final int action_bar_title = 0x7f0f005c;
    public static final int action_context_bar = 0x7f0f007d;
    public static final int action_menu_divider = 0x7f0f0002;
    public static final int action_menu_presenter = 0x7f0f0003;
    public static final int action_mode_bar = 0x7f0f0079;
    public static final int action_mode_bar_stub = 0x7f0f0078;
    public static final int action_mode_close_button = 0x7f0f005e;
    public static final int activity_chooser_view_content = 0x7f0f005f;
    public static final int always = 0x7f0f0027;
    public static final int beginning = 0x7f0f001f;
    public static final int checkbox = 0x7f0f0074;
    public static final int collapseActionView = 0x7f0f0028;
    public static final int decor_content_parent = 0x7f0f007a;
    public static final int disableHome = 0x7f0f000e;
    public static final int edit_query = 0x7f0f007e;
    public static final int end = 0x7f0f0020;
    public static final int expand_activities_button = 0x7f0f0060;
    public static final int home = 0x7f0f0005;
    public static final int homeAsUp = 0x7f0f000f;
    public static final int icon = 0x7f0f0064;
    public static final int ifRoom = 0x7f0f0029;
    public static final int image = 0x7f0f0061;
    public static final int listMode = 0x7f0f000b;
    public static final int middle = 0x7f0f0021;
    public static final int never = 0x7f0f002a;
    public static final int none = 0x7f0f0010;
    public static final int normal = 0x7f0f000c;
    public static final int radio = 0x7f0f0076;
    public static final int search_badge = 0x7f0f0080;
    public static final int search_bar = 0x7f0f007f;
    public static final int search_button = 0x7f0f0081;
    public static final int search_close_btn = 0x7f0f0086;
    public static final int search_edit_frame = 0x7f0f0082;
    public static final int search_go_btn = 0x7f0f0088;
    public static final int search_mag_icon = 0x7f0f0083;
    public static final int search_plate = 0x7f0f0084;
    public static final int search_src_text = 0x7f0f0085;
    public static final int search_voice_btn = 0x7f0f0089;
    public static final int shortcut = 0x7f0f0075;
    public static final int showCustom = 0x7f0f0011;
    public static final int showHome = 0x7f0f0012;
    public static final int showTitle = 0x7f0f0013;
    public static final int split_action_bar = 0x7f0f0009;
    public static final int submit_area = 0x7f0f0087;
    public static final int tabMode = 0x7f0f000d;
    public static final int title = 0x7f0f0065;
    public static final int up = 0x7f0f000a;
    public static final int useLogo = 0x7f0f0014;
    public static final int withText = 0x7f0f002b;
    public static final int wrap_content = 0x7f0f0015;

    /**
     * Declared as blank finals and assigned in the static block below, so they are not constant
     * expressions. Readers fetch them at run time once this class initializes, and a changed value
     * takes effect without recompiling SupportActivity.
     */
    public static final int activity_support_btn_send;
    public static final int activity_support_edit_text;
    public static final int activity_support_spinner;

    static {
        // Each id must belong to the matching view type in the support layout, because onCreate
        // casts the findViewById results. An id that is not found gives null and the listener
        // setup throws; a view of another type throws ClassCastException.
        activity_support_btn_send = 0x7f0f010c;
        activity_support_edit_text = 0x7f0f010b;
        activity_support_spinner = 0x7f0f010a;
    }
}
