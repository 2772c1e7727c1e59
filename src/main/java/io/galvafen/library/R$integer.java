/*
 * Holds IDs of integer resources, type byte 0x0A; Resources.getInteger(id) returns the configured
 * number, not these constants.
 */
package io.galvafen.library;

public final class R$integer {
    public static final int abc_config_activityDefaultDur = 2131361793;
    public static final int abc_config_activityShortDur = 2131361794;
    public static final int abc_max_action_buttons = 2131361792;
    public static final int cancel_button_image_alpha = 2131361795;
    public static final int status_bar_notification_info_maxnum = 2131361796;
}
