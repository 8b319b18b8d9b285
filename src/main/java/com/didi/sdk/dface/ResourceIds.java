/*
 * Groups numeric resource ids into nested holder classes by kind: animations, drawables, layouts,
 * strings, values, views and raw resources. Callers read the ids as static int fields, and no
 * class here has methods or mutable state. Most fields get their number inline and are therefore
 * compile-time constants that the compiler copies into every class that reads them. In every
 * nested class except RawIds, a few fields are declared blank and assigned in that class's static
 * block, so they are read at runtime and only after that nested class has been initialized. Each
 * nested class initializes on its own, and one name can carry different numbers in different
 * classes.
 */
package com.didi.sdk.dface;

/**
 * Declares no fields, methods or initializer of its own, so reading an id through any nested class
 * never initializes this outer class; only the nested class that holds the field is affected.
 */
public final class ResourceIds {
    /**
     * Animation ids; mixes inline constants with two fields assigned in the static block below, so
     * callers get some values baked in at compile time and the other two at runtime.
     */
    public static final class AnimIds {
        /**
         * An inline literal makes this a constant variable: each class that reads it stores
         * 2130968576 in its own bytecode and does not load AnimIds. If this number changes, every
         * class that reads it must be recompiled, or it keeps the old value.
         */
        public static final int abc_fade_in = 2130968576;
        public static final int abc_fade_out = 2130968577;
        public static final int abc_grow_fade_in_from_bottom = 2130968578;
        public static final int abc_popup_enter = 2130968579;
        public static final int abc_popup_exit = 2130968580;
        public static final int abc_shrink_fade_out_from_bottom = 2130968581;
        public static final int abc_slide_in_bottom = 2130968582;
        public static final int abc_slide_in_top = 2130968583;
        public static final int abc_slide_out_bottom = 2130968584;
        public static final int abc_slide_out_top = 2130968585;
        /**
         * Blank final, so it is not a constant expression. Every read loads AnimIds and returns
         * the value set in the static block, and it cannot be used as a case label. For example,
         * case ResourceIds.AnimIds.fade_in compiles, but case
         * ResourceIds.AnimIds.face_plus_leftout does not.
         */
        public static final int face_plus_leftout;
        public static final int face_plus_rightin;
        /**
         * Distinct from abc_fade_in: 2130968611 against 2130968576. Names that differ only by a
         * prefix are separate entries with their own numbers.
         */
        public static final int fade_in = 2130968611;
        public static final int liveness_leftout = 2130968620;
        public static final int liveness_rightin = 2130968621;

        static {
            // Runs once, when AnimIds is first initialized and before any read of these fields
            // returns. Each blank final above must be assigned exactly once on every path through
            // this block. Deleting an assignment, or adding a second one, is a compile error.
            // Moving the value up to the declaration compiles, but it turns the field into an
            // inlined constant.
            face_plus_leftout = 2130968609;
            face_plus_rightin = 2130968610;
        }
    }

