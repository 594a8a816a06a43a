// Stands in for JShare's Platform (cn.jiguang.share, not served): the platform a share answer is about.
package cn.jiguang.share.android.api;

public class Platform {

    public static final int ACTION_SHARE = 9;

    private final String name;

    Platform(String name) {
        this.name = name;
    }

    public String getName() { return name; }
}
