/*
 * Builds WeChat share messages and sends them through the OpenSDK API returned by WxApiHelper. The
 * single ShareClient, made on the first getInstance call, turns a link or text into a ShareRequest
 * that wraps a WXMediaMessage. send then adds a transaction id and a scene to that message and
 * hands it to the API. A request has to be built before it can be sent.
 */
package share;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import wechat.WxApiHelper;

/**
 * Shares to WeChat through the OpenSDK: a web page (link, with the image resource {@code type} as
 * its thumbnail) or plain text. The scene is WeChat's: 0 a chat, 1 Moments.
 */
public class ShareClient {

    private static ShareClient instance;
    private final Context context;

    private ShareClient(Context context) {
        // Keeps the application context, so the shared instance does not hold on to the activity
        // it was created from.
        this.context = context.getApplicationContext();
    }

    public static synchronized ShareClient getInstance(Context context) {
        // Only the first caller's context is used. Later calls return the same instance whatever
        // context they pass.
        if (instance == null) {
            instance = new ShareClient(context);
        }
        return instance;
    }

    /** One WeChat message ready to send. */
    public static class ShareRequest {
        final WXMediaMessage message;

        ShareRequest(WXMediaMessage message) {
            this.message = message;
        }
    }

    public ShareRequest buildRequest(int type, String url) {
        return buildRequest(null, null, null, type, url);
    }

    public ShareRequest buildRequest(String text) {
        WXTextObject textObject = new WXTextObject(text);
        WXMediaMessage message = new WXMediaMessage(textObject);
        message.description = text;
        return new ShareRequest(message);
    }

    public ShareRequest buildRequest(String title, String description, String imageUrl, int type, String url) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title;
        message.description = description;
        // type is used as a drawable resource id for the thumbnail, and 0 skips the thumbnail.
        if (type != 0) {
            message.setThumbImage(BitmapFactory.decodeResource(context.getResources(), type));
        }
        return new ShareRequest(message);
    }

    public void send(ShareRequest request, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Putting the current time in milliseconds into the id gives sends made in different
        // milliseconds their own transaction ids.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = request.message;
        req.scene = scene;
        WxApiHelper.getApi().sendReq(req);
    }
}
