/*
 * Maps a platform code to a share path: 0 and 1 go to ShareExecutor.execute with the swapped codes
 * 1 and 0, 2 goes to DirectShare, and any other code does nothing.
 */
package share;

import android.content.Context;

public class ShareDispatcher {
    public static void share(Context context, int type, int platCode, ShareListener listener) {
        if (platCode == 0) {
            ShareExecutor.execute(context, type, 1, listener);
        } else if (platCode == 1) {
            ShareExecutor.execute(context, type, 0, listener);
        } else if (platCode == 2) {
            ShareExecutor.executeDirect(context, type, listener);
        }
    }
}
