/*
 * Pairs a message with the user who sent it for one list row.
 */
package com.garvidor.didi.gui.main.im;

public class MessageItem {

    public User mUser;

    public IMMessage mMessage;

}
