/*
 * Maps view identifiers to int IDs, the values given to views in layouts and passed to
 * View.findViewById to get those views back. Every value lies between 0x7F0C0000 and 0x7F0C0213,
 * so type byte 0x0C keeps these IDs apart from the drawable, layout, string and integer IDs in the
 * sibling classes. A lookup matches the exact value within the view tree it is called on; an ID
 * that no view in that tree carries yields null rather than some other view.
 */
package io.galvafen.library;

/**
 * Each field is a compile-time constant, so its number is copied into callers and can serve as a
 * case label in a switch over View.getId().
 */
public final class R$id {
    /**
     * Worked example: action_back is 2131493099, or 0x7F0C00EB, which is entry 235.
     * action_bar_activity_content at 2131492864 is entry 0, so field order here does not follow
     * numeric order.
     */
    public static final int action_back = 2131493099;
    public static final int action0 = 2131493340;
    public static final int action_bar = 2131492980;

    /**
     * The lowest value in the class: 2131492864 is 0x7F0C0000.
     */
    public static final int action_bar_activity_content = 2131492864;
    public static final int action_bar_container = 2131492979;
    public static final int action_bar_root = 2131492975;
    public static final int action_bar_spinner = 2131492865;
    public static final int action_bar_subtitle = 2131492952;
    public static final int action_bar_title = 2131492951;
    public static final int action_context_bar = 2131492981;
    public static final int action_divider = 2131493344;
    public static final int action_menu_divider = 2131492866;
    public static final int action_menu_presenter = 2131492867;
    public static final int action_mode_bar = 2131492977;
    public static final int action_mode_bar_stub = 2131492976;
    public static final int action_mode_close_button = 2131492953;
    public static final int activity_chooser_view_content = 2131492954;
    public static final int alertTitle = 2131492964;
    public static final int all = 2131492943;
    /**
     * always, collapseActionView, ifRoom, never and withText form one consecutive run, 2131492925
     * to 2131492929, in name order even though they are declared apart.
     */
    public static final int always = 2131492925;
    public static final int beginning = 2131492923;
    public static final int bottom = 2131492909;
    /**
     * The three dialog button IDs are consecutive but not in name order. Neutral is 2131493335,
     * Negative is 2131493336 and Positive is 2131493337, so a loop from the lowest ID visits
     * Neutral first.
     */
    public static final int buttonDefaultNegative = 2131493336;
    public static final int buttonDefaultNeutral = 2131493335;
    public static final int buttonDefaultPositive = 2131493337;
    public static final int buttonPanel = 2131492970;
    public static final int cancel_action = 2131493341;
    public static final int center = 2131492886;
    public static final int checkbox = 2131492972;
    public static final int chronometer = 2131493347;
    public static final int collapseActionView = 2131492926;
    public static final int content = 2131493328;
    public static final int contentListView = 2131493333;
    public static final int contentListViewFrame = 2131493332;
    public static final int contentPanel = 2131492965;
    public static final int contentScrollView = 2131493327;
    public static final int control = 2131493334;
    public static final int custom = 2131492969;
    public static final int customPanel = 2131492968;
    public static final int customViewFrame = 2131493330;
    public static final int decor_content_parent = 2131492978;
    public static final int default_activity_button = 2131492957;
    public static final int dialog = 2131492941;
    public static final int disableHome = 2131492901;
    public static final int dropdown = 2131492942;
    public static final int edit_query = 2131492982;
    public static final int end = 2131492887;
    public static final int end_padder = 2131493352;
    public static final int expand_activities_button = 2131492955;
    public static final int expanded_menu = 2131492971;
    public static final int home = 2131492877;
    public static final int homeAsUp = 2131492902;
    public static final int icon = 2131492959;
    public static final int ifRoom = 2131492927;
    public static final int image = 2131492956;
    public static final int info = 2131493351;
    /**
     * iv_toast (2131493394, entry 530) and tv_toast (2131493395, entry 531) are the two highest
     * values in the class and differ by 1.
     */
    public static final int iv_toast = 2131493394;
    public static final int item_touch_helper_previous_elevation = 2131492878;
    public static final int label = 2131493338;
    public static final int left = 2131492889;
    public static final int line1 = 2131493345;
    public static final int line3 = 2131493349;
    public static final int listMode = 2131492898;
    public static final int list_item = 2131492958;
    /**
     * loadingImageView is 2131493126 and loadingTextView is 2131493127, a consecutive pair.
     */
    public static final int loadingImageView = 2131493126;
    public static final int loadingTextView = 2131493127;
    public static final int media_actions = 2131493343;
    public static final int middle = 2131492924;
    public static final int minMax = 2131493331;
    /**
     * multiply, screen, src_atop, src_in and src_over run from 2131492945 to 2131492949 in name
     * order.
     */
    public static final int multiply = 2131492945;
    public static final int never = 2131492928;
    public static final int none = 2131492903;
    public static final int normal = 2131492899;
    public static final int parentPanel = 2131492961;
    public static final int progress_circular = 2131492880;
    public static final int progress_horizontal = 2131492881;
    public static final int radio = 2131492974;
    public static final int right = 2131492890;
    public static final int root = 2131493329;
    public static final int screen = 2131492946;
    public static final int scrollView = 2131492966;
    public static final int search_badge = 2131492984;
    public static final int search_bar = 2131492983;
    public static final int search_button = 2131492985;
    public static final int search_close_btn = 2131492990;
    public static final int search_edit_frame = 2131492986;
    public static final int search_go_btn = 2131492992;
    public static final int search_mag_icon = 2131492987;
    public static final int search_plate = 2131492988;
    public static final int search_src_text = 2131492989;
    public static final int search_voice_btn = 2131492993;
    public static final int select_dialog_listview = 2131492994;
    public static final int shortcut = 2131492973;
    public static final int showCustom = 2131492904;
    public static final int showHome = 2131492905;
    public static final int showTitle = 2131492906;
    public static final int split_action_bar = 2131492883;
    public static final int src_atop = 2131492947;
    public static final int src_in = 2131492948;
    public static final int src_over = 2131492949;
    public static final int start = 2131492888;
    public static final int status_bar_latest_event_content = 2131493342;
    public static final int submit_area = 2131492991;
    /**
     * swipe is 2131493382, entry 518, near the top of the range with the toast IDs.
     */
    public static final int swipe = 2131493382;
    public static final int tabMode = 2131492900;
    public static final int text = 2131493350;
    public static final int text2 = 2131493348;
    public static final int textSpacerNoButtons = 2131492967;
    public static final int time = 2131493346;
    public static final int title = 2131492960;
    public static final int titleFrame = 2131493339;
    public static final int title_template = 2131492963;
    public static final int topPanel = 2131492962;
    /**
     * tv_reminder (2131493361) and tv_sure (2131493114) are 247 apart, so similar names say
     * nothing about how close two IDs are.
     */
    public static final int tv_reminder = 2131493361;
    public static final int tv_sure = 2131493114;
    public static final int tv_toast = 2131493395;
    public static final int up = 2131492884;
    public static final int useLogo = 2131492907;
    public static final int withText = 2131492929;
    public static final int wrap_content = 2131492944;
}
