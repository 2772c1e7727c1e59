/*
 * Maps string resource names to int IDs. Resources.getString(id) or Context.getString(id) returns
 * the text for the current configuration, so these constants hold no text themselves. All values
 * carry type byte 0x06, from 2131099648 (entry 0) up to 2131099941 (entry 293).
 */
package io.galvafen.library;

public final class R$string {
    public static final int abc_action_bar_home_description = 2131099648;
    /**
     * Field order is not numeric order: this line is entry 138 while the line above is entry 0,
     * and app_name further down is entry 133.
     */
    public static final int abc_action_bar_home_description_format = 2131099786;
    public static final int abc_action_bar_home_subtitle_description_format = 2131099787;
    public static final int abc_action_bar_up_description = 2131099649;
    public static final int abc_action_menu_overflow_description = 2131099650;
    public static final int abc_action_mode_done = 2131099651;
    public static final int abc_activity_chooser_view_see_all = 2131099652;
    public static final int abc_activitychooserview_choose_application = 2131099653;
    public static final int abc_search_hint = 2131099788;
    public static final int abc_searchview_description_clear = 2131099654;
    public static final int abc_searchview_description_query = 2131099655;
    public static final int abc_searchview_description_search = 2131099656;
    public static final int abc_searchview_description_submit = 2131099657;
    public static final int abc_searchview_description_voice = 2131099658;
    public static final int abc_shareactionprovider_share_with = 2131099659;
    public static final int abc_shareactionprovider_share_with_application = 2131099660;
    public static final int abc_toolbar_collapse_description = 2131099789;
    public static final int g_convert_view = 2131099835;
    public static final int g_image_loader_uri = 2131099836;
    public static final int status_bar_notification_info_overflow = 2131099941;
    public static final int app_name = 2131099781;

    /**
     * screenSize is 2131099779, entry 131, two below app_name.
     */
    public static final int screenSize = 2131099779;
}