    /**
     * Drawable ids. Their numbers do not follow declaration order: item_selected (2130839003) sits
     * between entries in the 2130838160 to 2130838412 range. Code should refer to entries by field
     * name and never assume adjacent declarations hold adjacent numbers.
     */
    public static final class DrawableIds {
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
        public static final int bg_nothing = 2130837592;
        public static final int checkbox_check_status = 2130837746;
        public static final int close_btn_normal1 = 2130837756;
        public static final int common_bg_area_normal = 2130837757;
        public static final int common_bg_area_pressed = 2130837758;
        public static final int common_bg_area_selector = 2130837759;
        public static final int common_blur_bg = 2130837768;
        public static final int common_btn_close_nine = 2130837770;
        public static final int common_btn_orange_normal = 2130837784;
        public static final int common_btn_orange_pressed = 2130837785;
        public static final int common_btn_orange_selector = 2130837786;
        public static final int common_btn_selector = 2130837787;
        public static final int common_btn_white_normal = 2130837791;
        public static final int common_btn_white_pressed = 2130837792;
        public static final int common_btn_white_selector = 2130837793;
        public static final int common_dialog_bg = 2130837796;
        public static final int common_dialog_cancel_guide_icon = 2130837819;
        public static final int common_dialog_icon_address = 2130837820;
        public static final int common_dialog_icon_anzhi = 2130837821;
        public static final int common_dialog_icon_baidu = 2130837822;
        public static final int common_dialog_icon_channel = 2130837824;
        public static final int common_dialog_icon_crash = 2130837826;
        public static final int common_dialog_icon_gps_error = 2130837827;
        public static final int common_dialog_icon_heart = 2130837828;
        public static final int common_dialog_icon_hongbao = 2130837829;
        public static final int common_dialog_icon_huawei = 2130837830;
        public static final int common_dialog_icon_info = 2130837831;
        public static final int common_dialog_icon_jinli = 2130837832;
        public static final int common_dialog_icon_lenovo = 2130837833;
        public static final int common_dialog_icon_meizu = 2130837834;
        public static final int common_dialog_icon_micro_error = 2130837835;
        public static final int common_dialog_icon_pay = 2130837836;
        public static final int common_dialog_icon_price_rising = 2130837837;
        public static final int common_dialog_icon_rongyao = 2130837839;
        public static final int common_dialog_icon_samsung = 2130837840;
        public static final int common_dialog_icon_samsung_s6 = 2130837841;
        public static final int common_dialog_icon_smartisan = 2130837842;
        public static final int common_dialog_icon_tianyu = 2130837845;
        public static final int common_dialog_icon_tuxing = 2130837847;
        public static final int common_dialog_icon_txshoujiguanjia = 2130837848;
        public static final int common_dialog_icon_wandoujia = 2130837849;
        public static final int common_dialog_icon_wifi = 2130837850;
        public static final int common_dialog_icon_yingyongbao = 2130837851;
        public static final int common_download_progressbar = 2130837855;
        public static final int common_icn_information = 2130837859;
        public static final int common_title_bar_btn_back_selector = 2130837872;
        public static final int common_title_bar_ic_back_normal = 2130837873;
        public static final int common_title_bar_ic_back_pressed = 2130837874;
        public static final int common_toast_bg = 2130837877;
        public static final int common_toast_icon_complete = 2130837878;
        public static final int common_toast_icon_error = 2130837879;
        public static final int common_toast_icon_info = 2130837880;
        public static final int dialog_ad_pic_ticket = 2130837919;
        public static final int dialog_bg_weixinpay = 2130837921;
        public static final int dialog_icn_time = 2130837924;
        public static final int dialog_icon_correct = 2130837925;
        public static final int dialog_icon_weixinpay = 2130837926;
        public static final int dialog_info = 2130837927;
        /**
         * Assigned in the static block (2130837986), while its neighbours face_detection_blur_bg
         * and face_detection_start are inline. The four face_ drawables run from 2130837986 to
         * 2130837989, yet only the middle two are compile-time constants.
         */
        public static final int face_detection;
        public static final int face_detection_blur_bg = 2130837987;
        public static final int face_detection_start = 2130837988;
        /**
         * Also assigned in the static block, with 2130837989. A switch over drawable ids can use
         * face_detection_start as a case label but not this field or face_detection.
         */
        public static final int face_not_detection;
        public static final int guide_bg = 2130838096;
        public static final int icon_check_false = 2130838159;
        public static final int icon_check_true = 2130838160;
        /**
         * Declared in name order but numbered out of sequence: 2130839003 is far above the
         * liveness_ entries that follow it, and it sits one below transparent (2130839004) at the
         * end.
         */
        public static final int item_selected = 2130839003;
        public static final int liveness_eye = 2130838412;
        public static final int liveness_eye_open_closed = 2130838413;
        public static final int liveness_faceppinside = 2130838414;
        public static final int liveness_head = 2130838415;
        public static final int liveness_head_down = 2130838416;
        public static final int liveness_head_left = 2130838417;
        public static final int liveness_head_pitch = 2130838418;
        public static final int liveness_head_pitch_down = 2130838419;
        public static final int liveness_head_pitch_up = 2130838420;
        public static final int liveness_head_right = 2130838421;
        public static final int liveness_head_up = 2130838422;
        public static final int liveness_head_yaw = 2130838423;
        public static final int liveness_head_yaw_left = 2130838424;
        public static final int liveness_head_yaw_right = 2130838425;
        public static final int liveness_layout_bottom_tips = 2130838426;
        public static final int liveness_layout_camera_mask = 2130838427;
        public static final int liveness_layout_gradient_back = 2130838428;
        public static final int liveness_layout_head_mask = 2130838429;
        public static final int liveness_left = 2130838430;
        public static final int liveness_mouth = 2130838431;
        public static final int liveness_mouth_open_closed = 2130838432;
        public static final int liveness_phoneimage = 2130838433;
        public static final int liveness_right = 2130838434;
        public static final int liveness_shake_head = 2130838435;
        public static final int liveness_surfacemask = 2130838436;
        public static final int one_face_shape_dot = 2130838647;
        public static final int setting_btn_switch = 2130838847;
        public static final int tencent_log = 2130838913;
        public static final int titlebar_back_normal = 2130838938;
        public static final int titlebar_back_press = 2130838939;
        public static final int titlebar_back_selector = 2130838940;
        public static final int titlebar_close_normal = 2130838941;
        public static final int titlebar_close_press = 2130838942;
        public static final int titlebar_close_selector = 2130838943;
        /**
         * Assigned in the static block (2130838944), while titlebar_voice_normal_close
         * (2130838945) right after it is inline. The split between inline and deferred fields
         * follows neither name nor number order, so each field's kind has to be checked one by
         * one.
         */
        public static final int titlebar_voice_close_selector;
        public static final int titlebar_voice_normal_close = 2130838945;
        public static final int titlebar_voice_open_normal = 2130838946;
        public static final int titlebar_voice_open_press = 2130838947;
        /**
         * Deferred like titlebar_voice_close_selector, with 2130838948. Both selector ids are read
         * at runtime, and the four plain state drawables around them are compile-time constants.
         */
        public static final int titlebar_voice_open_selector;
        public static final int titlebar_voice_press_close = 2130838949;
        public static final int transparent = 2130839004;

