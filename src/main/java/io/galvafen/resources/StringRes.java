/*
 * Maps names to int values. exceed_requirement alone is a blank final set in the static block and
 * read from this class at run time; every other field is an inlined constant.
 */
package io.galvafen.resources;

public final class StringRes {

    /**
     * The thirteen abc_ fields here run consecutively from 2131099648 to 2131099660.
     */
    public static final int abc_action_bar_home_description = 2131099648;
    public static final int abc_action_bar_up_description = 2131099649;
    public static final int abc_action_menu_overflow_description = 2131099650;
    public static final int abc_action_mode_done = 2131099651;
    public static final int abc_activity_chooser_view_see_all = 2131099652;
    public static final int abc_activitychooserview_choose_application = 2131099653;
    public static final int abc_searchview_description_clear = 2131099654;
    public static final int abc_searchview_description_query = 2131099655;
    public static final int abc_searchview_description_search = 2131099656;
    public static final int abc_searchview_description_submit = 2131099657;
    public static final int abc_searchview_description_voice = 2131099658;
    public static final int abc_shareactionprovider_share_with = 2131099659;
    public static final int abc_shareactionprovider_share_with_application = 2131099660;
    public static final int app_name = 2131099781;
    // assigned in the static block so the value is not inlined by callers
    public static final int exceed_requirement;


    public static final int abc_action_bar_home_description_format = 2131099786;
    public static final int abc_action_bar_home_subtitle_description_format = 2131099787;

    public static final int abc_search_hint = 2131099788;
    public static final int abc_toolbar_collapse_description = 2131099789;
    public static final int g_convert_view = 2131099835;
    public static final int g_image_loader_uri = 2131099836;
    /**
     * screenSize is 2131099779, below app_name's 2131099781, although it is declared later.
     */
    public static final int screenSize = 2131099779;
    public static final int status_bar_notification_info_overflow = 2131099941;

    static {
        // The only assignment of exceed_requirement, run once at class initialization; 2131099831
        // here is not a constant expression, so the field cannot label a switch case.
        exceed_requirement = 2131099831;
    }
}
