/*
 * Maps layout resource names to int IDs that are passed to Activity.setContentView or
 * LayoutInflater.inflate, which read the named layout and build its view tree. The values span
 * 0x7F030000 to 0x7F0300C4, with type byte 0x03. The IDs that those layouts give their child views
 * come from R$id, so the two classes work together: inflate by a layout ID, then find the children
 * by view ID.
 */
package io.galvafen.library;

/**
 * Each field is a compile-time constant copied into every caller, so changing a number here needs
 * the callers to be recompiled.
 */
public final class R$layout {
    /**
     * abc_action_bar_title_item is 2130903040, entry 0. The abc_ run rises by 1 per line up to
     * abc_simple_dropdown_hint at entry 24.
     */
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material = 2130903046;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_list_item = 2130903048;
    public static final int abc_alert_dialog_material = 2130903049;
    public static final int abc_dialog_title_material = 2130903050;
    public static final int abc_expanded_menu_layout = 2130903051;
    public static final int abc_list_menu_item_checkbox = 2130903052;
    public static final int abc_list_menu_item_icon = 2130903053;
    public static final int abc_list_menu_item_layout = 2130903054;
    public static final int abc_list_menu_item_radio = 2130903055;
    public static final int abc_popup_menu_item_layout = 2130903056;
    public static final int abc_screen_content_include = 2130903057;
    public static final int abc_screen_simple = 2130903058;
    public static final int abc_screen_simple_overlay_action_mode = 2130903059;
    public static final int abc_screen_toolbar = 2130903060;
    public static final int abc_search_dropdown_item_icons_2line = 2130903061;
    public static final int abc_search_view = 2130903062;
    public static final int abc_select_dialog_material = 2130903063;
    public static final int abc_simple_dropdown_hint = 2130903064;
    /**
     * def_ids jumps to 2130903106, entry 66, leaving a gap after the abc_ run. Compare these IDs
     * only for equality and don't use them as offsets from one another.
     */
    public static final int def_ids = 2130903106;
    public static final int dialog_loading = 2130903113;
    /**
     * The md_ layouts are entries 190 to 206 without gaps, and the notification_ run continues
     * straight on from 207.
     */
    public static final int md_dialog_basic = 2130903190;
    public static final int md_dialog_custom = 2130903191;
    public static final int md_dialog_input = 2130903192;
    public static final int md_dialog_list = 2130903193;
    public static final int md_dialog_progress = 2130903194;
    public static final int md_dialog_progress_indeterminate = 2130903195;
    public static final int md_dialog_progress_indeterminate_horizontal = 2130903196;
    public static final int md_listitem = 2130903197;
    public static final int md_listitem_multichoice = 2130903198;
    public static final int md_listitem_singlechoice = 2130903199;
    public static final int md_simplelist_item = 2130903200;
    public static final int md_stub_actionbuttons = 2130903201;
    public static final int md_stub_inputpref = 2130903202;
    public static final int md_stub_progress = 2130903203;
    public static final int md_stub_progress_indeterminate = 2130903204;
    public static final int md_stub_progress_indeterminate_horizontal = 2130903205;
    public static final int md_stub_titleframe = 2130903206;
    public static final int notification_media_action = 2130903207;
    public static final int notification_media_cancel_action = 2130903208;
    public static final int notification_template_big_media = 2130903209;
    public static final int notification_template_big_media_narrow = 2130903210;
    public static final int notification_template_lines = 2130903211;
    public static final int notification_template_media = 2130903212;
    public static final int notification_template_part_chronometer = 2130903213;
    public static final int notification_template_part_time = 2130903214;
    /**
     * reminder_dialog is entry 182, and the select_dialog_ run follows it at entries 183 to 185.
     */
    public static final int reminder_dialog = 2130903222;
    public static final int select_dialog_item_material = 2130903223;
    public static final int select_dialog_multichoice_material = 2130903224;
    public static final int select_dialog_singlechoice_material = 2130903225;
    public static final int support_simple_spinner_dropdown_item = 2130903232;
    public static final int swipeback_layout = 2130903233;
    /**
     * toast_layout is 2130903236, entry 196, the highest value in the class.
     */
    public static final int toast_layout = 2130903236;
}
