// Stand-in for the analytics SDK's web page hooks: a plain chrome client.
package com.didichuxing.omega.sdk.analysis;

import android.webkit.WebChromeClient;

public class OmegaWebChromeClient extends WebChromeClient {
}
