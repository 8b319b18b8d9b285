// Stand-in for the sharing SDK's share content: target platform, link, picture and text.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public class OneKeyShareModel {

    public final Platform platform;
    public String url;
    public String imgUrl;
    public String title;
    public String content;

    public OneKeyShareModel(Platform platform) {
        this.platform = platform;
    }
}
