/*
 * Packs a user's feedback text, device number and image files into the request-body form of the
 * parameters. It then returns the upload stream from ApiService for the presenter to subscribe to.
 */
package com.dratavex.chargingpile.app.usercenter.api;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.base.RequestParams;
import com.dratavex.lib_network.BaseResponse;

import java.io.File;
import java.util.ArrayList;

import rx.Observable;

public class FeedbackApi {

    private ApiService api;

    public FeedbackApi(ApiService api) {
        this.api = api;
    }

    /**
     * 提交用户反馈
     */
    public Observable<BaseResponse> submitFeedback(String uid, String deviceNumber, String content,
                                            ArrayList<File> images) {
        RequestParams params = RequestParams.create();
        params.putParam("uid", uid);
        // type and isUri are sent as fixed codes, and the device number travels in noOrUri.
        params.putParam("type", "2");
        params.putParam("isUri", "2");
        params.putParam("noOrUri", deviceNumber);
        params.putParam("content", content);
        // Each file is put under the same "image" key, one putFile call per file. The list must
        // not be null, and an empty list adds no image entries.
        for (File image : images) {
            params.putFile("image", image);
        }
        return api.uploadFeedback(params.getRequestBodyParams());
    }
}
