package com.dratavex.chargingpile.app.home.entity;

import java.io.Serializable;

/**
 * 网页分享内容，作为 Intent 的 DATA_KEY 传给 WebViewActivity。
 */
public class ShareEntity implements Serializable {
    private String title;
    private String content;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
