// Stands in for JShare's ShareParams (cn.jiguang.share, not served): what is to be shared.
package cn.jiguang.share.android.api;

import android.graphics.Bitmap;

/**
 * Setters only: the values are kept but cannot be read back, whereas JShare's ShareParams also has
 * getters.
 */
public class ShareParams {

    private int shareType;
    private String title;
    private String text;
    private String url;
    private Bitmap imageData;
    private boolean miniProgramWithShareTicket;
    private int miniProgramType;
    private Bitmap miniProgramImageData;
    private String miniProgramPath;
    private String miniProgramUserName;

    public void setShareType(int shareType) { this.shareType = shareType; }

    public void setTitle(String title) { this.title = title; }

    public void setText(String text) { this.text = text; }

    public void setUrl(String url) { this.url = url; }

    public void setImageData(Bitmap imageData) { this.imageData = imageData; }

    public void setMiniProgramWithShareTicket(boolean withShareTicket) { miniProgramWithShareTicket = withShareTicket; }

    public void setMiniProgramType(int type) { miniProgramType = type; }

    public void setMiniProgramImageData(Bitmap imageData) { miniProgramImageData = imageData; }

    public void setMiniProgramPath(String path) { miniProgramPath = path; }

    public void setMiniProgramUserName(String userName) { miniProgramUserName = userName; }
}
