package com.app.matchlove.res;

/**
 * Each nested class holds the integer ids of one Android resource type. Every value uses the
 * packed 0xPPTTEEEE layout: package byte 0x7f, then a type byte shared by the whole nested class,
 * then a 16-bit entry index. A value must equal the id that the packaged resource table holds for
 * that name. Otherwise a lookup through Resources either throws NotFoundException or returns a
 * different resource. Values inside one nested class must stay distinct. The same name in two
 * classes is fine, because the type bytes differ; for example app_name appears in both id and
 * string.
 */
public final class R {
  /**
   * Animation ids, type byte 0x04; 0x7f040000 is 2130968576.
   */
  public static final class anim {
    /**
     * Fields with an initializer are compile-time constants. The compiler copies the number into
     * every class that reads them, so a change here does not reach already compiled callers until
     * they are rebuilt. Worked example: 2130968580 is 0x7f040004, which is package 0x7f, type
     * 0x04, entry 4.
     */
    public static final int camera_pop_in = 2130968580;
    public static final int camera_pop_out = 2130968581;
    public static final int cycle_7 = 2130968582;
    public static final int ring_anim = 2130968589;
    public static final int shake = 2130968590;
    /**
     * Blank final, assigned once in the static block below. Unlike the initialized fields it is
     * not a compile-time constant. It is not inlined into other classes, and it cannot serve as a
     * switch case label or annotation value. Reading it triggers initialization of anim. Dropping
     * the assignment, or assigning it twice, fails compilation.
     */
    public static final int transition_in;
    public static final int transition_out = 2130968602;

    static {
      // Same layout written in hex. 0x7f040019 is 2130968601, entry 25, directly before
      // transition_out at 2130968602 (entry 26).
      transition_in = 0x7f040019;

    }
  }

