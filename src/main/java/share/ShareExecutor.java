/*
 * Runs one share of type 1, 2 or 3 between listener.showLoading and hideLoading, taking its fields
 * from listener.params. execute builds a ShareClient request from the url, from the description
 * alone, or from all fields, and sends it with the given platform code. executeDirect hands the
 * listener to DirectShare instead. Any other share type builds nothing but still shows and hides
 * the loading state.
 */
package share;

import android.content.Context;
import android.os.Handler;

import com.lanlazo.honey.chain.R;

public class ShareExecutor {
    /**
     * ShareContent.setUrl appends this to the server address when no url is given.
     */
    public static String defaultImagePath = "group1/M00/00/51/rBAAD2BUdBWAGybPAAAQ-AiscJc877.png";

    private final static Handler handler = new Handler();

    static void execute(Context context, int shareType, int platCode, ShareListener listener) {
        listener.showLoading(R.string.loading_api);
        ShareClient client = ShareClient.getInstance(context);
        ShareClient.ShareRequest req;
        switch (shareType) {
            case 1:
                req = client.buildRequest(listener.params.getType(), listener.params.getUrl());
                client.send(req, platCode);
                break;
            case 2:
                req = client.buildRequest(listener.params.getDescription());
                client.send(req, platCode);
                break;
            case 3:
                req = client.buildRequest(listener.params.getTitle(), listener.params.getDescription(),
                    listener.params.getImageUrl(), listener.params.getType(), listener.params.getUrl());
                client.send(req, platCode);
                break;
        }
        // Runs as soon as send returns; nothing here waits for a share result.
        listener.hideLoading();
    }

    static void executeDirect(Context context, int shareType, ShareListener listener) {
        listener.showLoading(R.string.loading_api);
        switch (shareType) {
            case 1:
                DirectShare.shareFirst(context,listener);
                break;
            case 2:
                DirectShare.shareSecond(context,listener);
                break;
            case 3:
                DirectShare.shareThird(context,listener);
                break;
        }
        listener.hideLoading();
    }
}
