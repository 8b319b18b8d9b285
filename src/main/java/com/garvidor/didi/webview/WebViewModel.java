package com.garvidor.didi.webview;

/**
 * The page a {@link WebActivity} shows: its address and the title the caller gave.
 */
public class WebViewModel {
    public String url;
    public String title;
    /** Whether the page's own title may replace the caller's title. */
    public boolean canChangeWebViewTitle = true;
}
