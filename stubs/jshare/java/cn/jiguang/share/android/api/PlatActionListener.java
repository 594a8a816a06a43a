// Stands in for JShare's PlatActionListener (cn.jiguang.share, not served): the answer to a share.
package cn.jiguang.share.android.api;

public interface PlatActionListener {

    void onError(Platform platform, int action, int errorCode, Throwable error);
}
