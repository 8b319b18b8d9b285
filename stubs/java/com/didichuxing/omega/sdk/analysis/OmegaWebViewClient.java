// Stand-in for the analytics SDK's web page hooks: a plain view client.
package com.didichuxing.omega.sdk.analysis;

import android.webkit.WebViewClient;

public class OmegaWebViewClient extends WebViewClient {
}
