/*
 * Gives names to int values through public static final fields that other code reads as
 * DrawableRes.name. Most fields have a literal initializer, which makes them constant variables;
 * their values are inlined into each caller, so a changed number reaches a caller only after that
 * caller is rebuilt. default_image alone is a blank final set in the static block, so it is read
 * from this class at run time. There is no mutable state and no required call order.
 */
package io.galvafen.resources;

/**
 * Final, so it cannot be subclassed; it declares no constructor, so it gets the implicit public
 * no-argument one.
 */
public final class DrawableRes {

    /**
     * From abc_ab_share_pack_mtrl_alpha through abc_textfield_search_material, each field is one
     * above the previous, running 2130837504 to 2130837562 in declaration order.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2130837504;
    public static final int abc_btn_borderless_material = 2130837505;
    public static final int abc_btn_check_material = 2130837506;
    public static final int abc_btn_check_to_on_mtrl_000 = 2130837507;
    public static final int abc_btn_check_to_on_mtrl_015 = 2130837508;
    public static final int abc_btn_default_mtrl_shape = 2130837509;
    public static final int abc_btn_radio_material = 2130837510;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2130837511;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2130837512;
    public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837513;
    public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837514;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837515;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837516;
    public static final int abc_cab_background_internal_bg = 2130837517;
    public static final int abc_cab_background_top_material = 2130837518;
    public static final int abc_cab_background_top_mtrl_alpha = 2130837519;
    public static final int abc_dialog_material_background_dark = 2130837520;
    public static final int abc_dialog_material_background_light = 2130837521;
    public static final int abc_edit_text_material = 2130837522;
    public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837523;
    public static final int abc_ic_clear_mtrl_alpha = 2130837524;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837525;
    public static final int abc_ic_go_search_api_mtrl_alpha = 2130837526;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837527;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2130837528;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837529;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837530;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837531;
    public static final int abc_ic_menu_share_mtrl_alpha = 2130837532;
    public static final int abc_ic_search_api_mtrl_alpha = 2130837533;
    public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837534;
    public static final int abc_item_background_holo_dark = 2130837535;
    public static final int abc_item_background_holo_light = 2130837536;
    public static final int abc_list_divider_mtrl_alpha = 2130837537;
    public static final int abc_list_focused_holo = 2130837538;
    public static final int abc_list_longpressed_holo = 2130837539;
    public static final int abc_list_pressed_holo_dark = 2130837540;
    public static final int abc_list_pressed_holo_light = 2130837541;
    public static final int abc_list_selector_background_transition_holo_dark = 2130837542;
    public static final int abc_list_selector_background_transition_holo_light = 2130837543;
    public static final int abc_list_selector_disabled_holo_dark = 2130837544;
    public static final int abc_list_selector_disabled_holo_light = 2130837545;
    public static final int abc_list_selector_holo_dark = 2130837546;
    public static final int abc_list_selector_holo_light = 2130837547;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837548;
    public static final int abc_popup_background_mtrl_mult = 2130837549;
    public static final int abc_ratingbar_full_material = 2130837550;
    public static final int abc_spinner_mtrl_am_alpha = 2130837551;
    public static final int abc_spinner_textfield_background_material = 2130837552;
    public static final int abc_switch_thumb_material = 2130837553;
    public static final int abc_switch_track_mtrl_alpha = 2130837554;
    public static final int abc_tab_indicator_material = 2130837555;
    public static final int abc_tab_indicator_mtrl_alpha = 2130837556;
    public static final int abc_text_cursor_mtrl_alpha = 2130837557;
    public static final int abc_textfield_activated_mtrl_alpha = 2130837558;
    public static final int abc_textfield_default_mtrl_alpha = 2130837559;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2130837560;
    public static final int abc_textfield_search_default_mtrl_alpha = 2130837561;
    public static final int abc_textfield_search_material = 2130837562;
    /**
     * bg_dialog starts at 2130837570, eight above the last abc_ value, and the step from
     * bg_network to bg_toast_bg skips 2130837573, so the values cannot serve as a dense range for
     * bounds checks or array indexes.
     */
    public static final int bg_dialog = 2130837570;
    public static final int bg_loading = 2130837571;
    public static final int bg_network = 2130837572;
    public static final int bg_toast_bg = 2130837574;
    // assigned in the static block so the value is not inlined by callers
    public static final int default_image;

