// Stand-in for the sharing SDK's platform: only its name.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {

    public static final String NAME = "SinaWeibo";
}
