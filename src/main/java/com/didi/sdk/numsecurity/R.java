package com.didi.sdk.numsecurity;

public final class R {
    public R() {
    }

    public static final class color {
        public static final int ns_bg_transparent = 2131558665;
        public static final int ns_cp_normal_text_color = 2131558666;
        public static final int ns_deep_orange_text_color = 2131558667;
        public static final int ns_hint_text_color = 2131558668;
        public static final int ns_negative_normal = 2131558669;
        public static final int ns_negative_press = 2131558670;
        public static final int ns_negative_stroke = 2131558671;
        public static final int ns_negative_text_disabled = 2131558672;
        public static final int ns_negative_text_normal = 2131558673;
        public static final int ns_orange = 2131558674;
        public static final int ns_positive_disabled_bg = 2131558675;
        public static final int ns_positive_press = 2131558676;
        public static final int ns_voip_bg = 2131558677;
        public static final int ns_voip_name_color = 2131558678;
        public static final int ns_voip_tip_color = 2131558679;
        public static final int ns_voip_tip_unable_color = 2131558680;
        public static final int ns_voip_tss_tip_color = 2131558681;
        public static final int ns_voip_white = 2131558682;
        public static final int ns_white = 2131558683;

        public color() {
        }
    }

    public static final class dimen {
        public static final int ns_voip_avatar_width_height = 2131296831;
        public static final int ns_voip_bottom_margin = 2131296832;
        public static final int ns_voip_btn_text_font_size = 2131296833;
        public static final int ns_voip_common_btn_width_height = 2131296834;
        public static final int ns_voip_common_draw_padding = 2131296835;
        public static final int ns_voip_common_margin = 2131296836;
        public static final int ns_voip_common_margin_large = 2131296837;
        public static final int ns_voip_common_tip_font_size = 2131296838;
        public static final int ns_voip_name_font_size = 2131296839;
        public static final int ns_voip_name_tip_margin = 2131296840;
        public static final int ns_voip_network_tip_font_size = 2131296841;
        public static final int ns_voip_ripple_width_height = 2131296842;
        public static final int ns_voip_silence_hf_img_width_height = 2131296843;
        public static final int ns_voip_tss_tip_font_size = 2131296844;

        public dimen() {
        }
    }

    public static final class drawable {
        public static final int ns_voip_btn_hf = 2130838972;
        public static final int ns_voip_btn_silence = 2130838973;
        public static final int ns_dialog_bg = 2130838616;
        public static final int ns_dialog_btn_bg_selector = 2130838617;
        public static final int ns_dialog_edit_cursor = 2130838618;
        public static final int ns_dialog_negative_btn_normal = 2130838619;
        public static final int ns_dialog_negative_btn_pressed = 2130838620;
        public static final int ns_dialog_negative_btn_selector = 2130838621;
        public static final int ns_dialog_negative_btn_text_selector = 2130838622;
        public static final int ns_dialog_positive_btn_disabled = 2130838623;
        public static final int ns_dialog_positive_btn_normal = 2130838624;
        public static final int ns_dialog_positive_btn_normal_cp = 2130838625;
        public static final int ns_dialog_positive_btn_pressed = 2130838626;
        public static final int ns_dialog_positive_btn_pressed_cp = 2130838627;
        public static final int ns_dialog_positive_btn_selector = 2130838628;
        public static final int ns_dialog_positive_btn_selector_cp = 2130838629;
        public static final int ns_dialog_positive_btn_text_color = 2130838630;
        public static final int ns_dialog_positive_btn_text_color_cp = 2130838631;
        public static final int ns_dialog_tech_head = 2130838632;
        public static final int ns_right_arrow = 2130838633;
        public static final int ns_tech_dialog_head_cp = 2130838634;
        public static final int voip_icon_delete = 2130838970;
        public static final int voip_icon_shield = 2130838971;

        public drawable() {
        }
    }

    public static final class id {
        public static final int img_hold_on = 2131625686;
        public static final int ns_voip_calling_hf_img = 2131625687;
        public static final int ns_voip_calling_hf_txt = 2131625688;
        public static final int ns_voip_calling_left_btn = 2131625689;
        public static final int ns_voip_calling_right_btn = 2131625690;
        public static final int ns_voip_calling_ripple = 2131625691;
        public static final int ns_voip_calling_silence_img = 2131625692;
        public static final int ns_voip_calling_silence_txt = 2131625693;
        public static final int ns_voip_mid_btn = 2131625694;
        public static final int text_meet_drive_line = 2131625695;
        public static final int txt_be_prepared_answer = 2131625696;
        public static final int txt_connecting = 2131625697;
        public static final int bottom_view = 2131625685;
        public static final int divider = 2131624574;
        public static final int line = 2131624991;
        public static final int ll_ns_dialog_no_icon = 2131625675;
        public static final int ns_cp_dialog_negativeBtn = 2131625681;
        public static final int ns_cp_dialog_positiveBtn = 2131625682;
        public static final int ns_cp_ll_buttons = 2131625680;
        public static final int ns_dialog_content = 2131625663;
        public static final int ns_dialog_content_icon = 2131625667;
        public static final int ns_dialog_content_no_icon = 2131625672;
        public static final int ns_dialog_icon_img_tip = 2131625668;
        public static final int ns_dialog_icon_message = 2131625671;
        public static final int ns_dialog_icon_title = 2131625669;
        public static final int ns_dialog_img_tip = 2131625661;
        public static final int ns_dialog_negativeBtn = 2131625665;
        public static final int ns_dialog_no_icon_bottom_hint = 2131625678;
        public static final int ns_dialog_no_icon_delete = 2131625677;
        public static final int ns_dialog_no_icon_edittext = 2131625676;
        public static final int ns_dialog_no_icon_message = 2131625674;
        public static final int ns_dialog_no_icon_title = 2131625673;
        public static final int ns_dialog_phone = 2131625683;
        public static final int ns_dialog_phone_num = 2131625670;
        public static final int ns_dialog_positiveBtn = 2131625664;
        public static final int ns_dialog_title = 2131625662;
        public static final int ns_ll_buttons = 2131625679;
        public static final int ns_tv_virtual_number = 2131625684;
        public static final int upper = 2131625666;

