// Stands in for JShare's WeChatHandleActivity (cn.jiguang.share, not served): the activity WeChat
// answers to; the app's wxapi.WXEntryActivity extends it and handles the answers itself.
package cn.jiguang.share.wechat;

import android.app.Activity;

public class WeChatHandleActivity extends Activity {
}
