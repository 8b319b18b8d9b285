// Stand-in for the sharing SDK's platform: only its name.
package cn.sharesdk.tencent.qzone;

public class QZone {

    public static final String NAME = "QZone";
}
