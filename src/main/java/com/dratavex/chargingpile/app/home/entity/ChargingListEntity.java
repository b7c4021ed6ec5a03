/*
 * Read-only holder for the home charging screen's data: a newcomer activity flag with its detail,
 * an advertising activity, an unread-message flag, the ongoing order or reservation, and the
 * device and station list. Only getters are declared, so nothing in this class sets the fields.
 */
package com.dratavex.chargingpile.app.home.entity;

import java.util.ArrayList;

public class ChargingListEntity{

        /**
         * Detail object that goes with the int newcomer_activity flag declared below.
         */
        private ChargingNewCommerActivityDetailEntity newcomer_activity_detail;
        /***
         * 是不是已有新人活动
         */
        private int newcomer_activity;
        /***
         * 广告活动
         */
        private ChargingAdvertisingInfoEntity activity;
        /***
         * 是否有未读消息
         */
        private String have_unread;
        /***
         * 行程中,包含行程(订单)
         * 预约(订单)
         */
        private ChargingOrderInfoEntity ongoing;
        /***
         * 充电桩,电站详情
         */
        private ArrayList<ChargingDeviceListEntity> device_list;

        public ChargingNewCommerActivityDetailEntity getNewcomer_activity_detail() {
            return newcomer_activity_detail;
        }

        public int getNewcomer_activity() {
            return newcomer_activity;
        }

        public ChargingAdvertisingInfoEntity getActivity() {
            return activity;
        }

        /**
         * The unread flag is kept as a String, not a boolean, so callers have to compare its text.
         */
        public String getHave_unread() {
            return have_unread;
        }

        public ChargingOrderInfoEntity getOngoing() {
            return ongoing;
        }

        public ArrayList<ChargingDeviceListEntity> getDevice_list() {
            return device_list;
        }
    }
