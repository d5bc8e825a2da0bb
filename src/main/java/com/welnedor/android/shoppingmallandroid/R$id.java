/*
 * Declares the integer resource IDs of the Android "id" type that this app's code uses to find
 * views and to name keyword values from layouts and attributes. Every field is a public static
 * final int whose upper 16 bits are 0x7f0a; the lower 16 bits run from 0x0000 to 0x0254, and they
 * are what tells one name from another. Nothing here is mutable and no method runs. Code only
 * reads these names, usually to pass to findViewById or to compare with a view's getId().
 */
package com.welnedor.android.shoppingmallandroid;

/**
 * The class is final and has only static members, so it is never subclassed and no caller needs an
 * instance. Each field is static, final, of type int and set from a literal, which makes it a
 * compile-time constant. Referencing code can therefore use these names as case labels when it
 * switches over a clicked view's ID.
 */
public final class R$id {
    /**
     * javac copies compile-time constant values into every class that reads them. If a value here
     * changes, classes compiled against the old value keep the old number until they are
     * recompiled. As a worked example, action0 is 0x7f0a01df, which leaves the lower half 0x01df =
     * 256 + 13×16 + 15 = 479.
     */
    public static final int action0 = 0x7f0a01df;
    public static final int action_bar = 0x7f0a006e;
    /**
     * This holds the lowest value in the class, 0x7f0a0000 = 32522 × 65536 = 2,131,361,792. The
     * highest value, it_filter at 0x7f0a0254, adds 596 to give 2,131,362,388. Both are below
     * Integer.MAX_VALUE, 2,147,483,647, so every literal here fits in an int, stays positive and
     * needs no L suffix.
     */
    public static final int action_bar_activity_content = 0x7f0a0000;
    public static final int action_bar_container = 0x7f0a006d;
    public static final int action_bar_root = 0x7f0a0069;
    /**
     * Fields are listed roughly by name, not by value, so neighbouring lines seldom hold
     * neighbouring numbers. action_bar_spinner is index 1, while action_bar two lines above is
     * 0x006e = 110. To find the name that owns a value, search the whole list rather than the
     * nearby lines.
     */
    public static final int action_bar_spinner = 0x7f0a0001;
    public static final int action_bar_subtitle = 0x7f0a0052;
    public static final int action_bar_title = 0x7f0a0051;
    public static final int action_context_bar = 0x7f0a006f;
    public static final int action_divider = 0x7f0a01e3;
    public static final int action_menu_divider = 0x7f0a0002;
    public static final int action_menu_presenter = 0x7f0a0003;
    public static final int action_mode_bar = 0x7f0a006b;
    public static final int action_mode_bar_stub = 0x7f0a006a;
    public static final int action_mode_close_button = 0x7f0a0053;
    /**
     * action_settings is 0x0252 = 594. Together with it_map (0x0253 = 595) and it_filter (0x0254 =
     * 596), it holds the three highest indexes in the class, even though the three names sit far
     * apart in the listing.
     */
    public static final int action_settings = 0x7f0a0252;
    public static final int action_title = 0x7f0a0082;
    public static final int activity_chooser_view_content = 0x7f0a0054;
    /**
     * adjust_height and adjust_width, then hybrid, satellite and terrain, fill five consecutive
     * indexes, 0x002c to 0x0030 (44 to 48). The name normal appears once, at 0x000b, because a
     * Java class can declare a given field name only once. Any keyword used by several attributes
     * therefore maps to a single constant.
     */
    public static final int adjust_height = 0x7f0a002c;
    public static final int adjust_width = 0x7f0a002d;
    public static final int alertTitle = 0x7f0a005e;
    /**
     * The alert_ names are not grouped by value. alert_wallet is 0x019f (415), alert_checkin is
     * 0x01a2 (418) and alert_me is 0x024c (588). Code that handles all of them has to name each
     * one; looping over a numeric range would not reach them all.
     */
    public static final int alert_checkin = 0x7f0a01a2;
    public static final int alert_daily_check_in = 0x7f0a01a8;
    public static final int alert_feed = 0x7f0a0240;
    public static final int alert_gift = 0x7f0a0248;
    public static final int alert_loyalty = 0x7f0a01a5;
    public static final int alert_mall = 0x7f0a0244;
    public static final int alert_me = 0x7f0a024c;
    public static final int alert_recommend = 0x7f0a01aa;
    public static final int alert_setting = 0x7f0a01ad;
    public static final int alert_wallet = 0x7f0a019f;
    /**
     * always, collapseActionView, ifRoom, never and withText fill 0x0031 to 0x0035 (49 to 53) in
     * the same order as their names. They share the id namespace with view IDs, so a view that
     * declares one of these names gets this same constant.
     */
    public static final int always = 0x7f0a0031;
    /**
     * slide, mini, beginning and middle sit at 0x0028 to 0x002b (40 to 43). These indexes come
     * straight after the gravity-style block that ends with top at 39.
     */
    public static final int beginning = 0x7f0a002a;
    public static final int book_now = 0x7f0a004a;
    /**
     * bottom opens a block of 14 keyword names that runs through top, at 0x001a to 0x0027 (26 to
     * 39). Inside this block the values rise in the same alphabetical order as the names: bottom
     * 26, center 27, center_horizontal 28, end 32, fill 33, left 36, right 37, start 38, top 39.
     */
    public static final int bottom = 0x7f0a001a;
    /**
     * A shared prefix says nothing about where a value falls. bt_login and bt_register are
     * adjacent at 0x010e and 0x010f (270, 271), but bt_submit is 0x00d3 (211) and bt_confirm is
     * 0x015d (349).
     */
    public static final int bt_clearClient = 0x7f0a00f2;
    public static final int bt_clearKontakt = 0x7f0a00fb;
    public static final int bt_clearSonic = 0x7f0a00fa;
    public static final int bt_closestmall = 0x7f0a0113;
    public static final int bt_confirm = 0x7f0a015d;
    public static final int bt_currentloc = 0x7f0a0112;
    public static final int bt_login = 0x7f0a010e;
    public static final int bt_register = 0x7f0a010f;
    public static final int bt_submit = 0x7f0a00d3;
    public static final int buttonPanel = 0x7f0a0064;
    public static final int button_close = 0x7f0a00ba;
    public static final int button_confirm = 0x7f0a00cc;
    public static final int button_daily_check_in = 0x7f0a00b3;
    public static final int button_exchange = 0x7f0a00dd;
    public static final int button_redeem = 0x7f0a011a;
    public static final int button_register = 0x7f0a013c;
    public static final int button_resend = 0x7f0a016c;
    public static final int button_share = 0x7f0a00b9;
    /**
     * buyButton and selectionDetails are camelCase while most names use underscores. Java names
     * are case-sensitive, so references must match the spelling exactly. The run from holo_dark at
     * 0x0042 through monochrome at 0x0050 covers fifteen consecutive indexes, 66 to 80.
     */
    public static final int buyButton = 0x7f0a0047;
    public static final int buy_now = 0x7f0a004b;
    public static final int buy_with_google = 0x7f0a004c;
    public static final int cancel_action = 0x7f0a01e0;
    public static final int cd_shop = 0x7f0a0149;
    public static final int cd_suggestion = 0x7f0a014d;
    public static final int center = 0x7f0a001b;
    public static final int center_horizontal = 0x7f0a001c;
    public static final int center_vertical = 0x7f0a001d;
    /**
     * checkbox is 0x0066 (102) and checkbox_agree is 0x013e (318). They are unrelated constants,
     * and a lookup that uses the shorter name finds only the view that declares exactly that name.
     */
    public static final int checkbox = 0x7f0a0066;
    public static final int checkbox_agree = 0x7f0a013e;
    public static final int checkbox_remember_alipay = 0x7f0a00db;
    /**
     * chronometer sits in a run of 13 consecutive indexes, 0x01df to 0x01eb (479 to 491). The run
     * holds action0, cancel_action, status_bar_latest_event_content, media_actions,
     * action_divider, line1, time, chronometer, text2, line3, text, info and end_padder, in that
     * order.
     */
    public static final int chronometer = 0x7f0a01e6;
    public static final int circularProgressBar = 0x7f0a017f;
    public static final int civ_coupon_icon = 0x7f0a01f8;
    public static final int civ_edit_icon = 0x7f0a00bc;
    public static final int civ_icon = 0x7f0a0168;
    public static final int civ_icon_checkin = 0x7f0a01f2;
    public static final int civ_mall_icon = 0x7f0a020f;
    public static final int civ_prize_icon = 0x7f0a012c;
    public static final int civ_shop_icon = 0x7f0a0223;
    public static final int civ_user_icon = 0x7f0a0196;
    public static final int classic = 0x7f0a004e;
    public static final int clip_horizontal = 0x7f0a001e;
    public static final int clip_vertical = 0x7f0a001f;
    public static final int collapseActionView = 0x7f0a0032;
    public static final int contentPanel = 0x7f0a005f;
    public static final int ct_bot = 0x7f0a0208;
    public static final int ct_coupon = 0x7f0a0173;
    public static final int ct_top = 0x7f0a0207;
    public static final int custom = 0x7f0a0063;
    public static final int customPanel = 0x7f0a0062;
    public static final int cv_faq = 0x7f0a0174;
    public static final int cv_mall_coupons = 0x7f0a0192;
    public static final int cv_mall_feeds = 0x7f0a0193;
    public static final int cv_mall_header = 0x7f0a0190;
    public static final int cv_mall_shops = 0x7f0a0191;
    public static final int cv_shop_suggest = 0x7f0a0194;
    public static final int decor_content_parent = 0x7f0a006c;
    public static final int default_activity_button = 0x7f0a0057;
    public static final int dialog = 0x7f0a0036;
    /**
     * disableHome, homeAsUp, none, showCustom, showHome, showTitle and useLogo fill 0x000d to
     * 0x0013 (13 to 19) in name order. The three values just below them are listMode 10, normal 11
     * and tabMode 12.
     */
    public static final int disableHome = 0x7f0a000d;
    public static final int dl_picker = 0x7f0a0183;
    public static final int donate_with_google = 0x7f0a004d;
    public static final int dropdown = 0x7f0a0037;
    public static final int edit_invitecode = 0x7f0a0182;
    public static final int edit_query = 0x7f0a0070;
    public static final int edit_text = 0x7f0a0187;
    public static final int edittext_enter_alipay_account = 0x7f0a00da;
    public static final int end = 0x7f0a0020;
    public static final int end_padder = 0x7f0a01eb;
    /**
     * enterAlways, enterAlwaysCollapsed, exitUntilCollapsed, scroll, parallax and pin fill 0x0014
     * to 0x0019 (20 to 25). scroll at 23, scrollable at 0x0039 (57) and scrollView at 0x0060 (96)
     * are three separate constants, even though their names differ only by a suffix.
     */
    public static final int enterAlways = 0x7f0a0014;
    public static final int enterAlwaysCollapsed = 0x7f0a0015;
    public static final int et_contact = 0x7f0a00d2;
    public static final int et_feedback = 0x7f0a00d0;
    public static final int et_phone = 0x7f0a00e8;
    public static final int et_recommend = 0x7f0a0156;
    /**
     * et_smsCode is 0x00ed (237) and et_sms_code is 0x016b (363). The names differ only in
     * spelling, but the values are different. A findViewById call with the name the inflated
     * layout does not contain finds no view and returns null, so a later method call on the result
     * throws NullPointerException.
     */
    public static final int et_smsCode = 0x7f0a00ed;
    public static final int et_sms_code = 0x7f0a016b;
    public static final int et_username = 0x7f0a015a;
    public static final int exitUntilCollapsed = 0x7f0a0016;
    public static final int expand_activities_button = 0x7f0a0055;
    public static final int expanded_menu = 0x7f0a0065;
    public static final int feeds_coupon = 0x7f0a01fa;
    /**
     * The four tab groups each take four consecutive indexes in the order *_tab, iv_, alert_ and
     * tv_. feeds runs from 0x023e to 0x0241 (574 to 577), malls from 0x0242 to 0x0245, gifts from
     * 0x0246 to 0x0249, and mine from 0x024a to 0x024d (586 to 589). mine pairs with alert_me, not
     * alert_mine.
     */
    public static final int feeds_tab = 0x7f0a023e;
    public static final int fill = 0x7f0a0021;
    public static final int fill_horizontal = 0x7f0a0022;
    public static final int fill_vertical = 0x7f0a0023;
    public static final int filter_mall = 0x7f0a01b1;
    public static final int first_row = 0x7f0a013a;
    public static final int fixed = 0x7f0a0038;
    public static final int fl_advantage_1 = 0x7f0a0103;
    public static final int fl_advantage_2 = 0x7f0a0106;
    public static final int fl_background = 0x7f0a020c;
    public static final int fl_container = 0x7f0a0110;
    public static final int fl_maptip = 0x7f0a01ec;
    public static final int fl_status_bar = 0x7f0a00fe;
    /**
     * The fourteen getui_notification_ names fill 0x01bb to 0x01c8 (443 to 456). This one is
     * spelled with a double underscore, and since Java matches field names exactly, references
     * must repeat both underscores. Its value 0x01c3 (451) sits between style2 (450) and style3
     * (452).
     */
    public static final int getui_notification__style2_title = 0x7f0a01c3;
    public static final int getui_notification_bg = 0x7f0a01bb;
    public static final int getui_notification_date = 0x7f0a01bd;
    public static final int getui_notification_download_content = 0x7f0a01c7;
    public static final int getui_notification_download_progressbar = 0x7f0a01c8;
    public static final int getui_notification_icon = 0x7f0a01bc;
    public static final int getui_notification_icon2 = 0x7f0a01be;
    public static final int getui_notification_style1 = 0x7f0a01bf;
    public static final int getui_notification_style1_content = 0x7f0a01c1;
    public static final int getui_notification_style1_title = 0x7f0a01c0;
    public static final int getui_notification_style2 = 0x7f0a01c2;
    public static final int getui_notification_style3 = 0x7f0a01c4;
    public static final int getui_notification_style3_content = 0x7f0a01c5;
    public static final int getui_notification_style4 = 0x7f0a01c6;
    public static final int gifts_tab = 0x7f0a0246;
    public static final int grayscale = 0x7f0a004f;
    public static final int gridview_hongbao_exchange = 0x7f0a01b4;
    public static final int holo_dark = 0x7f0a0042;
    public static final int holo_light = 0x7f0a0043;
    public static final int home = 0x7f0a0004;
    public static final int homeAsUp = 0x7f0a000e;
    public static final int hybrid = 0x7f0a002e;
    public static final int icon = 0x7f0a0059;
    public static final int ifRoom = 0x7f0a0033;
    public static final int image = 0x7f0a0056;
    /**
     * The numeric suffixes do not follow the values. imageView is 0x0180 (384), imageView2 is
     * 0x017e (382) and imageView7 is 0x0124 (292). Code must name each one rather than derive one
     * from another.
     */
    public static final int imageView = 0x7f0a0180;
    public static final int imageView2 = 0x7f0a017e;
    public static final int imageView7 = 0x7f0a0124;
    /**
     * Each bonus tier takes six consecutive indexes in the same order: rl_, imageview_,
     * textview_..._day, imageview_..._complete, textview_..._multiple and textview_..._complete.
     * The tiers start at 0x0098, 0x009e, 0x00a4 and 0x00aa (152, 158, 164, 170), so the 4th tier
     * ends at 0x00af = 175.
     */
    public static final int imageview_1st_bonus = 0x7f0a0099;
    public static final int imageview_1st_bonus_complete = 0x7f0a009b;
    public static final int imageview_2nd_bonus = 0x7f0a009f;
    public static final int imageview_2nd_bonus_complete = 0x7f0a00a1;
    public static final int imageview_3rd_bonus = 0x7f0a00a5;
    public static final int imageview_3rd_bonus_complete = 0x7f0a00a7;
    public static final int imageview_4th_bonus = 0x7f0a00ab;
    public static final int imageview_4th_bonus_complete = 0x7f0a00ad;
    public static final int imageview_bird_gray = 0x7f0a01cb;
    public static final int imageview_checkbox_tick = 0x7f0a00dc;
    public static final int imageview_empty_list = 0x7f0a01cc;
    public static final int imageview_hongbao_envelop = 0x7f0a00d6;
    public static final int imageview_icon_bird = 0x7f0a0095;
    public static final int imageview_icon_bird_container = 0x7f0a0093;
    public static final int imageview_icon_complete = 0x7f0a00b1;
    public static final int imageview_icon_complete_container = 0x7f0a00b0;
    public static final int imageview_menu_map = 0x7f0a0080;
    public static final int imageview_wechat_icon = 0x7f0a0172;
    public static final int info = 0x7f0a01ea;
    public static final int invite_code = 0x7f0a0122;
    public static final int it_filter = 0x7f0a0254;
    public static final int it_map = 0x7f0a0253;
    public static final int iv_advantage_1 = 0x7f0a0104;
    public static final int iv_advantage_2 = 0x7f0a0107;
    public static final int iv_background = 0x7f0a0202;
    public static final int iv_banner = 0x7f0a0115;
    public static final int iv_bg = 0x7f0a010c;
    public static final int iv_bleoff = 0x7f0a0146;
    public static final int iv_bleon = 0x7f0a0145;
    public static final int iv_cancel = 0x7f0a01d0;
    public static final int iv_category = 0x7f0a01ef;
    public static final int iv_continue = 0x7f0a008d;
    public static final int iv_cross_recommend = 0x7f0a00c8;
    public static final int iv_feeds = 0x7f0a023f;
    public static final int iv_feedsshare = 0x7f0a01d6;
    public static final int iv_filter_arrow = 0x7f0a01b2;
    public static final int iv_filter_mallImage = 0x7f0a020a;
    public static final int iv_gender = 0x7f0a0199;
    public static final int iv_gifts = 0x7f0a0247;
    public static final int iv_icon = 0x7f0a0085;
    public static final int iv_icon_setting = 0x7f0a0142;
    public static final int iv_icon_wide = 0x7f0a021a;
    public static final int iv_icon_wide_frame = 0x7f0a0219;
    public static final int iv_infoLogs = 0x7f0a00f3;
    public static final int iv_level = 0x7f0a019a;
    public static final int iv_level_badge = 0x7f0a00fd;
    public static final int iv_level_icon = 0x7f0a0100;
    public static final int iv_like = 0x7f0a0200;
    public static final int iv_location_pin = 0x7f0a0211;
    public static final int iv_login_tutorial = 0x7f0a01de;
    public static final int iv_mall_bg = 0x7f0a020d;
    public static final int iv_malls = 0x7f0a0243;
    public static final int iv_maptip = 0x7f0a01ed;
    public static final int iv_mine = 0x7f0a024b;
    public static final int iv_more_arrow = 0x7f0a0206;
    public static final int iv_qr_code = 0x7f0a0136;
    public static final int iv_resend_sms = 0x7f0a00ee;
    public static final int iv_share = 0x7f0a0089;
    public static final int iv_shop_icon = 0x7f0a022a;
    /**
     * iv_t_1 to iv_t_5 are consecutive, 0x0230 to 0x0234 (560 to 564), so iv_t_1 + k equals
     * iv_t_(k+1) for k from 0 to 4. Nothing in the language ties the values together, though.
     * Naming each field keeps referencing code correct when the values change.
     */
    public static final int iv_t_1 = 0x7f0a0230;
    public static final int iv_t_2 = 0x7f0a0231;
    public static final int iv_t_3 = 0x7f0a0232;
    public static final int iv_t_4 = 0x7f0a0233;
    public static final int iv_t_5 = 0x7f0a0234;
    public static final int iv_tick_phone = 0x7f0a00ea;
    public static final int iv_tick_recommend = 0x7f0a00ca;
    public static final int iv_tick_sms = 0x7f0a00f0;
    public static final int iv_time = 0x7f0a01d9;
    public static final int iv_tutorial = 0x7f0a0188;
    public static final int iv_wallet = 0x7f0a008c;
    public static final int iv_wallet_prize_icon = 0x7f0a0179;
    public static final int iv_zoomImage = 0x7f0a01ce;
    public static final int left = 0x7f0a0024;
    public static final int line = 0x7f0a0086;
    public static final int line1 = 0x7f0a01e4;
    public static final int line3 = 0x7f0a01e8;
    public static final int line_separator = 0x7f0a01d3;
    public static final int linearLayout = 0x7f0a010d;
    public static final int listMode = 0x7f0a000a;
    public static final int list_item = 0x7f0a0058;
    public static final int ll_action_bar = 0x7f0a0081;
    public static final int ll_advantages = 0x7f0a0102;
    public static final int ll_back = 0x7f0a00e1;
    /**
     * ll_block_0 to ll_block_7 fill the eight indexes 0x0236 to 0x023d (566 to 573). The index
     * just below them, 0x0235 (565), belongs to template_parent_ll.
     */
    public static final int ll_block_0 = 0x7f0a0236;
    public static final int ll_block_1 = 0x7f0a0237;
    public static final int ll_block_2 = 0x7f0a0238;
    public static final int ll_block_3 = 0x7f0a0239;
    public static final int ll_block_4 = 0x7f0a023a;
    public static final int ll_block_5 = 0x7f0a023b;
    public static final int ll_block_6 = 0x7f0a023c;
    public static final int ll_block_7 = 0x7f0a023d;
    public static final int ll_card_host = 0x7f0a0148;
    public static final int ll_detail = 0x7f0a021b;
    public static final int ll_editinvitecode = 0x7f0a0181;
    public static final int ll_feed_coupon = 0x7f0a01f9;
    public static final int ll_heading_shop_feeds = 0x7f0a014b;
    public static final int ll_icons = 0x7f0a0088;
    public static final int ll_images = 0x7f0a0226;
    public static final int ll_info = 0x7f0a0123;
    public static final int ll_loyalty_bg = 0x7f0a00fc;
    public static final int ll_mall_distance = 0x7f0a0210;
    public static final int ll_mall_feeds = 0x7f0a022c;
    public static final int ll_mall_info = 0x7f0a0213;
    public static final int ll_name_name = 0x7f0a0197;
    public static final int ll_second_line = 0x7f0a016a;
    public static final int ll_share = 0x7f0a0126;
    public static final int ll_sms = 0x7f0a00eb;
    public static final int ll_tabs_activity = 0x7f0a015f;
    public static final int ll_text_or = 0x7f0a00e4;
    /**
     * ll_tutorial1 to ll_tutorial4 are 0x0162 to 0x0165 (354 to 357). Just below them are
     * vf_tutorial at 0x0161 (353), pager at 0x0160 (352) and ll_tabs_activity at 0x015f (351).
     */
    public static final int ll_tutorial1 = 0x7f0a0162;
    public static final int ll_tutorial2 = 0x7f0a0163;
    public static final int ll_tutorial3 = 0x7f0a0164;
    public static final int ll_tutorial4 = 0x7f0a0165;
    public static final int ll_user_bg = 0x7f0a0195;
    public static final int ll_viewpager = 0x7f0a0171;
    public static final int lv_feeds_shop = 0x7f0a014c;
    public static final int lv_pin_list = 0x7f0a008e;
    public static final int malls_tab = 0x7f0a0242;
    public static final int match_parent = 0x7f0a0049;
    public static final int media_actions = 0x7f0a01e2;
    public static final int middle = 0x7f0a002b;
    public static final int mine_tab = 0x7f0a024a;
    public static final int mini = 0x7f0a0029;
    public static final int monochrome = 0x7f0a0050;
    public static final int multiply = 0x7f0a003d;
    public static final int mv_test = 0x7f0a0111;
    public static final int never = 0x7f0a0034;
    public static final int none = 0x7f0a000f;
    public static final int normal = 0x7f0a000b;
    public static final int np_city = 0x7f0a0185;
    public static final int np_province = 0x7f0a0184;
    public static final int nrv_mall_feeds = 0x7f0a022f;
    public static final int page_indicator = 0x7f0a0084;
    public static final int pager = 0x7f0a0160;
    public static final int parallax = 0x7f0a0018;
    public static final int parentPanel = 0x7f0a005b;
    public static final int pb_loyalty_points = 0x7f0a00ff;
    public static final int pin = 0x7f0a0019;
    /**
     * prl_days_in_row_progress is 0x0094 (148) in the run 0x0093 to 0x0097. That run holds
     * imageview_icon_bird_container, this field, imageview_icon_bird,
     * rl_daily_check_in_button_container and progressBar_days_in_row, and it leads straight into
     * the first bonus tier at 0x0098.
     */
    public static final int prl_days_in_row_progress = 0x7f0a0094;
    public static final int production = 0x7f0a0044;
    public static final int progressBar_days_in_row = 0x7f0a0097;
    public static final int progress_circular = 0x7f0a0005;
    public static final int progress_horizontal = 0x7f0a0006;
    public static final int progress_login = 0x7f0a00e9;
    public static final int progress_sms = 0x7f0a00ef;
    public static final int radio = 0x7f0a0068;
    public static final int recommend_moment = 0x7f0a0128;
    public static final int recommend_wechat = 0x7f0a0127;
    public static final int recommend_weibo = 0x7f0a0129;
    public static final int recyclerview_default_feeds = 0x7f0a018b;
    public static final int recyclerview_favourite_feeds = 0x7f0a018c;
    public static final int recyclerview_tenant_feeds = 0x7f0a01b9;
    public static final int right = 0x7f0a0025;
    public static final int rl_1st_bonus = 0x7f0a0098;
    public static final int rl_2nd_bonus = 0x7f0a009e;
    public static final int rl_3rd_bonus = 0x7f0a00a4;
    public static final int rl_4th_bonus = 0x7f0a00aa;
    public static final int rl_agree = 0x7f0a013d;
    public static final int rl_birthdate = 0x7f0a00c1;
    public static final int rl_cancel = 0x7f0a01cf;
    /**
     * rl_check_in_history is 0x01a0 (416) and rl_checkin_history is 0x01f1 (497). They are two
     * distinct constants whose names differ only by an underscore, so each lookup must use the
     * name its layout declares.
     */
    public static final int rl_check_in_history = 0x7f0a01a0;
    public static final int rl_checkin_history = 0x7f0a01f1;
    public static final int rl_coupon_more = 0x7f0a0204;
    public static final int rl_create_success = 0x7f0a0153;
    public static final int rl_daily_check_in_button_container = 0x7f0a0096;
    public static final int rl_dob = 0x7f0a015b;
    public static final int rl_edit_icon = 0x7f0a00bb;
    /**
     * rl_name comes after rl_edit_icon and before rl_empty_hongbao_history, so the listing is not
     * strictly alphabetical. Do not search it as if it were sorted. Its value 0x00bd (189) sits in
     * the pairs rl_edit_icon/civ_edit_icon, rl_name/tv_name, rl_gender/tv_gender and so on, from
     * 0x00bb to 0x00c7.
     */
    public static final int rl_name = 0x7f0a00bd;
    public static final int rl_empty_hongbao_history = 0x7f0a00d5;
    public static final int rl_entry_daily_check_in = 0x7f0a01a6;
    public static final int rl_faq = 0x7f0a0141;
    public static final int rl_feedback = 0x7f0a0140;
    public static final int rl_feedshare = 0x7f0a01d5;
    public static final int rl_gender = 0x7f0a00bf;
    public static final int rl_general_setting = 0x7f0a01ab;
    public static final int rl_header = 0x7f0a0175;
    public static final int rl_hongbao_exchange_history = 0x7f0a01b3;
    public static final int rl_hongbao_image_holder = 0x7f0a024e;
    public static final int rl_icon = 0x7f0a0166;
    public static final int rl_input_user = 0x7f0a0155;
    public static final int rl_invitecode = 0x7f0a00c5;
    public static final int rl_item_spinner = 0x7f0a0209;
    public static final int rl_location = 0x7f0a00c3;
    public static final int rl_login = 0x7f0a00e0;
    public static final int rl_loyalty = 0x7f0a01a3;
    public static final int rl_lucky_draw = 0x7f0a0109;
    public static final int rl_phone = 0x7f0a00e7;
    public static final int rl_prize_bg = 0x7f0a012b;
    public static final int rl_prize_condition = 0x7f0a011b;
    public static final int rl_recommend = 0x7f0a011f;
    /**
     * rl_recommendSuccess is 0x0157 (343) and rl_recommend_success on the next line is 0x00c9
     * (201). The spelling decides which constant a lookup gets.
     */
    public static final int rl_recommendSuccess = 0x7f0a0157;
    public static final int rl_recommend_success = 0x7f0a00c9;
    public static final int rl_region_row = 0x7f0a021e;
    public static final int rl_region_selector = 0x7f0a007e;
    public static final int rl_shop_more = 0x7f0a0216;
    public static final int rl_shop_redirect = 0x7f0a01d7;
    public static final int rl_shop_suggest = 0x7f0a0229;
    public static final int rl_signup = 0x7f0a0151;
    public static final int rl_social = 0x7f0a01d4;
    public static final int rl_terms = 0x7f0a0133;
    public static final int rl_time = 0x7f0a01d8;
    public static final int rl_top = 0x7f0a0120;
    public static final int rl_username = 0x7f0a0159;
    public static final int rl_wallet = 0x7f0a019d;
    public static final int rl_wechat_login_container = 0x7f0a00e3;
    public static final int rl_welcome = 0x7f0a008f;
    public static final int rl_zoomimage = 0x7f0a01cd;
    public static final int rv_coupons = 0x7f0a0189;
    public static final int rv_faq = 0x7f0a00cd;
    public static final int rv_hongbao_exchange_history = 0x7f0a00d4;
    public static final int rv_malls = 0x7f0a018f;
    public static final int rv_prizes_coupons = 0x7f0a01b0;
    public static final int rv_prizes_hongbao = 0x7f0a01b5;
    public static final int rv_prizes_shops = 0x7f0a01b6;
    public static final int rv_regions = 0x7f0a0139;
    public static final int rv_shops = 0x7f0a01b7;
    public static final int rv_wallet = 0x7f0a01ba;
    public static final int sandbox = 0x7f0a0045;
    public static final int satellite = 0x7f0a002f;
    public static final int scratch_view = 0x7f0a010b;
    public static final int screen = 0x7f0a003e;
    public static final int scroll = 0x7f0a0017;
    public static final int scrollView = 0x7f0a0060;
    public static final int scrollable = 0x7f0a0039;
    /**
     * The search_ names, with submit_area, fill 0x0071 to 0x007b (113 to 123), and edit_query sits
     * just below at 0x0070. Within the run, value order does not follow name order:
     * search_src_text is 0x0077 and search_close_btn is 0x0078.
     */
    public static final int search_badge = 0x7f0a0072;
    public static final int search_bar = 0x7f0a0071;
    public static final int search_button = 0x7f0a0073;
    public static final int search_close_btn = 0x7f0a0078;
    public static final int search_edit_frame = 0x7f0a0074;
    public static final int search_go_btn = 0x7f0a007a;
    public static final int search_mag_icon = 0x7f0a0075;
    public static final int search_plate = 0x7f0a0076;
    public static final int search_src_text = 0x7f0a0077;
    public static final int search_voice_btn = 0x7f0a007b;
    public static final int second_row = 0x7f0a013b;
    public static final int section_label = 0x7f0a01b8;
    public static final int select_dialog_listview = 0x7f0a007c;
    public static final int selectionDetails = 0x7f0a0048;
    public static final int separator_prize = 0x7f0a011d;
    public static final int shortcut = 0x7f0a0067;
    public static final int showCustom = 0x7f0a0010;
    public static final int showHome = 0x7f0a0011;
    public static final int showTitle = 0x7f0a0012;
    public static final int slide = 0x7f0a0028;
    public static final int sliding_tabs_feeds_type = 0x7f0a018d;
    public static final int sliding_tabs_type = 0x7f0a01ae;
    /**
     * snackbar_text is 0x01dc (476) and snackbar_action is 0x01dd (477). This is the reverse of
     * the order in which the two names are listed.
     */
    public static final int snackbar_action = 0x7f0a01dd;
    public static final int snackbar_text = 0x7f0a01dc;
    public static final int split_action_bar = 0x7f0a0007;
    /**
     * multiply, screen, src_atop, src_in and src_over fill 0x003d to 0x0041 (61 to 65) in name
     * order.
     */
    public static final int src_atop = 0x7f0a003f;
    public static final int src_in = 0x7f0a0040;
    public static final int src_over = 0x7f0a0041;
    public static final int start = 0x7f0a0026;
    public static final int status_bar_latest_event_content = 0x7f0a01e1;
    public static final int strict_sandbox = 0x7f0a0046;
    public static final int submit_area = 0x7f0a0079;
    public static final int sv_kontakt = 0x7f0a00f8;
    public static final int sv_log = 0x7f0a00f4;
    public static final int sv_shop = 0x7f0a0147;
    public static final int sv_sonic = 0x7f0a00f6;
    public static final int swipe_container = 0x7f0a018a;
    public static final int tabMode = 0x7f0a000c;
    public static final int template_parent_ll = 0x7f0a0235;
    public static final int terrain = 0x7f0a0030;
    public static final int text = 0x7f0a01e9;
    public static final int text2 = 0x7f0a01e7;
    public static final int textSpacerNoButtons = 0x7f0a0061;
    public static final int textView2 = 0x7f0a0114;
    public static final int textView5 = 0x7f0a00cb;
    public static final int text_edit = 0x7f0a0186;
    public static final int textview_1st_bonus_complete = 0x7f0a009d;
    public static final int textview_1st_bonus_day = 0x7f0a009a;
    public static final int textview_1st_bonus_multiple = 0x7f0a009c;
    public static final int textview_2nd_bonus_complete = 0x7f0a00a3;
    public static final int textview_2nd_bonus_day = 0x7f0a00a0;
    public static final int textview_2nd_bonus_multiple = 0x7f0a00a2;
    public static final int textview_3rd_bonus_complete = 0x7f0a00a9;
    public static final int textview_3rd_bonus_day = 0x7f0a00a6;
    public static final int textview_3rd_bonus_multiple = 0x7f0a00a8;
    public static final int textview_4th_bonus_complete = 0x7f0a00af;
    public static final int textview_4th_bonus_day = 0x7f0a00ac;
    public static final int textview_4th_bonus_multiple = 0x7f0a00ae;
    public static final int textview_alipay_account = 0x7f0a024f;
    /**
     * textview_check_in is 0x00b4 (180), in a run from textview_check_in_days_in_row at 0x00b2 to
     * button_close at 0x00ba (178 to 186). view_line at 0x00b5 falls inside that run.
     */
    public static final int textview_check_in = 0x7f0a00b4;
    public static final int textview_check_in_bonus_description = 0x7f0a00b8;
    public static final int textview_check_in_days_in_row = 0x7f0a00b2;
    public static final int textview_check_in_points = 0x7f0a00b6;
    public static final int textview_contact_welnedor = 0x7f0a00de;
    public static final int textview_everyday_check_in_points = 0x7f0a00b7;
    public static final int textview_exchange_status = 0x7f0a0251;
    public static final int textview_hongbao_exchange_action = 0x7f0a01ca;
    public static final int textview_hongbao_process_date = 0x7f0a0250;
    public static final int textview_hongbao_required_points = 0x7f0a01c9;
    public static final int textview_money_exchange = 0x7f0a00d7;
    public static final int textview_phone_signup = 0x7f0a0152;
    public static final int textview_points_cost = 0x7f0a00d8;
    public static final int textview_prize_conditions = 0x7f0a00df;
    public static final int textview_prize_description = 0x7f0a00d9;
    public static final int textview_recent_total_points = 0x7f0a0092;
    public static final int textview_text_or = 0x7f0a00e5;
    public static final int textview_username = 0x7f0a0091;
    public static final int textview_welcome = 0x7f0a0090;
    public static final int time = 0x7f0a01e5;
    public static final int title = 0x7f0a005a;
    public static final int title_template = 0x7f0a005d;
    public static final int top = 0x7f0a0027;
    public static final int topPanel = 0x7f0a005c;
    public static final int triangle = 0x7f0a003b;
    public static final int tv_abstract = 0x7f0a01ff;
    public static final int tv_actionbar_appname = 0x7f0a007d;
    public static final int tv_address = 0x7f0a01ee;
    public static final int tv_advantage_1 = 0x7f0a0105;
    public static final int tv_advantage_2 = 0x7f0a0108;
    public static final int tv_appversion = 0x7f0a0143;
    /**
     * tv_birthdate is 0x00c2 (194) and tv_birthday is 0x015c (348). They are separate constants,
     * and each matches only the view that declares that exact name.
     */
    public static final int tv_birthdate = 0x7f0a00c2;
    public static final int tv_birthday = 0x7f0a015c;
    public static final int tv_category = 0x7f0a01f0;
    public static final int tv_char_count = 0x7f0a00cf;
    public static final int tv_checkin = 0x7f0a01a1;
    public static final int tv_clientsManager = 0x7f0a00f1;
    public static final int tv_contact = 0x7f0a00d1;
    public static final int tv_content_description = 0x7f0a00ce;
    public static final int tv_coupon_amount = 0x7f0a0205;
    public static final int tv_coupon_description = 0x7f0a01fc;
    public static final int tv_coupon_expiry = 0x7f0a01f7;
    public static final int tv_coupon_mall = 0x7f0a01fe;
    public static final int tv_coupon_name = 0x7f0a01f6;
    public static final int tv_coupons = 0x7f0a014f;
    /**
     * tv_current_point and tv_current_point2 are adjacent, at 0x019b and 0x019c (411, 412).
     */
    public static final int tv_current_point = 0x7f0a019b;
    public static final int tv_current_point2 = 0x7f0a019c;
    public static final int tv_date = 0x7f0a0201;
    public static final int tv_description = 0x7f0a011c;
    public static final int tv_feedcount = 0x7f0a022d;
    public static final int tv_feeddate = 0x7f0a01da;
    public static final int tv_feedheading = 0x7f0a0227;
    public static final int tv_feedlist_header = 0x7f0a022e;
    public static final int tv_feeds = 0x7f0a0241;
    public static final int tv_feedsubheading = 0x7f0a0228;
    public static final int tv_feedsubtitle = 0x7f0a01d2;
    public static final int tv_feedtitle = 0x7f0a01d1;
    public static final int tv_gender = 0x7f0a00c0;
    public static final int tv_gifts = 0x7f0a0249;
    public static final int tv_header = 0x7f0a0176;
    public static final int tv_icon = 0x7f0a0167;
    public static final int tv_info = 0x7f0a0203;
    public static final int tv_input = 0x7f0a012a;
    public static final int tv_inviteMessage = 0x7f0a00c6;
    public static final int tv_invitecode = 0x7f0a00c7;
    public static final int tv_kontaktlog = 0x7f0a00f9;
    public static final int tv_location = 0x7f0a00c4;
    public static final int tv_logs = 0x7f0a00f5;
    public static final int tv_loyalty = 0x7f0a01a4;
    public static final int tv_mall_address = 0x7f0a0214;
    public static final int tv_mall_distance = 0x7f0a0212;
    public static final int tv_mall_filter_name = 0x7f0a020b;
    public static final int tv_mall_opening = 0x7f0a0215;
    public static final int tv_mall_point = 0x7f0a020e;
    public static final int tv_malls = 0x7f0a0245;
    public static final int tv_mark_point = 0x7f0a0225;
    public static final int tv_mine = 0x7f0a024d;
    public static final int tv_name = 0x7f0a00be;
    public static final int tv_newuser_create = 0x7f0a0154;
    public static final int tv_or = 0x7f0a00e6;
    public static final int tv_parent = 0x7f0a01db;
    /**
     * A digit suffix does not imply adjacency. tv_points is 0x01f4 (500), while tv_points2 and
     * tv_points3 are 0x021c and 0x021d (540, 541).
     */
    public static final int tv_points = 0x7f0a01f4;
    public static final int tv_points2 = 0x7f0a021c;
    public static final int tv_points3 = 0x7f0a021d;
    public static final int tv_points_to_reach = 0x7f0a0101;
    public static final int tv_privacy = 0x7f0a013f;
    public static final int tv_prize = 0x7f0a010a;
    public static final int tv_prize_condition = 0x7f0a011e;
    public static final int tv_prize_detail = 0x7f0a012e;
    public static final int tv_prize_expiry = 0x7f0a012f;
    public static final int tv_prize_name = 0x7f0a012d;
    public static final int tv_prize_usage = 0x7f0a0131;
    public static final int tv_prizename = 0x7f0a0117;
    public static final int tv_prizepoints = 0x7f0a0118;
    public static final int tv_provider_redirect = 0x7f0a0135;
    public static final int tv_providername = 0x7f0a0116;
    public static final int tv_recommend = 0x7f0a01a9;
    public static final int tv_recommendInfo = 0x7f0a0125;
    public static final int tv_recommendSuccess = 0x7f0a0158;
    public static final int tv_recommendText = 0x7f0a0121;
    public static final int tv_redeemed = 0x7f0a016e;
    public static final int tv_region = 0x7f0a0220;
    public static final int tv_region_selected = 0x7f0a0138;
    public static final int tv_regionname = 0x7f0a007f;
    public static final int tv_sdkLevel = 0x7f0a0144;
    public static final int tv_sent_instruction = 0x7f0a0169;
    public static final int tv_setting = 0x7f0a01ac;
    public static final int tv_share = 0x7f0a0221;
    /**
     * tv_share_point is 0x008b (139) and tv_share_points is 0x0222 (546). The names differ only by
     * a trailing s.
     */
    public static final int tv_share_point = 0x7f0a008b;
    public static final int tv_share_points = 0x7f0a0222;
    public static final int tv_shop_address = 0x7f0a0224;
    public static final int tv_shop_amount = 0x7f0a0217;
    public static final int tv_shop_name = 0x7f0a01f3;
    public static final int tv_shop_point = 0x7f0a022b;
    public static final int tv_shops = 0x7f0a014e;
    public static final int tv_signin = 0x7f0a00e2;
    public static final int tv_smsOverlay = 0x7f0a00ec;
    public static final int tv_soniclog = 0x7f0a00f7;
    public static final int tv_summary = 0x7f0a0178;
    public static final int tv_t_and_c = 0x7f0a015e;
    public static final int tv_terms = 0x7f0a0134;
    public static final int tv_title = 0x7f0a01fb;
    public static final int tv_title_daily_check_in = 0x7f0a01a7;
    public static final int tv_unredeemed = 0x7f0a016d;
    public static final int tv_user_name = 0x7f0a0198;
    public static final int tv_userpoints = 0x7f0a0119;
    public static final int tv_wallet = 0x7f0a019e;
    public static final int tv_wallet_button = 0x7f0a017d;
    public static final int tv_wallet_prize_name = 0x7f0a017a;
    public static final int tv_wallet_prize_points = 0x7f0a017c;
    public static final int tv_wallet_provider_name = 0x7f0a017b;
    public static final int tv_welcome = 0x7f0a0087;
    public static final int underline = 0x7f0a003c;
    public static final int up = 0x7f0a0008;
    public static final int useLogo = 0x7f0a0013;
    public static final int vf_tutorial = 0x7f0a0161;
    public static final int view_base = 0x7f0a008a;
    public static final int view_current_selection = 0x7f0a0137;
    public static final int view_divider = 0x7f0a0132;
    public static final int view_empty = 0x7f0a01fd;
    public static final int view_line = 0x7f0a00b5;
    /**
     * Indexes 0 to 9 go in name order to action_bar_activity_content, action_bar_spinner,
     * action_menu_divider, action_menu_presenter, home, progress_circular, progress_horizontal,
     * split_action_bar, up and view_offset_helper.
     */
    public static final int view_offset_helper = 0x7f0a0009;
    public static final int view_pager = 0x7f0a0083;
    public static final int view_sawtooth = 0x7f0a0130;
    public static final int view_selected = 0x7f0a021f;
    /**
     * view_seperator must be referenced with exactly this spelling. Its value 0x0177 (375) sits
     * between rl_header/tv_header (0x0175, 0x0176) and tv_summary (0x0178).
     */
    public static final int view_seperator = 0x7f0a0177;
    public static final int view_shops_table = 0x7f0a0218;
    public static final int view_spacing = 0x7f0a01f5;
    public static final int viewpager_feeds = 0x7f0a018e;
    public static final int vp_coupons = 0x7f0a014a;
    public static final int vp_prize = 0x7f0a01af;
    public static final int vp_shops_coupons = 0x7f0a0150;
    public static final int vp_wallet = 0x7f0a016f;
    public static final int webview = 0x7f0a0170;
    public static final int withText = 0x7f0a0035;
    /**
     * wrap_content is 0x003a (58) and match_parent is 0x0049 (73). The two layout keywords are not
     * adjacent in value, and the only link between them is their names.
     */
    public static final int wrap_content = 0x7f0a003a;
}
