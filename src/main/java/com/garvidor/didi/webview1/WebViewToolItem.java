package com.garvidor.didi.webview1;

/**
 * One entry of the web page's tool panel: a label with a resource icon (-1 for none) or an icon
 * address.
 */
public class WebViewToolItem {
    public String name;
    public int iconResId = -1;
    public String iconUrl;
}
