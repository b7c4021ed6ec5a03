package com.dratavex.chargingpile.app.home.entity;

/**
 * 首页广告活动：图片、活动页面及其分享内容。
 */
public class ChargingAdvertisingInfoEntity {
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
