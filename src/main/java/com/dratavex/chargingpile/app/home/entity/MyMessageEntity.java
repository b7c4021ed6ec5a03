package com.dratavex.chargingpile.app.home.entity;

/**
 * 一条消息：标题、图片、链接，以及打开链接后分享用的标题、描述、链接。
 */
public class MyMessageEntity {
    private String title;
    private String picture;
    private String link;
    private String share_title;
    private String share_desc;
    private String share_link;

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public String getLink() {
        return link;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public String getShare_link() {
        return share_link;
    }
}