  /**
   * Drawable ids, type byte 0x02. 0x7f020000 is 2130837504, so arrow_right at 2130837515 is entry
   * 11.
   */
  public static final class drawable {
    public static final int arrow_right = 2130837515;
    public static final int arrow_right_gray = 2130837516;
    public static final int avatar_default;
    public static final int back_arrow = 2130837524;
    public static final int backgound_white = 2130837525;
    public static final int background_gray = 2130837526;
    public static final int bg_img = 2130837530;
    public static final int bottom_card_frame = 2130837544;
    public static final int btn_custom_line_default = 2130837551;
    public static final int btn_custom_line_press = 2130837552;
    public static final int btn_custom_line_selector = 2130837553;
    public static final int btn_gray_rectangle_shape = 2130837555;
    public static final int btn_gray_shape = 2130837556;
    public static final int btn_redenvelop_base = 2130837562;
    public static final int btn_round24_white = 2130837566;
    public static final int btn_selector_left = 2130837574;
    public static final int btn_selector_left_default = 2130837575;
    public static final int btn_selector_left_pressed = 2130837576;
    public static final int btn_selector_lightblue = 2130837577;
    public static final int btn_selector_lightblue_default = 2130837578;
    public static final int btn_selector_lightblue_pressed = 2130837579;
    public static final int btn_selector_main = 2130837581;
    public static final int btn_selector_main_defaullt = 2130837582;
    public static final int btn_selector_main_press = 2130837583;
    public static final int btn_selector_main_round4 = 2130837584;
    public static final int btn_selector_main_round4_defaullt = 2130837585;
    public static final int btn_selector_main_round4_press = 2130837586;
    public static final int btn_selector_orange_light = 2130837587;
    public static final int btn_selector_orange_light_default = 2130837588;
    public static final int btn_selector_orange_light_pressed = 2130837589;
    public static final int btn_selector_purple_rounded = 2130837593;
    public static final int btn_selector_purple_rounded_default_1 = 2130837594;
    public static final int btn_selector_purple_rounded_pressed = 2130837595;
    public static final int btn_selector_red = 2130837596;
    public static final int btn_selector_red_default = 2130837597;
    public static final int btn_selector_red_pressed = 2130837598;
    public static final int btn_selector_right = 2130837605;
    public static final int btn_selector_right_defaullt = 2130837606;
    public static final int btn_selector_right_press = 2130837607;
    public static final int btn_selector_white_gray = 2130837615;
    public static final int btn_selector_white_gray_rectangle = 2130837618;
    public static final int btn_white = 2130837624;
    public static final int btn_white_corner_left = 2130837625;
    public static final int btn_white_corner_left_press = 2130837626;
    public static final int btn_white_corner_left_selector = 2130837627;
    public static final int btn_white_corner_right = 2130837628;
    public static final int btn_white_corner_right_press = 2130837629;
    public static final int btn_white_corner_right_selector = 2130837630;
    public static final int btn_white_corner_top_normal = 2130837631;
    public static final int btn_white_rectangle = 2130837633;
    public static final int card_background_shadow = 2130837646;
    public static final int card_frame = 2130837647;
    public static final int close_icon_white = 2130837660;
    public static final int desktop_notice_bg_male = 2130837666;
    public static final int desktop_notice_btn_female = 2130837667;
    public static final int desktop_notice_line_male = 2130837668;
    public static final int dialog_background = 2130837675;
    public static final int feature_background = 2130837731;
    public static final int img_bg_matchlovesucess = 2130837774;
    public static final int img_left_album = 2130837784;
    public static final int img_left_heartcover = 2130837786;
    public static final int img_loading_error = 2130837790;
    public static final int img_matchavtar_defaultboy = 2130837791;
    public static final int img_matchavtar_defaultgirl = 2130837792;
    public static final int img_matchlove_continuelook = 2130837793;
    public static final int img_matchlove_sendmessage = 2130837794;
    public static final int img_right_heartcover = 2130837795;
    public static final int kirai1 = 2130837810;
    public static final int kirai2 = 2130837811;
    public static final int left_love = 2130837813;
    public static final int lingdang = 2130837818;
    public static final int lingdang0 = 2130837819;
    public static final int load_anim = 2130837820;
    public static final int loading_01 = 2130837821;
    public static final int loading_02 = 2130837822;
    public static final int loading_03 = 2130837823;
    public static final int loading_04 = 2130837824;
    public static final int loading_05 = 2130837825;
    public static final int loading_06 = 2130837826;
    public static final int loading_07 = 2130837827;
    public static final int loading_08 = 2130837828;
    public static final int loading_09 = 2130837829;
    public static final int loading_10 = 2130837830;
    public static final int loading_11 = 2130837831;
    public static final int loading_12 = 2130837832;
    public static final int location = 2130837833;
    public static final int love1 = 2130837841;
    public static final int love2 = 2130837842;
    /**
     * These four are blank finals set in the static block. They cannot be used as switch case
     * labels or annotation values, and each read goes through the field at run time.
     */
    public static final int love_btn;
    public static final int love_btn_press;
    public static final int pass_btn;
    public static final int pass_btn_press;
    public static final int percent_wave = 2130837890;
    public static final int pk_heart = 2130837895;
    public static final int pop_first_normal = 2130837900;
    public static final int pop_first_pressed = 2130837901;
    public static final int pop_first_selector = 2130837902;
    public static final int pop_last_normal = 2130837903;
    public static final int pop_last_pressed = 2130837904;
    public static final int pop_last_selector = 2130837905;
    public static final int pop_middle_normal = 2130837906;
    public static final int pop_middle_pressed = 2130837907;
    public static final int pop_middle_selector = 2130837908;
    public static final int pop_single_normal = 2130837911;
    public static final int pop_single_pressed = 2130837912;
    public static final int pop_single_selector = 2130837913;
    public static final int progress_dialog_basebackgroud = 2130837914;
    public static final int refresh = 2130837937;
    public static final int right_pass = 2130837943;
    public static final int selector_btn_love = 2130837955;
    public static final int selector_btn_pass = 2130837956;
    public static final int selector_button_background = 2130837957;
    public static final int selector_kirai = 2130837961;
    public static final int selector_love = 2130837964;
    public static final int shape_circle_details = 2130837987;
    public static final int shape_matchlove_continuelook_btn_bg = 2130837988;
    public static final int shape_matchlove_sendmessage_btn_bg = 2130837989;
    public static final int test = 2130838028;
    public static final int text_selector_color_custom = 2130838030;
    public static final int title_bg_black = 2130838031;
    public static final int toast_bg_red = 2130838035;
    public static final int top_line = 2130838036;
    public static final int user_close = 2130838066;
    public static final int yuanfen_card_love = 2130838117;

