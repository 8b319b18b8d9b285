package com.garvidor.didi.webview;

/**
 * What the share panel asks of the page's screen.
 */
public interface ShareButtonListener {

    void onClose();

    void onRefresh();

    void onRedirect(WebButton button);
}
