/*
 * Response holding a list of User entries, which starts empty rather than null.
 */
package com.garvidor.didi.model;

import com.garvidor.didi.gui.main.im.User;

import java.util.ArrayList;

public class GetUsrListResponse extends BaseResponse{
    public ArrayList<User> mUsers = new ArrayList<User>();
}
