/*
 * Holds integer handles for Android string resources, covering action bar and search labels,
 * platform names, messages for clients that are not present, share progress and result texts, and
 * pull-to-refresh prompts. Callers pass a field's value to Android APIs that take a string
 * resource id, and the text itself is resolved at run time. The fields are compile-time constants,
 * so javac inlines their values into referencing classes, and those classes must be rebuilt when a
 * value changes. Callers compile against each identifier exactly as written, so renaming a field
 * means changing every reference to it.
 */
package cn.sharesdk.onekeyshare;

/**
 * Final and holding only static constants, so it is used through the class name and never
 * instantiated.
 */
public final class R$string {
    /**
     * Fields are sorted by name, but their values are not. For example, this one is 2131099648,
     * the next is 2131099786, and abc_action_bar_up_description drops back to 2131099649. Neither
     * field order nor numeric closeness says anything about how entries relate.
     */
    public static final int abc_action_bar_home_description = 2131099648;
    public static final int abc_action_bar_home_description_format = 2131099786;
    public static final int abc_action_bar_home_subtitle_description_format = 2131099787;
    public static final int abc_action_bar_up_description = 2131099649;
    public static final int abc_action_menu_overflow_description = 2131099650;
    public static final int abc_action_mode_done = 2131099651;
    public static final int abc_activity_chooser_view_see_all = 2131099652;
    public static final int abc_activitychooserview_choose_application = 2131099653;
    /**
     * Together with the two format entries above and abc_toolbar_collapse_description, this forms
     * a second abc_ group at 2131099786 to 2131099789, apart from the 2131099648 to 2131099660
     * group.
     */
    public static final int abc_search_hint = 2131099788;
    public static final int abc_searchview_description_clear = 2131099654;
    public static final int abc_searchview_description_query = 2131099655;
    public static final int abc_searchview_description_search = 2131099656;
    public static final int abc_searchview_description_submit = 2131099657;
    public static final int abc_searchview_description_voice = 2131099658;
    public static final int abc_shareactionprovider_share_with = 2131099659;
    public static final int abc_shareactionprovider_share_with_application = 2131099660;
    public static final int abc_toolbar_collapse_description = 2131099789;
    /**
     * Most names from alipay to youdao take consecutive values in name order, 2131099675 through
     * 2131099775. The entries skipped by that run are listed where they appear below.
     */
    public static final int alipay = 2131099675;
    /**
     * Each *_client_inavailable entry directly follows its platform entry and takes the next
     * value, as alipay 2131099675 is followed by this one at 2131099676.
     */
    public static final int alipay_client_inavailable = 2131099676;
    /**
     * Outside the alphabetical run: 2131099781 sits after youdao's 2131099775, so bluetooth below
     * picks up the run at 2131099677.
     */
    public static final int app_name = 2131099781;
    /**
     * These two baidutieba entries are also outside the run, at 2131099803 and 2131099804.
     */
    public static final int baidutieba = 2131099803;
    public static final int baidutieba_client_inavailable = 2131099804;
    public static final int bluetooth = 2131099677;
    public static final int cancel = 2131099678;
    public static final int douban = 2131099679;
    public static final int dropbox = 2131099680;
    public static final int email = 2131099681;
    public static final int evernote = 2131099682;
    public static final int facebook = 2131099683;
    public static final int facebookmessenger = 2131099684;
    public static final int finish = 2131099685;
    public static final int flickr = 2131099686;
    public static final int foursquare = 2131099687;
    /**
     * This pair holds the consecutive values 2131099835 and 2131099836, far from the entries
     * around it.
     */
    public static final int g_convert_view = 2131099835;
    public static final int g_image_loader_uri = 2131099836;
    public static final int google_plus_client_inavailable = 2131099688;
    public static final int googleplus = 2131099689;
    public static final int instagram = 2131099690;
    public static final int instagram_client_inavailable = 2131099691;
    public static final int instapager_email_or_password_incorrect = 2131099692;
    /**
     * Outside the run at 2131099861. The next field, instapaper, continues from the entry above
     * with 2131099693.
     */
    public static final int instapager_login_html = 2131099861;
    public static final int instapaper = 2131099693;
    public static final int instapaper_email = 2131099694;
    public static final int instapaper_login = 2131099695;
    public static final int instapaper_logining = 2131099696;
    public static final int instapaper_pwd = 2131099697;
    public static final int kaixin = 2131099698;
    public static final int kakaostory = 2131099699;
    public static final int kakaostory_client_inavailable = 2131099700;
    public static final int kakaotalk = 2131099701;
    public static final int kakaotalk_client_inavailable = 2131099702;
    public static final int laiwang = 2131099703;
    public static final int laiwang_client_inavailable = 2131099704;
    public static final int laiwangmoments = 2131099705;
    public static final int line = 2131099706;
    public static final int line_client_inavailable = 2131099707;
    public static final int linkedin = 2131099708;
    public static final int list_friends = 2131099709;
    public static final int mingdao = 2131099710;
    public static final int mingdao_share_content = 2131099711;
    public static final int multi_share = 2131099712;
    public static final int neteasemicroblog = 2131099713;
    public static final int pinterest = 2131099714;
    public static final int pinterest_client_inavailable = 2131099715;
    public static final int pocket = 2131099716;
    public static final int pull_to_refresh = 2131099717;
    public static final int qq = 2131099718;
    public static final int qq_client_inavailable = 2131099719;
    public static final int qzone = 2131099720;
    public static final int refreshing = 2131099721;
    public static final int release_to_refresh = 2131099722;
    public static final int renren = 2131099723;
    /**
     * The only camelCase name here, with value 2131099779, outside the run; select_a_friend
     * continues it with 2131099724.
     */
    public static final int screenSize = 2131099779;
    public static final int select_a_friend = 2131099724;
    public static final int select_one_plat_at_least = 2131099725;
    public static final int shake2share = 2131099726;
    public static final int share = 2131099727;
    public static final int share_canceled = 2131099728;
    public static final int share_completed = 2131099729;
    public static final int share_failed = 2131099730;
    public static final int share_to = 2131099731;
    /**
     * Outside the run at 2131099938, while share_to_mingdao takes 2131099732, right after
     * share_to.
     */
    public static final int share_to_baidutieba = 2131099938;
    public static final int share_to_mingdao = 2131099732;
    public static final int share_to_qq = 2131099733;
    public static final int share_to_qzone = 2131099734;
    public static final int share_to_qzone_default = 2131099735;
    public static final int sharing = 2131099736;
    public static final int shortmessage = 2131099737;
    public static final int sinaweibo = 2131099738;
    public static final int sohumicroblog = 2131099739;
    public static final int sohusuishenkan = 2131099740;
    /**
     * The seventeen ssdk_recomm_ entries are consecutive, 2131099741 through 2131099757, inside
     * the main run.
     */
    public static final int ssdk_recomm_app_friends_title = 2131099741;
    public static final int ssdk_recomm_click_for_more = 2131099742;
    public static final int ssdk_recomm_close = 2131099743;
    public static final int ssdk_recomm_download = 2131099744;
    public static final int ssdk_recomm_friends_sharing = 2131099745;
    public static final int ssdk_recomm_share_before_date = 2131099746;
    public static final int ssdk_recomm_share_before_hour = 2131099747;
    public static final int ssdk_recomm_share_before_minute = 2131099748;
    public static final int ssdk_recomm_share_before_second = 2131099749;
    public static final int ssdk_recomm_share_completed = 2131099750;
    public static final int ssdk_recomm_share_failed = 2131099751;
    public static final int ssdk_recomm_share_msg_link = 2131099752;
    public static final int ssdk_recomm_share_share_to_another_plats = 2131099753;
    public static final int ssdk_recomm_share_to = 2131099754;
    public static final int ssdk_recomm_today_news = 2131099755;
    public static final int ssdk_recomm_view_count = 2131099756;
    public static final int ssdk_recomm_webpage_def_title = 2131099757;
    /**
     * Largest value in the class, 2131099941. The smallest is abc_action_bar_home_description at
     * 2131099648.
     */
    public static final int status_bar_notification_info_overflow = 2131099941;
    public static final int tencentweibo = 2131099758;
    public static final int tumblr = 2131099759;
    public static final int twitter = 2131099760;
    public static final int use_login_button = 2131099761;
    public static final int vkontakte = 2131099762;
    public static final int website = 2131099763;
    public static final int wechat = 2131099764;
    public static final int wechat_client_inavailable = 2131099765;
    public static final int wechatfavorite = 2131099766;
    public static final int wechatmoments = 2131099767;
    public static final int weibo_oauth_regiseter = 2131099768;
    public static final int weibo_upload_content = 2131099769;
    public static final int whatsapp = 2131099770;
    public static final int whatsapp_client_inavailable = 2131099771;
    public static final int yixin = 2131099772;
    public static final int yixin_client_inavailable = 2131099773;
    public static final int yixinmoments = 2131099774;
    /**
     * Last field and the top of the alphabetical run at 2131099775, so a new string placed by name
     * after it would not extend this sequence on its own.
     */
    public static final int youdao = 2131099775;
    
}
