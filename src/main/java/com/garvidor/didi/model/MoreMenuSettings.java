/*
 * Response holding lists of menu icons and banners, with no parsing of its own.
 */
package com.garvidor.didi.model;

import java.util.ArrayList;

public class MoreMenuSettings extends BaseResponse{

    public ArrayList<MoreIconInfo> moreIconInfos;

    public ArrayList<BannnerInfo> bannnerInfos;

}
