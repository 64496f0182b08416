// Stand-in for ShareSDK (cn.sharesdk.framework.Platform): a sharing platform, known by its name.
package cn.sharesdk.framework;

public class Platform {

    public static final int ACTION_SHARE = 9;

    private final String name;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