        static {
            // Initializes the blank drawable finals when DrawableIds is first touched. Reading an
            // inline DrawableIds constant does not run this block, because that value is already
            // copied into the caller.
            face_detection = 2130837986;
            face_not_detection = 2130837989;
            titlebar_voice_close_selector = 2130838944;
            titlebar_voice_open_selector = 2130838948;
        }
    }

    /**
     * Layout ids. The four blank finals (dispatcher, face_plus_detection,
     * one_face_layout_v_ac_code_view, tencent_detection) get their numbers in the static block.
     * All other layout ids are constants.
     */
    public static final class LayoutIds {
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
        public static final int common_toast = 2130903180;
        /**
         * Blank final set to 2130903201 in the static block. Code that reads it causes LayoutIds
         * to initialize, which inline layout ids such as main never do.
         */
        public static final int dispatcher;
        public static final int face_plus_detection;
        public static final int liveness_detection_step = 2130903261;
        public static final int liveness_layout = 2130903262;
        public static final int main = 2130903263;
        /**
         * Deferred layout id (2130903302). Its number lies between main (2130903263) and
         * select_dialog_item_material (2130903353), which are both inline.
         */
        public static final int one_face_layout_v_ac_code_view;
        public static final int select_dialog_item_material = 2130903353;
        public static final int select_dialog_multichoice_material = 2130903354;
        public static final int select_dialog_singlechoice_material = 2130903355;
        public static final int simple_picker_pop = 2130903358;
        public static final int support_simple_spinner_dropdown_item = 2130903370;
        public static final int tencent_detection;
        /**
         * Same field name as ViewIds.time_picker but a different number (2130903375 here,
         * 2131625614 there). Always qualify it with the nested class: statically importing both
         * and writing time_picker alone is an ambiguous reference and will not compile.
         */
        public static final int time_picker = 2130903375;
        public static final int v_common_dialog = 2130903383;
        public static final int v_common_title_bar = 2130903388;
        public static final int v_drop_down_list_footer = 2130903389;
        public static final int v_drop_down_list_header = 2130903390;
        public static final int view_alert_dialog = 2130903395;

        static {
            // Assigns the four deferred layout ids exactly once, when LayoutIds is initialized.
            // Dropping any of these lines leaves a blank final unassigned, which is a compile
            // error.
            dispatcher = 2130903201;
            face_plus_detection = 2130903207;
            one_face_layout_v_ac_code_view = 2130903302;
            tencent_detection = 2130903372;
        }
    }

