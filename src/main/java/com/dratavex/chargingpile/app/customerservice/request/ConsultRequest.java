/*
 * Builds the signed multipart request for a charging station consult, with type "2" and isUri
 * taken from the number or link text.
 */
package com.dratavex.chargingpile.app.customerservice.request;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.base.RequestParams;
import com.dratavex.lib_network.BaseResponse;

import java.io.File;
import java.util.ArrayList;

import rx.Observable;

/**
 *  充电站咨询 请求类
 */
public class ConsultRequest {

    private ApiService api;

    public ConsultRequest(ApiService api) {
        this.api = api;
    }

    public Observable<BaseResponse> submitReport(String uid, String noOrUri, String message, ArrayList<File> files) {
        RequestParams params = RequestParams.create();
        params.putParam("uid", uid);
        params.putParam("noOrUri", noOrUri);
        params.putParam("content", message);
        params.putParam("type", "2");
        params.putParam("noOrUri", noOrUri);
        // Example: a value starting "https" also starts with "http" and gives "1", while "A100"
        // gives "0". A null noOrUri throws here, before signing.
        params.putParam("isUri", noOrUri.startsWith("http") ? "1" : "0");

        // Signed before the "image" parts are added, one part per file.
        params.signParamsSorted();

        for (File f : files) {
            params.putFile("image", f);
        }

        return api.uploadFeedbackImages(params.getRequestBodyParams());
    }
}
