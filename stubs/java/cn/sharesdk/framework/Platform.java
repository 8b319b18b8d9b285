// Stand-in for the sharing SDK's platform handle: names one share target.
package cn.sharesdk.framework;

public class Platform {

    private final String name;

    public Platform(String name) {
        this.name = name;
    }
}