        public id() {
        }
    }

    public static final class layout {
        public static final int activity_waiting_call = 2130903500;
        public static final int v_voip_on_the_line = 2130903501;
        public static final int v_voip_waiting_answer = 2130903502;
        public static final int v_ns_dialog = 2130903391;
        public static final int v_ns_dialog_for_change_number = 2130903392;
        public static final int v_ns_tech_dialog = 2130903393;

        public layout() {
        }
    }

    public static final class raw {
        public static final int ns_call_record_tip = 2131099700;
        public static final int ns_short_du_tip = 2131099701;
        public static final int voice_customer_call = 2131099702;

        public raw() {
        }
    }

    public static final class string {
        public static final int asset_activity_center = 2131165526;
        public static final int asset_advertising = 2131165527;
        public static final int asset_discovery_download = 2131165528;
        public static final int asset_network_error = 2131165529;
        public static final int asset_network_reload = 2131165530;
        public static final int asset_pre_activity = 2131165531;
        public static final int audio_text_contact_driver = 2131165537;
        public static final int audio_text_contact_passenger = 2131165538;
        public static final int call_server = 2131165592;
        public static final int close = 2131165625;
        public static final int didi_note_attention_description = 2131165756;
        public static final int didi_note_no_approach_after_order_finished = 2131165757;
        public static final int didi_note_pay_attention_to_didicall = 2131165758;
        public static final int didi_note_prepare_to_answer = 2131165759;
        public static final int didi_phone_line = 2131165760;
        public static final int didi_phone_number = 2131165761;
        public static final int hint_call_exceed_order_time = 2131165952;
        public static final int hint_fail_to_connect_internet = 2131165953;
        public static final int hint_incorrect_number = 2131165954;
        public static final int hint_please_check_params = 2131165955;
        public static final int hint_request_fail_try_later = 2131165956;
        public static final int input_phone_error_hint = 2131165971;
        public static final int ns_common_tip_call_end = 2131166220;
        public static final int ns_common_tip_called_is_busy = 2131166221;
        public static final int ns_common_tip_called_waiting = 2131166222;
        public static final int ns_common_tip_calling = 2131166223;
        public static final int ns_common_tip_net_error = 2131166224;
        public static final int ns_common_tip_no_answer = 2131166225;
        public static final int ns_common_tip_over_call = 2131166226;
        public static final int ns_common_tip_waiting_answer = 2131166227;
        public static final int ns_driver = 2131166228;
        public static final int ns_network_tip_wifi = 2131166229;
        public static final int ns_passenger = 2131166230;
        public static final int ns_voip_hands_free = 2131166231;
        public static final int ns_voip_silence = 2131166232;
        public static final int ns_voip_tss_tip = 2131166233;
        public static final int omegasdk_name = 2131166235;
        public static final int rc_hint_must_enter_resource_id = 2131166384;
        public static final int rebind_failure = 2131166387;
        public static final int skip_ad_hint = 2131166519;
        public static final int waiting_call_prepared_answer = 2131166640;
        public static final int waiting_call_prepared_connecting = 2131166641;
        public static final int waiting_call_prepared_line_number = 2131166642;
        public static final int waiting_call_prepared_technical_support = 2131166643;
        public static final int waiting_drive_choice_call_service = 2131166644;
        public static final int waiting_drive_choice_close = 2131166645;
        public static final int waiting_drive_choice_number_security = 2131166646;
        public static final int waiting_drive_common_call_often = 2131166647;
        public static final int waiting_drive_common_later_confirm = 2131166648;
        public static final int waiting_drive_common_later_try = 2131166649;
        public static final int waiting_drive_onfirm_driver_contact = 2131166650;
        public static final int waiting_drive_onfirm_know = 2131166651;
        public static final int waiting_drive_onfirm_number = 2131166652;

        public string() {
        }
    }

    public static final class style {
        public static final int Ns_Activity_NoTitle = 2131362006;
        public static final int Ns_Dialog_NoTitle = 2131362007;

        public style() {
        }
    }
}
