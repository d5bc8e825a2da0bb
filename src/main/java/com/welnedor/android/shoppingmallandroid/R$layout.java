package com.welnedor.android.shoppingmallandroid;

public final class R$layout {
    /**
     * This first field has entry 0, and each field below it adds one. For example,
     * abc_action_menu_item_layout, five lines down, is 0x7f030004.
     */
    public static final int abc_action_bar_title_item = 0x7f030000;
    public static final int abc_action_bar_up_container = 0x7f030001;
    public static final int abc_action_bar_view_list_nav_layout = 0x7f030002;
    public static final int abc_action_menu_item_layout = 0x7f030003;
    public static final int abc_action_menu_layout = 0x7f030004;
    public static final int abc_action_mode_bar = 0x7f030005;
    public static final int abc_action_mode_close_item_material = 0x7f030006;
    public static final int abc_activity_chooser_view = 0x7f030007;
    public static final int abc_activity_chooser_view_list_item = 0x7f030008;
    public static final int abc_alert_dialog_material = 0x7f030009;
    public static final int abc_dialog_title_material = 0x7f03000a;
    public static final int abc_expanded_menu_layout = 0x7f03000b;
    public static final int abc_list_menu_item_checkbox = 0x7f03000c;
    public static final int abc_list_menu_item_icon = 0x7f03000d;
    public static final int abc_list_menu_item_layout = 0x7f03000e;
    public static final int abc_list_menu_item_radio = 0x7f03000f;
    public static final int abc_popup_menu_item_layout = 0x7f030010;
    public static final int abc_screen_content_include = 0x7f030011;
    public static final int abc_screen_simple = 0x7f030012;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f030013;
    public static final int abc_screen_toolbar = 0x7f030014;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f030015;
    public static final int abc_search_view = 0x7f030016;
    public static final int abc_select_dialog_material = 0x7f030017;
    public static final int abc_simple_dropdown_hint = 0x7f030018;
    /**
     * The first name without the abc_ prefix takes entry 0x19 (25), directly after
     * abc_simple_dropdown_hint at 0x18. The prefix plays no part in the numbering.
     */
    public static final int actionbar_custom = 0x7f030019;
    public static final int actionbar_custom_center = 0x7f03001a;
    /**
     * The 32 activity_ layouts fill 0x7f03001b through 0x7f03003a without gaps. activity_check_in
     * is the first of them and activity_zoom_image the last.
     */
    public static final int activity_check_in = 0x7f03001b;
    public static final int activity_check_in_history = 0x7f03001c;
    public static final int activity_daily_check_in = 0x7f03001d;
    public static final int activity_edit_name = 0x7f03001e;
    public static final int activity_faq = 0x7f03001f;
    public static final int activity_feed_back = 0x7f030020;
    public static final int activity_hongbao_history = 0x7f030021;
    public static final int activity_hongbao_redeem = 0x7f030022;
    public static final int activity_login = 0x7f030023;
    public static final int activity_logs = 0x7f030024;
    public static final int activity_loyalty = 0x7f030025;
    public static final int activity_lucky_draw = 0x7f030026;
    public static final int activity_main = 0x7f030027;
    public static final int activity_mall_page = 0x7f030028;
    public static final int activity_map = 0x7f030029;
    public static final int activity_privacy = 0x7f03002a;
    public static final int activity_prize = 0x7f03002b;
    public static final int activity_recommend = 0x7f03002c;
    public static final int activity_redeem = 0x7f03002d;
    public static final int activity_region_selecter = 0x7f03002e;
    public static final int activity_register = 0x7f03002f;
    public static final int activity_setting = 0x7f030030;
    public static final int activity_shop_page = 0x7f030031;
    public static final int activity_shops_coupons = 0x7f030032;
    public static final int activity_signup = 0x7f030033;
    public static final int activity_tabs = 0x7f030034;
    public static final int activity_tutorial = 0x7f030035;
    public static final int activity_user = 0x7f030036;
    public static final int activity_verify_sms = 0x7f030037;
    public static final int activity_wallet = 0x7f030038;
    public static final int activity_web_view = 0x7f030039;
    public static final int activity_zoom_image = 0x7f03003a;
    public static final int button_wechat_login = 0x7f03003b;
    public static final int card_coupon = 0x7f03003c;
    public static final int card_coupon_prize = 0x7f03003d;
    public static final int card_faq = 0x7f03003e;
    public static final int card_wallet = 0x7f03003f;
    public static final int design_navigation_item = 0x7f030040;
    public static final int design_navigation_item_header = 0x7f030041;
    public static final int design_navigation_item_separator = 0x7f030042;
    public static final int design_navigation_item_subheader = 0x7f030043;
    public static final int design_navigation_menu = 0x7f030044;
    public static final int dialog_circular_progress = 0x7f030045;
    public static final int dialog_editinvitecode = 0x7f030046;
    public static final int dialog_picker = 0x7f030047;
    public static final int dialog_textedit = 0x7f030048;
    public static final int flipper_tutorial = 0x7f030049;
    /**
     * The 16 fragment_ ids run from 0x7f03004a to 0x7f030059. The fragment_prize_list_ names sit
     * inside that run in name order, not in a separate block.
     */
    public static final int fragment_coupon_list = 0x7f03004a;
    public static final int fragment_default_feeds = 0x7f03004b;
    public static final int fragment_favourite_feeds = 0x7f03004c;
    public static final int fragment_feeds = 0x7f03004d;
    public static final int fragment_mall_list = 0x7f03004e;
    public static final int fragment_mall_page = 0x7f03004f;
    public static final int fragment_me = 0x7f030050;
    public static final int fragment_prize_list = 0x7f030051;
    public static final int fragment_prize_list_coupon_prizes = 0x7f030052;
    public static final int fragment_prize_list_hongbao = 0x7f030053;
    public static final int fragment_prize_list_point_prizes = 0x7f030054;
    public static final int fragment_prize_list_shop_prizes = 0x7f030055;
    public static final int fragment_shop_list = 0x7f030056;
    public static final int fragment_tabs = 0x7f030057;
    public static final int fragment_tenant_feeds = 0x7f030058;
    public static final int fragment_wallet = 0x7f030059;
    public static final int getui_notification = 0x7f03005a;
    public static final int header_listview = 0x7f03005b;
    public static final int hongbao_envelop = 0x7f03005c;
    public static final int image_empty_hongbao_history = 0x7f03005d;
    public static final int image_empty_list = 0x7f03005e;
    public static final int item_zoomimage = 0x7f03005f;
    /**
     * layout_snackbar (0x7f030060) and layout_snackbar_include (0x7f030061) are distinct resources
     * with ids one apart, so passing one where the other is expected selects a different layout.
     */
    public static final int layout_snackbar = 0x7f030060;
    public static final int layout_snackbar_include = 0x7f030061;
    public static final int layout_tab_icon = 0x7f030062;
    public static final int layout_tab_text = 0x7f030063;
    public static final int login_page_item = 0x7f030064;
    /**
     * The eight notification_ layouts occupy 0x7f030065 through 0x7f03006c in name order.
     */
    public static final int notification_media_action = 0x7f030065;
    public static final int notification_media_cancel_action = 0x7f030066;
    public static final int notification_template_big_media = 0x7f030067;
    public static final int notification_template_big_media_narrow = 0x7f030068;
    public static final int notification_template_lines = 0x7f030069;
    public static final int notification_template_media = 0x7f03006a;
    public static final int notification_template_part_chronometer = 0x7f03006b;
    public static final int notification_template_part_time = 0x7f03006c;
    /**
     * The 19 row_ ids run from 0x7f03006d to 0x7f03007f. Names that share a stem, such as row_shop
     * and row_shop_feeds, still get separate ids in name order.
     */
    public static final int row_baidumap = 0x7f03006d;
    public static final int row_category = 0x7f03006e;
    public static final int row_check_in_history = 0x7f03006f;
    public static final int row_coupon = 0x7f030070;
    public static final int row_coupon_feeds = 0x7f030071;
    public static final int row_coupon_prize = 0x7f030072;
    public static final int row_feeds = 0x7f030073;
    public static final int row_mall = 0x7f030074;
    public static final int row_mall_coupons = 0x7f030075;
    public static final int row_mall_filter = 0x7f030076;
    public static final int row_mall_header = 0x7f030077;
    public static final int row_mall_shops = 0x7f030078;
    public static final int row_prize = 0x7f030079;
    public static final int row_region = 0x7f03007a;
    public static final int row_share = 0x7f03007b;
    public static final int row_shop = 0x7f03007c;
    public static final int row_shop_feeds = 0x7f03007d;
    public static final int row_shop_suggest = 0x7f03007e;
    public static final int row_shop_suggest_feeds = 0x7f03007f;
    public static final int rv_mall_feeds = 0x7f030080;
    public static final int select_dialog_item_material = 0x7f030081;
    public static final int select_dialog_multichoice_material = 0x7f030082;
    public static final int select_dialog_singlechoice_material = 0x7f030083;
    public static final int support_simple_spinner_dropdown_item = 0x7f030084;
    /**
     * The eight template_ ids follow spelled-out name order, not the number word in each name.
     * template_fiveimage is 0x7f030085, template_oneimage1 is 0x7f030088 and template_twoimage is
     * last at 0x7f03008c. Choosing a template from a count therefore needs an explicit mapping
     * rather than arithmetic on these ids.
     */
    public static final int template_fiveimage = 0x7f030085;
    public static final int template_fourimage1 = 0x7f030086;
    public static final int template_fourimage2 = 0x7f030087;
    public static final int template_oneimage1 = 0x7f030088;
    public static final int template_oneimage2 = 0x7f030089;
    public static final int template_threeimage1 = 0x7f03008a;
    public static final int template_threeimage2 = 0x7f03008b;
    public static final int template_twoimage = 0x7f03008c;
    public static final int view_shops_table = 0x7f03008d;
    public static final int view_tabs_empty = 0x7f03008e;
    public static final int view_tabs_menu = 0x7f03008f;
    /**
     * This last field holds 0x7f030090. Its low bits, 0x90 or 144, also equal the number of fields
     * above it, since the run starts at entry 0 with no gaps.
     */
    public static final int viewholder_row_hongbao_history = 0x7f030090;
}