    /**
     * String ids. Numbers mostly rise with declaration order, but some entries break the sequence.
     * For example, abc_action_bar_home_description_format (2131165503) sits between
     * abc_action_bar_home_description (2131165184) and abc_action_bar_up_description (2131165185).
     */
    public static final class StringIds {
        public static final int abc_action_bar_home_description = 2131165184;
        /**
         * Numbered 2131165503, and its neighbour abc_action_bar_home_subtitle_description_format
         * is 2131165504. These two form a run separate from the 2131165184 onward block around
         * them.
         */
        public static final int abc_action_bar_home_description_format = 2131165503;
        public static final int abc_action_bar_home_subtitle_description_format = 2131165504;
        public static final int abc_action_bar_up_description = 2131165185;
        public static final int abc_action_menu_overflow_description = 2131165186;
        public static final int abc_action_mode_done = 2131165187;
        public static final int abc_activity_chooser_view_see_all = 2131165188;
        public static final int abc_activitychooserview_choose_application = 2131165189;
        public static final int abc_search_hint = 2131165505;
        public static final int abc_searchview_description_clear = 2131165190;
        public static final int abc_searchview_description_query = 2131165191;
        public static final int abc_searchview_description_search = 2131165192;
        public static final int abc_searchview_description_submit = 2131165193;
        public static final int abc_searchview_description_voice = 2131165194;
        public static final int abc_shareactionprovider_share_with = 2131165195;
        public static final int abc_shareactionprovider_share_with_application = 2131165196;
        public static final int abc_toolbar_collapse_description = 2131165506;
        public static final int alert_cancel = 2131165197;
        public static final int alert_checkbox_text = 2131165198;
        /**
         * alert_cancel and alert_checkbox_text sit at 2131165197 and 2131165198, while
         * alert_gps_text through alert_wifi_unopened_text run from 2131165518 to 2131165522. One
         * alert_ prefix therefore spans two separate number ranges.
         */
        public static final int alert_gps_text = 2131165518;
        public static final int alert_open = 2131165519;
        public static final int alert_setting = 2131165520;
        public static final int alert_wifi_and_gps_unopened_text = 2131165521;
        public static final int alert_wifi_unopened_text = 2131165522;
        public static final int app_name = 2131165200;
        public static final int aufail = 2131165539;
        public static final int authok = 2131165540;
        public static final int back = 2131165203;
        public static final int blink_detection = 2131165569;
        /**
         * Blank final assigned 2131165594 in the static block. Reading it requires StringIds
         * initialization, and the field is unusable as a case label.
         */
        public static final int camera_closed_by_third;
        /**
         * Same name as ViewIds.cancel but not the same id: 2131165249 here, 2131625566 there.
         * Comparing one with the other yields false.
         */
        public static final int cancel = 2131165249;
        public static final int china_mobile = 2131165620;
        public static final int china_telecom = 2131165621;
        public static final int china_unicom = 2131165622;
        public static final int confirm = 2131165690;
        public static final int content_description_close = 2131165695;
        public static final int dialog_btn_good_comment = 2131165725;
        public static final int dialog_btn_next_time_comment = 2131165728;
        public static final int dialog_btn_reject = 2131165730;
        public static final int drop_down_list_footer_default_text = 2131165777;
        public static final int drop_down_list_footer_loading_text = 2131165778;
        public static final int drop_down_list_footer_no_more_text = 2131165779;
        public static final int drop_down_list_header_default_text = 2131165780;
        public static final int drop_down_list_header_loading_text = 2131165781;
        public static final int drop_down_list_header_pull_text = 2131165782;
        public static final int drop_down_list_header_release_text = 2131165783;
        public static final int exit_tip = 2131165806;
        public static final int facelost = 2131165807;
        /**
         * Deferred string (2131165808). It is not the same field as net_error (2131166204) or
         * network_error (2131166206), which hold other numbers.
         */
        public static final int failed_for_network;
        /**
         * The fb_liveness_detection_failed family (2131165809 to 2131165812) is all assigned in
         * the static block. The liveness_detection_failed family without the prefix (2131166000 to
         * 2131166003) is all inline, so a switch can use only the latter group as case labels.
         */
        public static final int fb_liveness_detection_failed;
        public static final int fb_liveness_detection_failed_action_blend;
        public static final int fb_liveness_detection_failed_not_video;
        public static final int fb_liveness_detection_failed_timeout;
        /**
         * Inline constant whose name is spelled fb_netowrk_parse_failed. Callers must use this
         * exact spelling, and it holds a different number (2131165813) from netowrk_parse_failed
         * (2131166205).
         */
        public static final int fb_netowrk_parse_failed = 2131165813;
        public static final int fb_network_error = 2131165814;
        public static final int fb_novalidframe = 2131165815;
        public static final int fb_verify_error = 2131165816;
        public static final int fb_verify_success = 2131165817;
        /**
         * Blank final given 2131165820 in the static block. It sits after the inline
         * fb_verify_success (2131165817) in number order as well as in the declarations.
         */
        public static final int file_invalidate;
        public static final int guide_i_know = 2131165947;
        public static final int guide_page_two_title = 2131165949;
        /**
         * Inline constants 2131166000 to 2131166003, consecutive in the same order as declared.
         * Each is a separate id from its fb_ counterpart above, even though the suffixes match.
         */
        public static final int liveness_detection_failed = 2131166000;
        public static final int liveness_detection_failed_action_blend = 2131166001;
        public static final int liveness_detection_failed_not_video = 2131166002;
        public static final int liveness_detection_failed_timeout = 2131166003;
        public static final int loading_confirm = 2131166005;
        public static final int loading_text = 2131166006;
        public static final int locate_how_to_open = 2131166010;
        public static final int locate_net_error_txt = 2131166011;
        public static final int locate_net_failed_txt = 2131166012;
        public static final int locate_pem_instruct = 2131166013;
        public static final int locate_pem_txt = 2131166014;
        public static final int media_no_voice = 2131166111;
        public static final int mouth_detection = 2131166194;
        /**
         * Deferred (2131166204), directly below netowrk_parse_failed (2131166205) and
         * network_error (2131166206), which are both inline. The three are different ids despite
         * similar names.
         */
        public static final int net_error;
        public static final int netowrk_parse_failed = 2131166205;
        public static final int network_error = 2131166206;
        public static final int novalidframe = 2131166219;
        public static final int omegasdk_name = 2131166235;
        public static final int pos_detection = 2131166352;
        /**
         * Blank final assigned 2131166382. read_pin_text below (2131166386) is deferred the same
         * way.
         */
        public static final int put_face_in_mask;
        public static final int read_pin_text;
        public static final int setting = 2131166481;
        public static final int steps = 2131166523;
        public static final int tencent_brand = 2131166530;
        public static final int time_picker_cancel = 2131166536;
        public static final int time_picker_hour = 2131166541;
        public static final int time_picker_leave_day = 2131166545;
        public static final int time_picker_min = 2131166546;
        public static final int time_picker_now = 2131166547;
        public static final int time_picker_yes = 2131166549;
        public static final int timeout = 2131166550;
        public static final int tipblink = 2131166555;
        public static final int tippose = 2131166556;
        public static final int tipsmouth = 2131166557;
        /**
         * Deferred string id, spelled updaloadding_for_compare, assigned 2131166613 in the static
         * block.
         */
        public static final int updaloadding_for_compare;
        public static final int verify_error = 2131166631;
        public static final int verify_success = 2131166632;

