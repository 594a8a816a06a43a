/*
 * Carries the ShareContent that ShareExecutor reads, plus the loading hooks it calls around each
 * share.
 */
package share;

public class ShareListener {
    public ShareContent params;

    protected ShareListener(ShareContent params) {
        this.params = params;
    }

    public void showLoading(int strId) {
        throw null;
    }

    public void hideLoading() {
        throw null;
    }

}
