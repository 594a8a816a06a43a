package share;

import android.content.Context;
import android.content.Intent;

/**
 * Shares through the system's share sheet (any app that takes text): the link, the description, or
 * title, description and link together.
 */
public class DirectShare {

    public static void shareFirst(Context context, ShareListener listener) {
        send(context, listener.params.getUrl());
    }

    public static void shareSecond(Context context, ShareListener listener) {
        send(context, listener.params.getDescription());
    }

    public static void shareThird(Context context, ShareListener listener) {
        ShareContent content = listener.params;
        send(context, content.getTitle() + "\n" + content.getDescription() + "\n" + content.getUrl());
    }

    private static void send(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
