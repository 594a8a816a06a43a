package com.lanlazo.honey.chain.bean;

/**
 * A local image file and, once uploaded, the address the server gave it.
 */
public class FileUploadBean {
    private String filePath;
    private String url;

    public FileUploadBean(String filePath) {
        this.filePath = filePath;
    }

    public FileUploadBean(String filePath, String url) {
        this.filePath = filePath;
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
