/*
 * Maps 198 names to int constants, one per line, numbered consecutively from 2131492864 to
 * 2131493061 in declaration order. The block lies between the single R$raw constant (2131034112)
 * and the R$menu block starting at 2131623936, so no value here equals one in either of those
 * classes. The class holds no state and runs no code beyond its empty constructor, and readers use
 * the names statically.
 */
package com.welnedor.android.shoppingmallandroid;

/**
 * The class is final and made only of static members, so it cannot be subclassed and nothing
 * depends on an instance.
 */
public final class R$string {
  /**
   * It can be called, but the object it builds has no fields, so creating one has no effect on any
   * constant.
   */
  public R$string() {}
  
  /**
   * Each value is a compile-time constant, so the number is copied into every class that reads it.
   * These names can also serve as switch case labels, which works only because no two values here
   * repeat.
   */
  public static final int CNY_int = 2131492864;
  /**
   * The step is exactly one per line: OK = 2131492864 + 1 = 2131492865. Java names are
   * case-sensitive, so this must be written as OK.
   */
  public static final int OK = 2131492865;
  /**
   * The seventeen abc_ names fill the unbroken run from 2131492866 through 2131492882 (2131492882
   * − 2131492866 + 1 = 17).
   */
  public static final int abc_action_bar_home_description = 2131492866;
  public static final int abc_action_bar_home_description_format = 2131492867;
  public static final int abc_action_bar_home_subtitle_description_format = 2131492868;
  public static final int abc_action_bar_up_description = 2131492869;
  public static final int abc_action_menu_overflow_description = 2131492870;
  public static final int abc_action_mode_done = 2131492871;
  public static final int abc_activity_chooser_view_see_all = 2131492872;
  public static final int abc_activitychooserview_choose_application = 2131492873;
  public static final int abc_search_hint = 2131492874;
  public static final int abc_searchview_description_clear = 2131492875;
  public static final int abc_searchview_description_query = 2131492876;
  public static final int abc_searchview_description_search = 2131492877;
  public static final int abc_searchview_description_submit = 2131492878;
  public static final int abc_searchview_description_voice = 2131492879;
  public static final int abc_shareactionprovider_share_with = 2131492880;
  public static final int abc_shareactionprovider_share_with_application = 2131492881;
  public static final int abc_toolbar_collapse_description = 2131492882;
  /**
   * accept (2131492883) follows the last abc_ value directly, so the prefix groups share one
   * counter and do not start new ranges.
   */
  public static final int accept = 2131492883;
  public static final int action_settings = 2131492884;
  public static final int alipay_account_cannot_be_empty = 2131492885;
  public static final int already_visited = 2131492886;
  public static final int app_name = 2131492887;
  public static final int appbar_scrolling_view_behavior = 2131492888;
  /**
   * This is a different constant from content_fxprize_redeem_feedback further down: this value is
   * 2131492889 and that one is 2131492929, forty apart. Using the wrong name still compiles but
   * points to another entry.
   */
  public static final int autoGen_content_fxprize_redeem_feedback = 2131492889;
  /**
   * Each base name and its _placeholder partner get adjacent but different values, here 2131492890
   * and 2131492891. The bonus-multiple, points and title pairs below follow the same one-apart
   * pattern.
   */
  public static final int check_in_days_in_row = 2131492890;
  public static final int check_in_days_in_row_placeholder = 2131492891;
  public static final int checkbox_remember_me = 2131492892;
  public static final int close = 2131492893;
  /**
   * The thirty names starting with common_ run from 2131492894 to 2131492923 without gaps.
   */
  public static final int common_android_wear_notification_needs_update_text = 2131492894;
  public static final int common_android_wear_update_text = 2131492895;
  public static final int common_android_wear_update_title = 2131492896;
  public static final int common_google_play_services_enable_button = 2131492897;
  public static final int common_google_play_services_enable_text = 2131492898;
  public static final int common_google_play_services_enable_title = 2131492899;
  public static final int common_google_play_services_error_notification_requested_by_msg = 2131492900;
  public static final int common_google_play_services_install_button = 2131492901;
  public static final int common_google_play_services_install_text_phone = 2131492902;
  public static final int common_google_play_services_install_text_tablet = 2131492903;
  public static final int common_google_play_services_install_title = 2131492904;
  public static final int common_google_play_services_invalid_account_text = 2131492905;
  public static final int common_google_play_services_invalid_account_title = 2131492906;
  public static final int common_google_play_services_needs_enabling_title = 2131492907;
  public static final int common_google_play_services_network_error_text = 2131492908;
  public static final int common_google_play_services_network_error_title = 2131492909;
  public static final int common_google_play_services_notification_needs_installation_title = 2131492910;
  public static final int common_google_play_services_notification_needs_update_title = 2131492911;
  public static final int common_google_play_services_notification_ticker = 2131492912;
  public static final int common_google_play_services_sign_in_failed_text = 2131492913;
  public static final int common_google_play_services_sign_in_failed_title = 2131492914;
  public static final int common_google_play_services_unknown_issue = 2131492915;
  public static final int common_google_play_services_unsupported_text = 2131492916;
  public static final int common_google_play_services_unsupported_title = 2131492917;
  public static final int common_google_play_services_update_button = 2131492918;
  public static final int common_google_play_services_update_text = 2131492919;
  public static final int common_google_play_services_update_title = 2131492920;
  public static final int common_open_on_phone = 2131492921;
  public static final int common_signin_button_text = 2131492922;
  public static final int common_signin_button_text_long = 2131492923;
  public static final int commono_google_play_services_api_unavailable_text = 2131492924;
  /**
   * complete picks up the count right after commono_google_play_services_api_unavailable_text:
   * 2131492924 + 1 = 2131492925.
   */
  public static final int complete = 2131492925;
  public static final int confirm = 2131492926;
  public static final int confirm_alipay_account = 2131492927;
  public static final int content_fxprize_redeem_ask_for_help = 2131492928;
  public static final int content_fxprize_redeem_feedback = 2131492929;
  public static final int cost_points_int = 2131492930;
  public static final int coupon_prizes = 2131492931;
  public static final int create_calendar_message = 2131492932;
  public static final int create_calendar_title = 2131492933;
  /**
   * The bonus day and bonus points constants alternate, so the nth day is 2131492934 + 2(n − 1)
   * and its points entry is one higher. For n = 3 that gives 2131492938 and 2131492939, which
   * match the 3rd pair.
   */
  public static final int daily_check_in_1st_bonus_day = 2131492934;
  public static final int daily_check_in_1st_bonus_points = 2131492935;
  public static final int daily_check_in_2nd_bonus_day = 2131492936;
  public static final int daily_check_in_2nd_bonus_points = 2131492937;
  public static final int daily_check_in_3rd_bonus_day = 2131492938;
  public static final int daily_check_in_3rd_bonus_points = 2131492939;
  public static final int daily_check_in_4th_bonus_day = 2131492940;
  public static final int daily_check_in_4th_bonus_points = 2131492941;
  public static final int daily_check_in_bonus_multiple = 2131492942;
  public static final int daily_check_in_bonus_multiple_placeholder = 2131492943;
  public static final int daily_check_in_bonus_points_description = 2131492944;
  public static final int daily_check_in_fail = 2131492945;
  public static final int daily_check_in_successful = 2131492946;
  public static final int decline = 2131492947;
  public static final int encounter_problem = 2131492948;
  public static final int error_message_daily_check_in_create = 2131492949;
  public static final int everyday_daily_check_in_points = 2131492950;
  public static final int everyday_daily_check_in_points_placeholder = 2131492951;
  public static final int fail_message_share_welnedor_api_request = 2131492952;
  /**
   * Values follow position in the list, not the day count in the name: fifteen (2131492953) comes
   * before five (2131492954), and thirty (2131492986) comes much later.
   */
  public static final int fifteen_days_check_in_points = 2131492953;
  public static final int five_days_check_in_points = 2131492954;
  public static final int forget_input_code = 2131492955;
  public static final int hint_enter_alipay_account = 2131492956;
  /**
   * This entry sits between hint_enter_alipay_account and message_share_get_points_success, so the
   * list does not follow name order. Look up a value by reading its constant, not by where its
   * name would sort.
   */
  public static final int welnedor_will_follow = 2131492957;
  public static final int message_share_get_points_success = 2131492958;
  public static final int message_wechat_login_cancel = 2131492959;
  public static final int message_wechat_login_denied = 2131492960;
  public static final int name_point = 2131492961;
  public static final int no = 2131492962;
  public static final int points_can_get_daily_check_in = 2131492963;
  public static final int points_can_get_daily_check_in_placeholder = 2131492964;
  public static final int points_got_daily_check_in = 2131492965;
  public static final int points_not_enough = 2131492966;
  public static final int points_you_have_right_now = 2131492967;
  public static final int points_you_have_right_now_placeholder = 2131492968;
  public static final int preference_file_key = 2131492969;
  public static final int privacy_text = 2131492970;
  public static final int processing = 2131492971;
  public static final int recent_total_points = 2131492972;
  /**
   * It shares its name with R$menu.redeem, which holds 2131623956. The two are different
   * constants, told apart only by the class that qualifies them.
   */
  public static final int redeem = 2131492973;
  public static final int redeem_string_CNY = 2131492974;
  public static final int request_int_points = 2131492975;
  public static final int share = 2131492976;
  public static final int shop_coupon_section1 = 2131492977;
  public static final int shop_coupon_section2 = 2131492978;
  public static final int shop_prizes = 2131492979;
  public static final int status_bar_notification_info_overflow = 2131492980;
  public static final int store_picture_message = 2131492981;
  public static final int store_picture_title = 2131492982;
  public static final int text_empty_hongbao_history = 2131492983;
  public static final int text_share_button_daily_check_in_checked = 2131492984;
  public static final int text_share_button_daily_check_in_not_checked = 2131492985;
  public static final int thirty_days_check_in_points = 2131492986;
  /**
   * Mixed-case names such as title_PrizeActivity_recent_point must be referenced with exactly this
   * casing. Its _placeholder partner follows at 2131492988.
   */
  public static final int title_PrizeActivity_recent_point = 2131492987;
  public static final int title_PrizeActivity_recent_point_placeholder = 2131492988;
  /**
   * The thirty-six title_activity_ names run unbroken from 2131492989 to 2131493024, which is 35
   * steps.
   */
  public static final int title_activity_check_in = 2131492989;
  public static final int title_activity_check_in_history = 2131492990;
  public static final int title_activity_daily_check_in = 2131492991;
  public static final int title_activity_edit_name = 2131492992;
  public static final int title_activity_faq = 2131492993;
  public static final int title_activity_feed_back = 2131492994;
  public static final int title_activity_hongbao_history = 2131492995;
  public static final int title_activity_hongbao_redeem = 2131492996;
  public static final int title_activity_location_edit = 2131492997;
  public static final int title_activity_login = 2131492998;
  public static final int title_activity_logs = 2131492999;
  public static final int title_activity_loyalty = 2131493000;
  public static final int title_activity_lucky_draw = 2131493001;
  public static final int title_activity_main = 2131493002;
  public static final int title_activity_mall_prize = 2131493003;
  public static final int title_activity_map = 2131493004;
  public static final int title_activity_my_base = 2131493005;
  public static final int title_activity_privacy = 2131493006;
  public static final int title_activity_prize = 2131493007;
  public static final int title_activity_product = 2131493008;
  public static final int title_activity_recommend = 2131493009;
  public static final int title_activity_redeem = 2131493010;
  public static final int title_activity_regionselector = 2131493011;
  public static final int title_activity_register = 2131493012;
  public static final int title_activity_setting = 2131493013;
  public static final int title_activity_shop = 2131493014;
  public static final int title_activity_shops_coupons = 2131493015;
  public static final int title_activity_signup = 2131493016;
  public static final int title_activity_tabs = 2131493017;
  public static final int title_activity_tutorial = 2131493018;
  public static final int title_activity_user = 2131493019;
  public static final int title_activity_verify_sms = 2131493020;
  public static final int title_activity_wallet = 2131493021;
  public static final int title_activity_web_view = 2131493022;
  public static final int title_activity_weibo = 2131493023;
  public static final int title_activity_zoom_image = 2131493024;
  /**
   * The remaining title_ names continue the same count without restarting: title_already_check_in
   * is 2131493024 + 1.
   */
  public static final int title_already_check_in = 2131493025;
  public static final int title_already_daily_check_in = 2131493026;
  public static final int title_already_redeem = 2131493027;
  public static final int title_city = 2131493028;
  public static final int title_coming_soon = 2131493029;
  public static final int title_feeds = 2131493030;
  public static final int title_fragment_default_feeds = 2131493031;
  public static final int title_fragment_favourite_feeds = 2131493032;
  public static final int title_fragment_tenant_feeds = 2131493033;
  public static final int title_fxprize_redeem_ask_for_help = 2131493034;
  public static final int title_fxprize_redeem_feedback = 2131493035;
  public static final int title_login = 2131493036;
  public static final int title_malllist = 2131493037;
  /**
   * title_not_enough_inventory and title_not_enough_point are separate entries from
   * points_not_enough (2131492966), despite the similar wording.
   */
  public static final int title_not_enough_inventory = 2131493038;
  public static final int title_not_enough_point = 2131493039;
  public static final int title_not_yet_daily_check_in = 2131493040;
  public static final int title_or = 2131493041;
  public static final int title_phone_signin = 2131493042;
  public static final int title_phone_signup = 2131493043;
  public static final int title_point_value = 2131493044;
  public static final int title_prize_detail = 2131493045;
  public static final int title_prizelist = 2131493046;
  public static final int title_recommend_code = 2131493047;
  public static final int title_redeem_prize = 2131493048;
  public static final int title_shop_check_in_point = 2131493049;
  public static final int title_userme = 2131493050;
  /**
   * The three title_wallet_ names sit together at 2131493051 to 2131493053, while wallet_section1
   * and wallet_section2 come later, at 2131493057 and 2131493058.
   */
  public static final int title_wallet_deadline = 2131493051;
  public static final int title_wallet_redeem = 2131493052;
  public static final int title_wallet_share = 2131493053;
  public static final int title_wechat_login = 2131493054;
  public static final int today_daily_check_in_points = 2131493055;
  /**
   * This name is spelled place_holder, unlike the _placeholder suffix used by the other partnered
   * names, so a search for _placeholder does not find it.
   */
  public static final int wallet_buy_button_place_holder = 2131493056;
  public static final int wallet_section1 = 2131493057;
  public static final int wallet_section2 = 2131493058;
  public static final int welcome = 2131493059;
  public static final int yueguang_hongbao = 2131493060;
  /**
   * This is the last constant: 2131493061 = 2131492864 + 197, which confirms 198 entries with no
   * gap. Every value is positive and below Integer.MAX_VALUE (2147483647), and none is 0.
   */
  public static final int yueguang_pointprizes = 2131493061;
}