    static {
      // These five fill the blank finals declared above and stay inside the 0x02 type range.
      // avatar_default at 0x7f020010 (2130837520) falls between arrow_right_gray (2130837516) and
      // back_arrow (2130837524). love_btn at 0x7f020153 (2130837843) directly follows love2
      // (2130837842).
      avatar_default = 0x7f020010;
      love_btn = 0x7f020153;
      love_btn_press = 0x7f020154;
      pass_btn = 0x7f02017e;
      pass_btn_press = 0x7f02017f;

    }
  }

  /**
   * Layout ids, type byte 0x03. 0x7f030000 is 2130903040, so activity_crop at 2130903044 is entry
   * 4.
   */
  public static final class layout {
    public static final int activity_crop = 2130903044;
    public static final int activity_photo = 2130903062;
    public static final int app_download_notification = 2130903088;
    public static final int ask_if_uploadavtar_dialog;
    public static final int camera_pop_menu = 2130903091;
    public static final int card_item_layout;
    public static final int dialog_moblie_number_auther = 2130903097;
    public static final int increment_popup_dialog = 2130903113;
    public static final int loadding_progressdialog = 2130903125;
    public static final int matchlovesuccess_widget;
    public static final int notification = 2130903155;
    public static final int notification_down = 2130903156;
    public static final int notification_inc = 2130903157;
    public static final int photo_pager_item = 2130903165;
    public static final int photo_pager_widget = 2130903166;
    public static final int present_vip_dialog = 2130903171;
    public static final int purchase_vip_dialog_tip = 2130903175;
    public static final int push_notify = 2130903176;
    public static final int push_service_tableview = 2130903177;
    public static final int title_top = 2130903184;
    public static final int toast_msg = 2130903185;
    public static final int update_dialog_down = 2130903186;
    public static final int update_dialog_tip = 2130903187;
    public static final int yuanfen_card_widget;

    static {
      // 0x7f030031 is 2130903089. It sits between app_download_notification (2130903088) and
      // camera_pop_menu (2130903091), so it shares no entry with an initialized field.
      ask_if_uploadavtar_dialog = 0x7f030031;
      card_item_layout = 0x7f030034;
      matchlovesuccess_widget = 0x7f030059;
      yuanfen_card_widget = 0x7f0300b5;

    }
  }

