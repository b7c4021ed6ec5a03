package com.dratavex.chargingpile.app.usercenter.entity;

/**
 * 充值成功页面数据实体类
 */

public class RechargeSuccessDateEntity {

    private ActivityBean activity;

    /**
     * 当前的充值活动，没有活动时为 null
     */
    public ActivityBean getActivity() {
        return activity;
    }

    public static class ActivityBean {

        private String title;
        private String image;

        public String getTitle() {
            return title;
        }

        /**
         * 活动图片地址
         */
        public String getImage() {
            return image;
        }
    }
}
