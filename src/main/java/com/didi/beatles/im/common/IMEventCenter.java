/*
 * Holds string keys that name in-app events: tide updates, logout, session info updates and
 * errors, message pull and update, custom word dialogs and additions, recycler view unlock, detail
 * finish, location sending and read status. Senders and listeners must use the same constant, and
 * each value here is distinct.
 */
package com.didi.beatles.im.common;

public class IMEventCenter {

    public static final String EVENT_TIDE_UPDATE = "publish_tide_update";
    public static final String EVENT_LOGOUT      = "logout";

    public static final String IM_SESSION_INFO_UPDATE = "im_session_info_update";

    public static final String IM_SESSION_INFO_UPDATE_ERROR = "im_session_info_update_error";

    public static final String IM_MESSAGE_FOR_UPDATE = "im_message_for_update";

    public static final String IM_MESSAGE_FOR_PULL = "im_message_for_pull";

    public static final String IM_MESSAGE_SHOW_CUSTOM_WORD_DIALOG = "show_custom_dialog";

    public static final String IM_MESSAGE_ADD_CUSTOM_WORD = "add_custom_word";

    public static final String IM_MESSAGE_UNLOCK_RECYCLERVIEW = "unlock_recyclerview";

    public static final String IM_MESSAGE_DETAIL_FINISH = "im_message_detail_finish";

    public static final String IM_MESSAGE_SEND_LOCATION = "im_message_send_location";

    public static final String IM_MESSAGE_UPDATE_READ_STATUS = "update_msg_status";
}
