/*
 * Gives each drawable resource name a fixed int id that the platform's resource APIs accept, so
 * other code can name a drawable by constant instead of by string. The class holds only public
 * static final int fields, with no methods and no state. Every value shares the high bytes 0x7f02
 * and differs only in the low 16 bits. Each entry from 0x0000 through 0x010f appears exactly once.
 * Because these fields are compile-time constants, the Java compiler copies their values into each
 * class that reads them, so a changed id only takes effect in code recompiled against this class.
 */
package com.welnedor.android.shoppingmallandroid;

/**
 * Being final, the class cannot be subclassed, and every member is a static field read as
 * R$drawable.name; for example, R$drawable.icon yields 0x7f020086 without any instance being
 * created.
 */
public final class R$drawable {
    /**
     * From here the low 16 bits count up by one per field in name order. This first field has
     * entry 0x0000 and abc_btn_borderless_material below it has 0x0001. The only break in that
     * order is notification_template_icon_bg further down.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f020000;
    public static final int abc_btn_borderless_material = 0x7f020001;
    public static final int abc_btn_check_material = 0x7f020002;
    /**
     * The _000 and _015 names are separate resources with neighbouring ids, 0x7f020003 and
     * 0x7f020004; nothing in this class ties them together beyond that adjacency.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f020003;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f020004;
    public static final int abc_btn_default_mtrl_shape = 0x7f020005;
    public static final int abc_btn_radio_material = 0x7f020006;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f020007;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f020008;
    public static final int abc_btn_rating_star_off_mtrl_alpha = 0x7f020009;
    public static final int abc_btn_rating_star_on_mtrl_alpha = 0x7f02000a;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f02000b;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f02000c;
    public static final int abc_cab_background_internal_bg = 0x7f02000d;
    public static final int abc_cab_background_top_material = 0x7f02000e;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f02000f;
    public static final int abc_dialog_material_background_dark = 0x7f020010;
    public static final int abc_dialog_material_background_light = 0x7f020011;
    public static final int abc_edit_text_material = 0x7f020012;
    public static final int abc_ic_ab_back_mtrl_am_alpha = 0x7f020013;
    public static final int abc_ic_clear_mtrl_alpha = 0x7f020014;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f020015;
    public static final int abc_ic_go_search_api_mtrl_alpha = 0x7f020016;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f020017;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f020018;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 0x7f020019;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f02001a;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f02001b;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f02001c;
    public static final int abc_ic_search_api_mtrl_alpha = 0x7f02001d;
    public static final int abc_ic_voice_search_api_mtrl_alpha = 0x7f02001e;
    /**
     * Dark and light variants have distinct ids one apart in name order, such as 0x7f02001f for
     * the _dark name and 0x7f020020 for the _light one, so choosing a variant means choosing one
     * of the two constants.
     */
    public static final int abc_item_background_holo_dark = 0x7f02001f;
    public static final int abc_item_background_holo_light = 0x7f020020;
    public static final int abc_list_divider_mtrl_alpha = 0x7f020021;
    public static final int abc_list_focused_holo = 0x7f020022;
    public static final int abc_list_longpressed_holo = 0x7f020023;
    public static final int abc_list_pressed_holo_dark = 0x7f020024;
    public static final int abc_list_pressed_holo_light = 0x7f020025;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f020026;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f020027;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f020028;
    public static final int abc_list_selector_disabled_holo_light = 0x7f020029;
    public static final int abc_list_selector_holo_dark = 0x7f02002a;
    public static final int abc_list_selector_holo_light = 0x7f02002b;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f02002c;
    public static final int abc_popup_background_mtrl_mult = 0x7f02002d;
    public static final int abc_ratingbar_full_material = 0x7f02002e;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f02002f;
    public static final int abc_spinner_textfield_background_material = 0x7f020030;
    public static final int abc_switch_thumb_material = 0x7f020031;
    public static final int abc_switch_track_mtrl_alpha = 0x7f020032;
    public static final int abc_tab_indicator_material = 0x7f020033;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f020034;
    public static final int abc_text_cursor_mtrl_alpha = 0x7f020035;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f020036;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f020037;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f020038;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f020039;
    public static final int abc_textfield_search_material = 0x7f02003a;
    /**
     * The first name without the abc_ prefix takes entry 0x003b (59), directly after
     * abc_textfield_search_material at 0x003a. The prefix plays no part in how ids are numbered;
     * only the name order does.
     */
    public static final int bg2 = 0x7f02003b;
    public static final int bg2_blur = 0x7f02003c;
    public static final int bird_bg_transparent = 0x7f02003d;
    public static final int birdgray = 0x7f02003e;
    public static final int bleenabled = 0x7f02003f;
    public static final int button = 0x7f020040;
    public static final int button_gray = 0x7f020041;
    public static final int calendar = 0x7f020042;
    public static final int cancel = 0x7f020043;
    public static final int checkbox_square = 0x7f020044;
    public static final int checkbox_tick = 0x7f020045;
    public static final int checkin_blue_teeth = 0x7f020046;
    public static final int checkin_continue = 0x7f020047;
    public static final int checkin_share = 0x7f020048;
    public static final int checkin_wallet = 0x7f020049;
    public static final int circle_alert = 0x7f02004a;
    public static final int circle_timer = 0x7f02004b;
    public static final int common_full_open_on_phone = 0x7f02004c;
    public static final int common_ic_googleplayservices = 0x7f02004d;
    /**
     * The 24 common_signin_btn_ ids fill 0x7f02004e through 0x7f020065 without gaps. Each state
     * and theme combination in the names has its own id, so a caller picks the exact constant
     * rather than deriving one variant from another.
     */
    public static final int common_signin_btn_icon_dark = 0x7f02004e;
    public static final int common_signin_btn_icon_disabled_dark = 0x7f02004f;
    public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f020050;
    public static final int common_signin_btn_icon_disabled_focus_light = 0x7f020051;
    public static final int common_signin_btn_icon_disabled_light = 0x7f020052;
    public static final int common_signin_btn_icon_focus_dark = 0x7f020053;
    public static final int common_signin_btn_icon_focus_light = 0x7f020054;
    public static final int common_signin_btn_icon_light = 0x7f020055;
    public static final int common_signin_btn_icon_normal_dark = 0x7f020056;
    public static final int common_signin_btn_icon_normal_light = 0x7f020057;
    public static final int common_signin_btn_icon_pressed_dark = 0x7f020058;
    public static final int common_signin_btn_icon_pressed_light = 0x7f020059;
    public static final int common_signin_btn_text_dark = 0x7f02005a;
    public static final int common_signin_btn_text_disabled_dark = 0x7f02005b;
    public static final int common_signin_btn_text_disabled_focus_dark = 0x7f02005c;
    public static final int common_signin_btn_text_disabled_focus_light = 0x7f02005d;
    public static final int common_signin_btn_text_disabled_light = 0x7f02005e;
    public static final int common_signin_btn_text_focus_dark = 0x7f02005f;
    public static final int common_signin_btn_text_focus_light = 0x7f020060;
    public static final int common_signin_btn_text_light = 0x7f020061;
    public static final int common_signin_btn_text_normal_dark = 0x7f020062;
    public static final int common_signin_btn_text_normal_light = 0x7f020063;
    public static final int common_signin_btn_text_pressed_dark = 0x7f020064;
    public static final int common_signin_btn_text_pressed_light = 0x7f020065;
    public static final int contour_white = 0x7f020066;
    public static final int coupon_sawtooth = 0x7f020067;
    public static final int daily_checkin_background = 0x7f020068;
    public static final int daily_checkin_button = 0x7f020069;
    public static final int daily_checkin_button_pressed = 0x7f02006a;
    public static final int daily_checkin_complete = 0x7f02006b;
    public static final int daily_checkin_day = 0x7f02006c;
    public static final int delete = 0x7f02006d;
    public static final int edittext_border_rounded = 0x7f02006e;
    public static final int empty_list = 0x7f02006f;
    public static final int fab_background = 0x7f020070;
    public static final int faq_arrow_down = 0x7f020071;
    public static final int faq_arrow_down_gray = 0x7f020072;
    public static final int fb_icon = 0x7f020073;
    public static final int feed_arrow = 0x7f020074;
    public static final int feeds_border = 0x7f020075;
    public static final int feeds_heart = 0x7f020076;
    public static final int feeds_heart_white = 0x7f020077;
    public static final int feeds_share = 0x7f020078;
    public static final int feeds_share_white = 0x7f020079;
    public static final int filter_header = 0x7f02007a;
    public static final int fullscreen = 0x7f02007b;
    public static final int gender = 0x7f02007c;
    public static final int gradient_filter_button_bg = 0x7f02007d;
    public static final int gradient_selector = 0x7f02007e;
    public static final int grey_button = 0x7f02007f;
    public static final int hongbao_exchange_banner = 0x7f020080;
    public static final int hongbao_no_bird = 0x7f020081;
    public static final int ic_plusone_medium_off_client = 0x7f020082;
    public static final int ic_plusone_small_off_client = 0x7f020083;
    public static final int ic_plusone_standard_off_client = 0x7f020084;
    public static final int ic_plusone_tall_off_client = 0x7f020085;
    /**
     * The value 0x7f020086 has entry 0x0086, which is 134 in decimal, so icon is the 135th field
     * counting from abc_ab_share_pack_mtrl_alpha at entry 0.
     */
    public static final int icon = 0x7f020086;
    public static final int icon_cross_recommend = 0x7f020087;
    public static final int icon_tick_recommend = 0x7f020088;
    public static final int icon_transparent = 0x7f020089;
    public static final int icon_white = 0x7f02008a;
    public static final int iconlalala = 0x7f02008b;
    public static final int layer_list_progress_bar_daily_check_in = 0x7f02008c;
    public static final int layerlist_logo_action_bar = 0x7f02008d;
    public static final int loading_text = 0x7f02008e;
    public static final int location = 0x7f02008f;
    /**
     * The three numbered loyalty_ groups that start here each hold five consecutive ids:
     * loyalty_adv_ from 0x7f020090, loyalty_badge_ from 0x7f020095 and loyalty_bg_ from
     * 0x7f02009a. For a number n from 0 to 4, loyalty_badge_0 + n equals loyalty_badge_n; for
     * example, n = 3 gives 0x7f020098. Each group's _0 id is exactly 5 above the previous group's,
     * because every group holds five names.
     */
    public static final int loyalty_adv_0_a = 0x7f020090;
    public static final int loyalty_adv_1_a = 0x7f020091;
    public static final int loyalty_adv_2_a = 0x7f020092;
    public static final int loyalty_adv_3_a = 0x7f020093;
    public static final int loyalty_adv_4_a = 0x7f020094;
    public static final int loyalty_badge_0 = 0x7f020095;
    public static final int loyalty_badge_1 = 0x7f020096;
    public static final int loyalty_badge_2 = 0x7f020097;
    public static final int loyalty_badge_3 = 0x7f020098;
    public static final int loyalty_badge_4 = 0x7f020099;
    public static final int loyalty_bg_0 = 0x7f02009a;
    public static final int loyalty_bg_1 = 0x7f02009b;
    public static final int loyalty_bg_2 = 0x7f02009c;
    public static final int loyalty_bg_3 = 0x7f02009d;
    public static final int loyalty_bg_4 = 0x7f02009e;
    /**
     * This group is numbered from 1 instead of 0 and holds only four ids, 0x7f02009f to
     * 0x7f0200a2. Reaching level n from this base takes loyalty_icon_lev_1 + (n - 1); n = 4 gives
     * 0x7f0200a2.
     */
    public static final int loyalty_icon_lev_1 = 0x7f02009f;
    public static final int loyalty_icon_lev_2 = 0x7f0200a0;
    public static final int loyalty_icon_lev_3 = 0x7f0200a1;
    public static final int loyalty_icon_lev_4 = 0x7f0200a2;
    public static final int loyalty_prgbar_shadow = 0x7f0200a3;
    public static final int lucky_draw_bg = 0x7f0200a4;
    public static final int lucky_draw_cover = 0x7f0200a5;
    public static final int mall_background_blue = 0x7f0200a6;
    public static final int mall_background_gray = 0x7f0200a7;
    public static final int mall_background_red = 0x7f0200a8;
    public static final int mall_background_white = 0x7f0200a9;
    public static final int mall_list_blue_drop = 0x7f0200aa;
    public static final int mall_list_lucky_draw = 0x7f0200ab;
    public static final int mall_list_pin = 0x7f0200ac;
    public static final int map_icon_locate = 0x7f0200ad;
    public static final int map_icon_mall = 0x7f0200ae;
    public static final int map_icon_mall_pin = 0x7f0200af;
    public static final int map_icon_mall_pin_grey = 0x7f0200b0;
    public static final int menu_icon_back = 0x7f0200b1;
    public static final int menu_icon_feeds = 0x7f0200b2;
    public static final int menu_icon_filter = 0x7f0200b3;
    public static final int menu_icon_gift = 0x7f0200b4;
    public static final int menu_icon_list = 0x7f0200b5;
    public static final int menu_icon_me = 0x7f0200b6;
    public static final int menu_icon_navigate = 0x7f0200b7;
    public static final int menu_icon_pin = 0x7f0200b8;
    public static final int menu_icon_switch = 0x7f0200b9;
    /**
     * This value, 0x7f02010f, is out of step with its neighbours. It is one above white_button's
     * 0x7f02010e, the last field of the class, while the field below it continues the name-ordered
     * run at 0x7f0200ba. Code must therefore not assume ids rise in name order across this point.
     */
    public static final int notification_template_icon_bg = 0x7f02010f;
    /**
     * Numbering resumes here at entry 0x00ba, one past menu_icon_switch at 0x00b9, as if
     * notification_template_icon_bg were not part of the name-ordered run.
     */
    public static final int point_background_green = 0x7f0200ba;
    public static final int point_background_grey = 0x7f0200bb;
    public static final int powered_by_google_dark = 0x7f0200bc;
    public static final int powered_by_google_light = 0x7f0200bd;
    /**
     * The five progress_bar_lvl_ ids are consecutive from 0x7f0200be. Adding a level n from 0 to 4
     * to progress_bar_lvl_0 gives the matching id; for example, n = 4 gives 0x7f0200c2.
     */
    public static final int progress_bar_lvl_0 = 0x7f0200be;
    public static final int progress_bar_lvl_1 = 0x7f0200bf;
    public static final int progress_bar_lvl_2 = 0x7f0200c0;
    public static final int progress_bar_lvl_3 = 0x7f0200c1;
    public static final int progress_bar_lvl_4 = 0x7f0200c2;
    public static final int qr_code_bg = 0x7f0200c3;
    public static final int recommend_info = 0x7f0200c4;
    public static final int recommend_moment = 0x7f0200c5;
    public static final int recommend_note = 0x7f0200c6;
    public static final int recommend_wechat = 0x7f0200c7;
    public static final int recommend_weibo = 0x7f0200c8;
    public static final int recommend_white = 0x7f0200c9;
    public static final int red_heart_daily_check_in = 0x7f0200ca;
    public static final int resend_sms = 0x7f0200cb;
    public static final int row_bg = 0x7f0200cc;
    public static final int selector_button_click_area_daily_check_in = 0x7f0200cd;
    public static final int selector_button_orange_gray = 0x7f0200ce;
    public static final int selector_checkbox_gray = 0x7f0200cf;
    public static final int selector_circle_button_daily_check_in = 0x7f0200d0;
    public static final int selector_clickable_gray = 0x7f0200d1;
    public static final int selector_close_button_daily_check_in = 0x7f0200d2;
    public static final int selector_edittext_gray = 0x7f0200d3;
    public static final int selector_point_background_blue_gray = 0x7f0200d4;
    public static final int selector_share_button_daily_check_in = 0x7f0200d5;
    public static final int shape_button_wechat_login = 0x7f0200d6;
    public static final int shape_paper_light_blue = 0x7f0200d7;
    public static final int shape_textview_white_border_daily_check_in = 0x7f0200d8;
    public static final int share_button = 0x7f0200d9;
    public static final int sms = 0x7f0200da;
    public static final int snackbar_background = 0x7f0200db;
    public static final int solid_background_red = 0x7f0200dc;
    public static final int splash_tick = 0x7f0200dd;
    public static final int time = 0x7f0200de;
    /**
     * The four tutorial ids run 0x7f0200df to 0x7f0200e2 and are numbered from 1. Page k is
     * tutorial1 + (k - 1); for example, k = 3 gives 0x7f0200e1, which is tutorial3.
     */
    public static final int tutorial1 = 0x7f0200df;
    public static final int tutorial2 = 0x7f0200e0;
    public static final int tutorial3 = 0x7f0200e1;
    public static final int tutorial4 = 0x7f0200e2;
    public static final int user_arrow = 0x7f0200e3;
    /**
     * The user_bg_ ids 0x7f0200e4 to 0x7f0200e8 are followed directly by the five
     * user_bg_lvl_n_bot ids. As a result, user_bg_n + 5 equals user_bg_lvl_n_bot; for example, n =
     * 2 gives 0x7f0200e6 + 5 = 0x7f0200eb.
     */
    public static final int user_bg_0 = 0x7f0200e4;
    public static final int user_bg_1 = 0x7f0200e5;
    public static final int user_bg_2 = 0x7f0200e6;
    public static final int user_bg_3 = 0x7f0200e7;
    public static final int user_bg_4 = 0x7f0200e8;
    public static final int user_bg_lvl_0_bot = 0x7f0200e9;
    public static final int user_bg_lvl_1_bot = 0x7f0200ea;
    public static final int user_bg_lvl_2_bot = 0x7f0200eb;
    public static final int user_bg_lvl_3_bot = 0x7f0200ec;
    public static final int user_bg_lvl_4_bot = 0x7f0200ed;
    public static final int user_female = 0x7f0200ee;
    public static final int user_icon_anonymous = 0x7f0200ef;
    public static final int user_icon_checkin = 0x7f0200f0;
    public static final int user_icon_daily_check_in = 0x7f0200f1;
    public static final int user_icon_edit = 0x7f0200f2;
    public static final int user_icon_loyalty = 0x7f0200f3;
    public static final int user_icon_pen = 0x7f0200f4;
    public static final int user_icon_recommend = 0x7f0200f5;
    public static final int user_icon_settting = 0x7f0200f6;
    public static final int user_icon_wallet = 0x7f0200f7;
    /**
     * The user_lev_ ids start at 0x7f0200f8. They are separated from user_bg_lvl_4_bot at
     * 0x7f0200ed by the ten user_female through user_icon_wallet ids. A lookup indexed by level
     * therefore needs its own base for each group rather than one shared offset.
     */
    public static final int user_lev_0 = 0x7f0200f8;
    public static final int user_lev_1 = 0x7f0200f9;
    public static final int user_lev_2 = 0x7f0200fa;
    public static final int user_lev_3 = 0x7f0200fb;
    public static final int user_lev_4 = 0x7f0200fc;
    public static final int user_male = 0x7f0200fd;
    public static final int user_question_mark = 0x7f0200fe;
    public static final int username = 0x7f0200ff;
    /**
     * The seven vpi__ ids fill 0x7f020100 through 0x7f020106 in name order. The double underscore
     * is part of each name as declared.
     */
    public static final int vpi__tab_indicator = 0x7f020100;
    public static final int vpi__tab_selected_focused_holo = 0x7f020101;
    public static final int vpi__tab_selected_holo = 0x7f020102;
    public static final int vpi__tab_selected_pressed_holo = 0x7f020103;
    public static final int vpi__tab_unselected_focused_holo = 0x7f020104;
    public static final int vpi__tab_unselected_holo = 0x7f020105;
    public static final int vpi__tab_unselected_pressed_holo = 0x7f020106;
    public static final int wallet_gift = 0x7f020107;
    public static final int wallet_redeem = 0x7f020108;
    public static final int wallet_share = 0x7f020109;
    public static final int webview_backbutton = 0x7f02010a;
    public static final int webview_forwardbutton = 0x7f02010b;
    public static final int wechat_login_logo = 0x7f02010c;
    public static final int white_banner = 0x7f02010d;
    /**
     * This field ends the name-ordered run at 0x7f02010e. The largest value in the class,
     * 0x7f02010f, belongs to notification_template_icon_bg above.
     */
    public static final int white_button = 0x7f02010e;
}
