package com.lanlazo.honey.chain.bean;

/**
 * One banner page: an image address (or a drawable, which wins when set), a title and a view
 * type.
 */
public class BannerDataBean {
    public Integer imageRes;
    public String imageUrl;
    public String title;
    public int viewType;

    public BannerDataBean(String imageUrl, String title, int viewType) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.viewType = viewType;
    }
}