        static {
            // Assigns every blank StringIds final once, at class initialization. The values range
            // from 2131165594 to 2131166613 and interleave with the inline constants rather than
            // forming their own block.
            camera_closed_by_third = 2131165594;
            failed_for_network = 2131165808;
            fb_liveness_detection_failed = 2131165809;
            fb_liveness_detection_failed_action_blend = 2131165810;
            fb_liveness_detection_failed_not_video = 2131165811;
            fb_liveness_detection_failed_timeout = 2131165812;
            file_invalidate = 2131165820;
            net_error = 2131166204;
            put_face_in_mask = 2131166382;
            read_pin_text = 2131166386;
            updaloadding_for_compare = 2131166613;
        }
    }

    /**
     * Value ids. From liveness_eye_blink (2131099653) to model (2131099665), the numbers rise by
     * one in declaration order with no gaps, even though about half the fields are deferred. The
     * two tencent_ entries follow at 2131099676 and 2131099677.
     */
    public static final class ValueIds {
        /**
         * Blank final assigned 2131099653, the lowest number in this class. liveness_failed,
         * declared next, is inline at 2131099654.
         */
        public static final int liveness_eye_blink;
        public static final int liveness_failed = 2131099654;
        public static final int liveness_failed_actionblend = 2131099655;
        public static final int liveness_failed_timeout = 2131099656;
        public static final int liveness_main = 2131099657;
        public static final int liveness_mouth_open;
        /**
         * Assigned 2131099659 in the static block, the same number RawIds.liveness_next_step holds
         * inline. At runtime the two fields compare equal, but only the RawIds field can appear as
         * a case label.
         */
        public static final int liveness_next_step;
        public static final int liveness_pitch_down;
        /**
         * Inline (2131099661), while its pair liveness_pitch_down (2131099660) is deferred. A
         * switch over these pitch ids can label the up case but not the down case.
         */
        public static final int liveness_pitch_up = 2131099661;
        public static final int liveness_success = 2131099662;
        /**
         * liveness_yaw_left and liveness_yaw_right are both deferred, at 2131099663 and
         * 2131099664, and liveness_success between the pitch and yaw groups is inline at
         * 2131099662.
         */
        public static final int liveness_yaw_left;
        public static final int liveness_yaw_right;
        public static final int model = 2131099665;
        /**
         * Named tencent_countdow and distinct from tencent_countdown below: this one is inline at
         * 2131099676, that one is deferred at 2131099677. Swapping the two names changes which
         * number a caller gets.
         */
        public static final int tencent_countdow = 2131099676;
        public static final int tencent_countdown;

