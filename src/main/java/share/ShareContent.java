/*
 * Holds the fields of one share, which ShareExecutor reads through listener.params. create fills
 * in defaults: an empty description becomes a single space and an empty title becomes the app name
 * string. setUrl replaces an empty url with the server address plus
 * ShareExecutor.defaultImagePath.
 */
package share;

import android.text.TextUtils;

import com.wynsbin.vciv.R;
import com.lanlazo.honey.chain.base.MyApp;

public class ShareContent {
    private String title;
    private String description;
    private String imageUrl;
    private String url;
    /**
     * Stays 0 when the object is built without create or setType.
     */
    private int type = 0;

    public static ShareContent create(String title, String description, String imageUrl, int type, String url) {
        ShareContent param = new ShareContent();
        param.setUrl(url);
        param.setType(type);
        param.setDescription(TextUtils.isEmpty(description) ? " " : description);
        param.setTitle(TextUtils.isEmpty(title) ? MyApp.getAppContext().getResources().getString(R.string.app_name) : title);
        param.setImageUrl(imageUrl);
        return param;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        // Every call, including the one in create, applies this default, so after setUrl getUrl is
        // never null or empty.
        this.url = TextUtils.isEmpty(url) ? "https://www.app-server.example/" + ShareExecutor.defaultImagePath : url;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
