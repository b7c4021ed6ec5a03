/*
 * Builds the signed multipart request for user feedback, with type "1" and isUri fixed at "0".
 */
package com.dratavex.chargingpile.app.customerservice.request;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.base.RequestParams;
import com.dratavex.lib_network.BaseResponse;

import java.io.File;
import java.util.ArrayList;

import rx.Observable;

/**
 * 用户反馈 - 请求类
 */
public class FeedbackRequest {

    private ApiService api;

    public FeedbackRequest(ApiService api) {
        this.api = api;
    }

    public Observable<BaseResponse> submitReport(String uid, String noOrUri, String content, ArrayList<File> files) {
        RequestParams params = RequestParams.create();
        params.putParam("uid", uid);
        params.putParam("content", content);
        params.putParam("isUri", "0");

        params.putParam("noOrUri", noOrUri);
        params.putParam("type", "1");

        // Signing happens before the image parts are added. Each file goes under the same "image"
        // key, and an empty list adds none.
        params.signParamsSorted();

        for (File f : files) {
            params.putFile("image", f);
        }

        return api.uploadFeedbackImages(params.getRequestBodyParams());
    }

}