        static {
            // Assigns the deferred value ids when ValueIds is initialized. Every number here lies
            // inside the run from 2131099653 to 2131099677 used by the inline fields.
            liveness_eye_blink = 2131099653;
            liveness_mouth_open = 2131099658;
            liveness_next_step = 2131099659;
            liveness_pitch_down = 2131099660;
            liveness_yaw_left = 2131099663;
            liveness_yaw_right = 2131099664;
            tencent_countdown = 2131099677;
        }
    }

    /**
     * View ids. Most are inline. The rest are assigned in the static block at the end, including
     * code1 to code4, dot1 to dot4, the containers ll_code, ll_dot and rl, and several title bar
     * and prompt views.
     */
    public static final class ViewIds {
        public static final int action_bar = 2131624028;
        public static final int action_bar_activity_content = 2131623936;
        public static final int action_bar_container = 2131624027;
        public static final int action_bar_root = 2131624023;
        public static final int action_bar_spinner = 2131623937;
        public static final int action_bar_subtitle = 2131624000;
        public static final int action_bar_title = 2131623999;
        public static final int action_button = 2131625565;
        public static final int action_context_bar = 2131624029;
        public static final int action_menu_divider = 2131623938;
        public static final int action_menu_presenter = 2131623939;
        public static final int action_mode_bar = 2131624025;
        public static final int action_mode_bar_stub = 2131624024;
        public static final int action_mode_close_button = 2131624001;
        public static final int activity_chooser_view_content = 2131624002;
        public static final int alertTitle = 2131624012;
        public static final int always = 2131623977;
        /**
         * Deferred view id (2131624792), part of a group at 2131624788 to 2131624794 with
         * textureview, title_bar_right_voice, tv_prompt_text, tv_prepare_error_text, start1 and
         * start2, all assigned in the static block.
         */
        public static final int ar_head_mask;
        public static final int bar_top_line = 2131625568;
        public static final int beginning = 2131623974;
        public static final int btnCancel = 2131624752;
        public static final int btnFirst = 2131625632;
        public static final int btnOnlySubmit = 2131625628;
        public static final int btnSecond = 2131625633;
        public static final int btnSubmit = 2131625630;
        public static final int btnThird = 2131625634;
        public static final int btns = 2131624981;
        public static final int buttonPanel = 2131624018;
        public static final int button_negative = 2131624982;
        public static final int button_neutral = 2131624983;
        public static final int button_positive = 2131624984;
        /**
         * Blank final set to 2131625088, one above info (2131625087), which is inline.
         */
        public static final int camPreview;
        /**
         * View id named cancel (2131625566). StringIds.cancel is a different number, so a view
         * lookup must use this class's field, not the string one.
         */
        public static final int cancel = 2131625566;
        public static final int checkbox = 2131624020;
        public static final int checkbox_layout = 2131624980;
        /**
         * code1 to code4 get consecutive numbers 2131625331 to 2131625334 in the static block,
         * with ll_code at 2131625330 just before them. Each is still read by its own field,
         * because no code here computes one id from another.
         */
        public static final int code1;
        public static final int code2;
        public static final int code3;
        public static final int code4;
        public static final int code_view;
        public static final int collapseActionView = 2131623978;
        public static final int common_title_bar_left_img = 2131624923;
        public static final int common_title_bar_line = 2131624928;
        public static final int common_title_bar_middle_tv = 2131624925;
        public static final int common_title_bar_right_tv = 2131624926;
        public static final int content = 2131624976;
        public static final int contentPanel = 2131624013;
        public static final int content_view = 2131624978;
        public static final int custom = 2131624017;
        public static final int customPanel = 2131624016;
        public static final int day_picker = 2131625608;
        public static final int decor_content_parent = 2131624026;
        public static final int default_activity_button = 2131624005;
        public static final int detection_step_image = 2131625076;
        public static final int detection_step_linear = 2131625074;
        public static final int detection_step_name = 2131625075;
        public static final int detection_step_timeout = 2131625086;
        public static final int detection_step_timeoutLinear = 2131625085;
        public static final int dialog = 2131623986;
        public static final int dialog_common_area = 2131625626;
        public static final int disableHome = 2131623955;
        /**
         * dot1 to dot4 are assigned 2131625326 to 2131625329, between ll_dot (2131625325) and
         * ll_code (2131625330), and rl is 2131625324 just below them.
         */
        public static final int dot1;
        public static final int dot2;
        public static final int dot3;
        public static final int dot4;
        public static final int drop_down_list_footer_button = 2131625655;
        public static final int drop_down_list_footer_progress_bar = 2131625654;
        public static final int drop_down_list_header_default_text = 2131625659;
        public static final int drop_down_list_header_default_text_layout = 2131625657;
        public static final int drop_down_list_header_image = 2131625658;
        public static final int drop_down_list_header_progress_bar = 2131625656;
        public static final int drop_down_list_header_second_text = 2131625660;
        public static final int dropdown = 2131623987;
        public static final int edit_query = 2131624030;
        public static final int end = 2131623975;
        public static final int expand_activities_button = 2131624003;
        public static final int expanded_menu = 2131624019;
        public static final int home = 2131623941;
        public static final int homeAsUp = 2131623956;
        public static final int hour_picker = 2131625609;
        public static final int icon = 2131624007;
        /**
         * Blank final assigned 2131624762, next to title_bar_left_back (2131624761), user_name
         * (2131624763) and start_detect (2131624764), which are also deferred.
         */
        public static final int id_confirmed;
        public static final int ifRoom = 2131623979;
        public static final int image = 2131624004;
        public static final int image_icon = 2131624974;
        public static final int imgViewCloseDialog = 2131625635;
        public static final int imgViewIcon = 2131624929;
        public static final int info = 2131625087;
        public static final int layoutOnlySubmitBtn = 2131625627;
        public static final int layoutRoot = 2131624685;
        public static final int layoutSubmitCancelBtn = 2131625629;
        public static final int layoutThreeBtn = 2131625631;
        public static final int layoutTitleContent = 2131625623;
        public static final int leftTop = 2131623988;
        public static final int listMode = 2131623952;
        public static final int list_item = 2131624006;
        public static final int liveness_layout_bottom_tips_head = 2131625083;
        public static final int liveness_layout_facemask = 2131625079;
        public static final int liveness_layout_first_layout = 2131625081;
        public static final int liveness_layout_head_mask = 2131625080;
        public static final int liveness_layout_promptText = 2131625084;
        public static final int liveness_layout_rootRel = 2131625077;
        public static final int liveness_layout_second_layout = 2131625082;
        public static final int liveness_layout_textureview = 2131625078;
        public static final int ll_code;
        public static final int ll_dot;
        public static final int main_pos_layout = 2131625073;
        public static final int middle = 2131623976;
        public static final int minute_picker = 2131625610;
        public static final int multiply = 2131623994;
        public static final int never = 2131623980;
        public static final int none = 2131623957;
        public static final int normal = 2131623953;
        public static final int parentPanel = 2131624009;
        public static final int progress = 2131624648;
        public static final int progress_circular = 2131623947;
        public static final int progress_horizontal = 2131623948;
        public static final int radio = 2131624022;
        public static final int rightTop = 2131623989;
        public static final int rl;
        public static final int rl_progress = 2131625604;
        public static final int screen = 2131623995;
        public static final int scrollView = 2131624014;
        public static final int search_badge = 2131624032;
        public static final int search_bar = 2131624031;
        public static final int search_button = 2131624033;
        public static final int search_close_btn = 2131624038;
        public static final int search_edit_frame = 2131624034;
        public static final int search_go_btn = 2131624040;
        public static final int search_mag_icon = 2131624035;
        public static final int search_plate = 2131624036;
        public static final int search_src_text = 2131624037;
        public static final int search_voice_btn = 2131624041;
        public static final int select_dialog_listview = 2131624042;
        public static final int shortcut = 2131624021;
        public static final int showCustom = 2131623958;
        public static final int showHome = 2131623959;
        public static final int showTitle = 2131623960;
        public static final int simple_picker = 2131625564;
        public static final int split_action_bar = 2131623949;
        public static final int src_atop = 2131623996;
        public static final int src_in = 2131623997;
        public static final int src_over = 2131623998;
        /**
         * start1 and start2 are deferred at 2131624793 and 2131624794. start_detect (2131624764)
         * is a separate id despite the shared prefix.
         */
        public static final int start1;
        public static final int start2;
        public static final int start_detect;
        public static final int subContent = 2131624931;
        public static final int submit_area = 2131624039;
        public static final int tabMode = 2131623954;
        public static final int textSpacerNoButtons = 2131624015;
        /**
         * Deferred view id 2131624788, not the same as liveness_layout_textureview (2131625078),
         * which is inline. The two names refer to different views.
         */
        public static final int textureview;
        public static final int text_message = 2131624977;
        public static final int text_title = 2131624975;
        /**
         * View id time_picker (2131625614), not interchangeable with LayoutIds.time_picker
         * (2130903375).
         */
        public static final int time_picker = 2131625614;
        public static final int title = 2131624008;
        public static final int title_bar_layout_above = 2131624760;
        /**
         * title_bar_left_back (2131624761) and title_bar_right_voice (2131624789) are deferred,
         * while the common_title_bar_ view ids are inline constants.
         */
        public static final int title_bar_left_back;
        public static final int title_bar_right_voice;
        public static final int title_template = 2131624011;
        /**
         * tv_count_down (2131625422), tv_prepare_error_text (2131624791) and tv_prompt_text
         * (2131624790) are all deferred. Their numbers fall into two separate ranges.
         */
        public static final int tv_count_down;
        public static final int tv_prepare_error_text;
        public static final int tv_prompt_text;
        public static final int topPanel = 2131624010;
        public static final int txtViewContent = 2131624930;
        public static final int txtViewOnlyContent = 2131625625;
        public static final int txtViewTitle = 2131625624;
        public static final int up = 2131623951;
        public static final int useLogo = 2131623961;
        public static final int user_name;
        public static final int withText = 2131623981;
        public static final int wrap_content = 2131623990;
        public static final int yes = 2131625567;

