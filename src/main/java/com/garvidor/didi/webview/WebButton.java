package com.garvidor.didi.webview;

import cn.sharesdk.onekeyshare.OneKeyShareModel;

/**
 * A button a page put into the share panel (a share target, a refresh or a redirect).
 */
public class WebButton {
    public String type;
    public String name;
    public String icon;
    public String redirectUrl;
    public int iconRes;
    public OneKeyShareModel shareModel;
}