  /**
   * View ids, type byte 0x0b. 0x7f0b0000 is 2131427328, so app_logo at 2131427566 is entry 238.
   * Declarations are sorted by name, not by value: app_name_title (2131427565) has a lower id than
   * app_logo, which is declared before it.
   */
  public static final class id {
    public static final int app_logo = 2131427566;
    public static final int app_logo_province = 2131427567;
    public static final int app_name = 2131427568;
    public static final int app_name_title = 2131427565;
    public static final int app_need_size = 2131427571;
    public static final int app_progress = 2131427572;
    public static final int app_size = 2131427570;
    public static final int app_version = 2131427569;
    /**
     * Blank final like the others in this class without an initializer. Its value comes only from
     * the static block further down.
     */
    public static final int btn_ask_avatar_cancel;
    public static final int btn_ask_avatar_ok;
    public static final int btn_camera_pop_album = 2131427428;
    public static final int btn_camera_pop_camera = 2131427427;
    public static final int btn_camera_pop_cancel = 2131427429;
    public static final int btn_desk_push = 2131427810;
    public static final int btn_pay_cancel = 2131427380;
    public static final int btn_pay_ok = 2131427381;
    public static final int btn_present_vip = 2131427797;
    public static final int btn_top_left = 2131427839;
    public static final int btn_top_right = 2131427842;
    public static final int btn_update_down_install = 2131427852;
    public static final int btn_update_tip_ignore = 2131427855;
    public static final int btn_update_tip_update = 2131427856;
    public static final int cardView1;
    public static final int category_header = 2131427361;
    public static final int click_down = 2131427584;
    public static final int click_down_img = 2131427585;
    public static final int click_upload = 2131427573;
    public static final int clipview = 2131427360;
    public static final int close = 2131427612;
    public static final int down_click_linearLayout = 2131427579;
    public static final int downlaod_progress_horizontal = 2131427753;
    public static final int download_app_name = 2131427751;
    public static final int download_app_version = 2131427752;
    public static final int download_icon = 2131427414;
    public static final int download_layout = 2131427747;
    public static final int download_name = 2131427415;
    public static final int friend_icon = 2131427807;
    public static final int hint_for_distance;
    public static final int imageView_love;
    public static final int imageView_main_love_btn;
    public static final int imageView_main_pass_btn;
    public static final int imageView_pass;
    public static final int imgView_anime;
    public static final int imgView_avatar;
    public static final int img_icon = 2131427733;
    public static final int img_match_boyavtar;
    public static final int img_match_girlavtar;
    public static final int img_present_vip_close = 2131427795;
    public static final int img_push_notify_avatar = 2131427804;
    public static final int img_widget_photo_page = 2131427780;
    public static final int layout_custom_toast = 2131427844;
    public static final int layout_title = 2131427838;
    public static final int m_background = 2131427564;
    public static final int main_pass_btn;
    public static final int manage_app = 2131427581;
    public static final int maybe = 2131427586;
    public static final int maybe_list = 2131427587;
    public static final int next_time = 2131427583;
    public static final int notification_background = 2131427728;
    public static final int notification_diffsize = 2131427744;
    public static final int notification_fullsize = 2131427743;
    public static final int notification_icon = 2131427730;
    public static final int notification_layout = 2131427729;
    public static final int notification_name = 2131427732;
    public static final int notification_right = 2131427738;
    public static final int notification_right_left = 2131427739;
    public static final int notification_right_top_left = 2131427740;
    public static final int notification_right_under_left = 2131427742;
    public static final int notification_title = 2131427731;
    public static final int notification_update_icon = 2131427745;
    public static final int notification_update_text = 2131427746;
    public static final int notification_version = 2131427741;
    public static final int other_operation = 2131427580;
    public static final int pgb_update_down = 2131427848;
    public static final int pgb_update_notification = 2131427735;
    public static final int pgb_wait;
    public static final int pgb_widget_photo_loading = 2131427781;
    public static final int rec_install1 = 2131427590;
    public static final int rec_install2 = 2131427596;
    public static final int rec_install3 = 2131427602;
    public static final int rec_install4 = 2131427608;
    public static final int recommend1 = 2131427593;
    public static final int recommend2 = 2131427599;
    public static final int recommend3 = 2131427605;
    public static final int recommend4 = 2131427611;
    public static final int recommend_lin1 = 2131427588;
    public static final int recommend_lin2 = 2131427594;
    public static final int recommend_lin3 = 2131427600;
    public static final int recommend_lin4 = 2131427606;
    public static final int recommend_logo1 = 2131427589;
    public static final int recommend_logo2 = 2131427595;
    public static final int recommend_logo3 = 2131427601;
    public static final int recommend_logo4 = 2131427607;
    public static final int recommend_pro1 = 2131427591;
    public static final int recommend_pro2 = 2131427597;
    public static final int recommend_pro3 = 2131427603;
    public static final int recommend_pro4 = 2131427609;
    public static final int relayout = 2131427433;
    public static final int rl_layout_continuelook;
    public static final int rl_layout_sendmessage;
    public static final int setup_app_name = 2131427755;
    public static final int setup_app_version = 2131427756;
    public static final int setup_icon = 2131427758;
    public static final int setup_layout = 2131427754;
    public static final int setup_message = 2131427757;
    public static final int setup_text = 2131427759;
    public static final int src_pic = 2131427359;
    public static final int status = 2131427748;
    public static final int status1 = 2131427592;
    public static final int status2 = 2131427598;
    public static final int status3 = 2131427604;
    public static final int status4 = 2131427610;
    public static final int status_img = 2131427749;
    public static final int status_txt = 2131427750;
    public static final int tableview_content = 2131427809;
    public static final int tableview_title = 2131427808;
    public static final int tv_auther = 2131427478;
    public static final int tv_cancle = 2131427477;
    public static final int tv_load_content = 2131427659;
    public static final int txt_age;
    public static final int txt_album_count;
    public static final int txt_download_name = 2131427734;
    public static final int txt_location;
    public static final int txt_match_name_notify;
    public static final int txt_name_age;
    public static final int txt_present_vip_info = 2131427796;
    public static final int txt_push_notify_desc = 2131427806;
    public static final int txt_push_notify_title = 2131427805;
    public static final int txt_toast_message = 2131427845;
    public static final int txt_top_center = 2131427841;
    public static final int txt_update_down_speed = 2131427850;
    public static final int txt_update_down_time = 2131427849;
    public static final int txt_update_down_title = 2131427846;
    public static final int txt_update_notification_remaining_time = 2131427736;
    public static final int txt_update_notification_speed = 2131427737;
    public static final int txt_update_tip_feature = 2131427854;
    public static final int txt_update_tip_title = 2131427853;
    public static final int txt_vipserver_power = 2131427419;
    public static final int txt_yfzs_send_dialog_title = 2131427803;
    public static final int upate_operator = 2131427851;
    public static final int upate_state = 2131427847;
    public static final int update = 2131427575;
    public static final int update_msg = 2131427576;
    public static final int update_msg1 = 2131427577;
    public static final int update_msg2 = 2131427578;
    public static final int update_notification_progressbar = 2131427418;
    public static final int update_notification_progressblock = 2131427417;
    public static final int update_notification_progresstext = 2131427416;
    public static final int upload_status = 2131427574;
    public static final int view_top_left = 2131427840;
    public static final int view_top_right = 2131427843;
    public static final int vp_wdiget_photo_page = 2131427782;
    public static final int widget_photo_pager = 2131427382;
    public static final int wifi_download = 2131427582;

