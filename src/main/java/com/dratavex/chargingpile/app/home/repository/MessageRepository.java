/*
 * Turns a uid, a page number and a page size into request parameters and returns the message-list
 * Observable from ApiService without subscribing to it.
 */
package com.dratavex.chargingpile.app.home.repository;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.home.entity.MyMessageListEntity;
import com.dratavex.chargingpile.base.RequestParams;
import com.dratavex.lib_network.BaseResponse;

import rx.Observable;

public class MessageRepository {

    private ApiService apiService;

    public MessageRepository(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * 获取消息列表
     */
    public Observable<BaseResponse<MyMessageListEntity>> fetchMyMessages(String uid, int currentPage, int size) {
        RequestParams params = RequestParams.create();
        params.putParam("uid", uid);
        // Numbers are sent as strings: page 2 with size 10 sends page="2" and pageSize="10".
        params.putParam("page", String.valueOf(currentPage));
        params.putParam("pageSize", String.valueOf(size));
        return apiService.getMessageList(params.getStringParams());
    }
}