    /**
     * These three are consecutive, 2130838447 to 2130838449, and sit far above default_image's
     * 2130837586.
     */
    public static final int ic_check_marker = 2130838447;
    public static final int ic_check_marker_default = 2130838448;
    public static final int ic_check_marker_selected = 2130838449;

    public static final int ic_coffee = 2130838464;
    public static final int ic_deadman = 2130838471;
    /**
     * Values follow the text order of the names, not the frame number: loading_1 is 2130838606,
     * loading_10 to loading_12 are 2130838607 to 2130838609, and loading_2 starts at 2130838610;
     * stepping up from loading_1 by an offset would show frame 10 second, so list frames by field
     * name.
     */
    public static final int loading_1 = 2130838606;
    public static final int loading_10 = 2130838607;
    public static final int loading_11 = 2130838608;
    public static final int loading_12 = 2130838609;
    public static final int loading_2 = 2130838610;
    public static final int loading_3 = 2130838611;
    public static final int loading_4 = 2130838612;
    public static final int loading_5 = 2130838613;
    public static final int loading_6 = 2130838614;
    public static final int loading_7 = 2130838615;
    public static final int loading_8 = 2130838616;
    /**
     * The twelve frames fill 2130838606 to 2130838617 with no gaps.
     */
    public static final int loading_9 = 2130838617;
    public static final int md_btn_selected = 2130838660;
    public static final int md_btn_selected_dark = 2130838661;
    public static final int md_btn_selector = 2130838662;
    public static final int md_btn_selector_dark = 2130838663;
    public static final int md_btn_selector_ripple = 2130838664;
    public static final int md_btn_selector_ripple_dark = 2130838665;
    public static final int md_btn_shape = 2130838666;

    /**
     * Continues from md_btn_shape's 2130838666 with no gap, so the blank line groups names, not
     * value ranges.
     */
    public static final int md_item_selected = 2130838667;
    public static final int md_item_selected_dark = 2130838668;
    public static final int md_selector = 2130838669;
    public static final int md_selector_dark = 2130838670;
    /**
     * Jumps to 2130838677; no field here uses 2130838671 to 2130838676.
     */
    public static final int md_transparent = 2130838677;

    /**
     * Holds 2130838912, the largest value in the class and above every field declared after it, so
     * declaration order is not value order.
     */
    public static final int notification_template_icon_bg = 2130838912;
    /**
     * Unlike loading_, these names are zero-padded, so frames 01 to 04 map to 2130838710 to
     * 2130838713 in frame order, and the square set continues at 2130838714.
     */
    public static final int refresh_android_white_01 = 2130838710;
    public static final int refresh_android_white_02 = 2130838711;
    public static final int refresh_android_white_03 = 2130838712;
    public static final int refresh_android_white_04 = 2130838713;
    public static final int refresh_square_android_01 = 2130838714;
    public static final int refresh_square_android_02 = 2130838715;
    public static final int refresh_square_android_03 = 2130838716;
    public static final int refresh_square_android_04 = 2130838717;
    public static final int selector_white_and_f1 = 2130838751;
    public static final int shadow_bottom = 2130838752;
    public static final int shadow_left = 2130838753;
    public static final int shadow_right = 2130838754;

    static {
        // Runs once, on the first read of default_image; reads of the inlined fields do not
        // trigger it. The blank final must be assigned exactly once here, and since it is not a
        // constant expression it cannot be a switch case label.
        default_image = 2130837586;
    }
}