        static {
            // Runs once, when ViewIds is first initialized, and assigns each blank view id
            // declared above. A field added without an initializer must get exactly one assignment
            // here, or the class will not compile.
            ar_head_mask = 2131624792;
            camPreview = 2131625088;
            code1 = 2131625331;
            code2 = 2131625332;
            code3 = 2131625333;
            code4 = 2131625334;
            code_view = 2131625603;
            dot1 = 2131625326;
            dot2 = 2131625327;
            dot3 = 2131625328;
            dot4 = 2131625329;
            id_confirmed = 2131624762;
            ll_code = 2131625330;
            ll_dot = 2131625325;
            rl = 2131625324;
            start1 = 2131624793;
            start2 = 2131624794;
            start_detect = 2131624764;
            textureview = 2131624788;
            title_bar_left_back = 2131624761;
            title_bar_right_voice = 2131624789;
            tv_count_down = 2131625422;
            tv_prepare_error_text = 2131624791;
            tv_prompt_text = 2131624790;
            user_name = 2131624763;
        }
    }

    /**
     * Raw resources (voice prompts). liveness_next_step has the same id as in ValueIds.
     */
    public static final class RawIds {
        /**
         * Inline literal, so this is a compile-time constant copied into callers and usable as a
         * case label. Reading it never initializes RawIds, which has no static block.
         */
        public static final int liveness_next_step = 2131099659;
    }
}