    static {
      // Assigns every blank final declared above exactly once. Reading an initialized constant
      // such as app_logo does not run this block; reading any of these fields does. cardView1
      // through main_pass_btn use entries 0x333 to 0x337 (819 to 823). That is above every
      // initialized value in this class, the highest being btn_update_tip_update at 2131427856
      // (entry 528).
      btn_ask_avatar_cancel = 0x7f0b005c;
      btn_ask_avatar_ok = 0x7f0b005d;
      cardView1 = 0x7f0b0333;
      hint_for_distance = 0x7f0b006c;
      imageView_love = 0x7f0b0067;
      imageView_main_love_btn = 0x7f0b0336;
      imageView_main_pass_btn = 0x7f0b0335;
      imageView_pass = 0x7f0b0068;
      imgView_anime = 0x7f0b0334;
      imgView_avatar = 0x7f0b0066;
      img_match_boyavtar = 0x7f0b0154;
      img_match_girlavtar = 0x7f0b0155;
      main_pass_btn = 0x7f0b0337;
      pgb_wait = 0x7f0b01bd;
      rl_layout_continuelook = 0x7f0b0158;
      rl_layout_sendmessage = 0x7f0b0157;
      txt_age = 0x7f0b006b;
      txt_album_count = 0x7f0b006e;
      txt_location = 0x7f0b006d;
      txt_match_name_notify = 0x7f0b0156;
      txt_name_age = 0x7f0b006a;

    }
  }

