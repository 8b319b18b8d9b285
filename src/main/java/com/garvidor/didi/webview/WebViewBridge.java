package com.garvidor.didi.webview;

/**
 * The operations a web page container offers whatever web view engine it wraps.
 */
public interface WebViewBridge {

    void addJsInterface(Object o, String s);

    void load(String url);

    boolean canBack();

    void back();
}