  /**
   * String ids, type byte 0x08. 0x7f080000 is 2131230720, which is camera_pop_camera, entry 0.
   */
  public static final class string {
    public static final int app_name = 2131230821;
    public static final int btn_open_net = 2131230736;
    public static final int btn_open_net_cancel = 2131230737;
    public static final int camera_pop_album = 2131230721;
    public static final int camera_pop_camera = 2131230720;
    public static final int camera_pop_cancel = 2131230722;
    public static final int crop_cancel = 2131230725;
    public static final int crop_loding = 2131230726;
    public static final int crop_submit = 2131230724;
    public static final int crop_title = 2131230723;
    public static final int dialog_title_err_net = 2131230735;
    public static final int error_request_fail = 2131230733;
    public static final int exciting = 2131230942;
    public static final int felt_nothing = 2131230941;
    public static final int net_unable = 2131230734;
    public static final int net_unable_open_net_success = 2131230740;
    public static final int net_unable_open_netsetting = 2131230741;
    public static final int net_unable_open_netsetting_onpage = 2131230742;
    public static final int net_unable_opening_net = 2131230739;
    public static final int net_unable_prompt = 2131230738;
    public static final int network_error = 2131230940;
    public static final int notify_down = 2131230729;
    public static final int notify_down_fail = 2131230730;
    public static final int notify_down_install = 2131230732;
    public static final int notify_down_success = 2131230731;
    public static final int notify_time_minute = 2131230727;
    public static final int notify_time_second = 2131230728;
    public static final int text_cancle = 2131230754;
    public static final int text_ok = 2131230753;
    public static final int txt_ask_if_uploadavatar = 2131230944;
    public static final int txt_buy_vip = 2131230751;
    /**
     * These three are blank finals although their values are plain decimals in the static block.
     * They are still not compile-time constants, so callers read them at run time.
     */
    public static final int txt_item_age;
    public static final int txt_matchname_after_hint;
    public static final int txt_matchname_before_hint;
    public static final int txt_matchname_default_hint = 2131230948;
    public static final int txt_matchsuccess_hint = 2131230945;
    public static final int txt_vipServer_power = 2131230752;
    public static final int update_down_success = 2131230749;
    public static final int update_fail = 2131230746;
    public static final int update_ignore = 2131230750;
    public static final int update_install = 2131230747;
    public static final int update_now = 2131230748;
    public static final int update_title = 2131230744;
    public static final int update_title_default = 2131230743;
    public static final int update_title_down = 2131230745;
    public static final int yuanfen_already_greet = 2131230937;
    public static final int yuanfen_default_province = 2131230939;
    public static final int yuanfen_find_nearby_people = 2131230938;
    public static final int yuanfen_list_default_age = 2131230936;

    static {
      // Unlike the other static blocks, this one writes the values in decimal. They still use the
      // same packed form: 2131230943 is 0x7f0800df, entry 223, and it falls between the
      // initialized values 2131230942 and 2131230944.
      txt_item_age = 2131230943;
      txt_matchname_after_hint = 2131230947;
      txt_matchname_before_hint = 2131230946;

    }
  }

  /**
   * Style ids, type byte 0x0a. BButton at 2131361792 is 0x7f0a0000, entry 0.
   */
  public static final class style {
    public static final int AppBaseTheme = 2131361815;
    public static final int AppTheme = 2131361816;
    public static final int BButton = 2131361792;
    public static final int BButton_CustomLine = 2131361801;
    public static final int BButton_Left = 2131361802;
    public static final int BButton_LightBlue = 2131361799;
    public static final int BButton_Main = 2131361797;
    public static final int BButton_MainRound4 = 2131361798;
    public static final int BButton_Red = 2131361796;
    public static final int BButton_Right = 2131361803;
    public static final int BButton_RoundedPurple = 2131361800;
    public static final int BButton_White = 2131361795;
    public static final int BButton_WhiteGrayRectangle = 2131361804;
    public static final int MyDialogStyle = 2131361808;
    public static final int NormalButton = 2131361793;
    public static final int NotificationText = 2131361809;
    public static final int NotificationTitle = 2131361810;
    public static final int TTEXT = 2131361811;
    public static final int TTEXT_CustomFull = 2131361814;
    public static final int TTEXT_CustomWrap = 2131361813;
    public static final int TTEXT_WihteWrap = 2131361812;
    public static final int animation_camera_pop_menu = 2131361805;
    /**
     * Blank final. Its value is set in the static block below, so it cannot appear as a switch
     * case label.
     */
    public static final int dialog;
    public static final int myDialogTheme = 2131361794;
    public static final int txt_camera_pop_menu = 2131361806;

    static {
      // 0x7f0a000f is 2131361807, which fills the gap between txt_camera_pop_menu (2131361806) and
      // MyDialogStyle (2131361808).
      dialog = 0x7f0a000f;

    }
  }
}
