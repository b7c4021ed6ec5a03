/*
 * Builds the signed multipart request for an abnormal report, with type "3" and isUri fixed at
 * "0". It also builds the uid-only query for the last order detail.
 */
package com.dratavex.chargingpile.app.customerservice.request;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.customerservice.entity.CustomerServiceGetAbnormalDetailEntity;
import com.dratavex.chargingpile.base.RequestParams;
import com.dratavex.lib_network.BaseResponse;

import java.io.File;
import java.util.ArrayList;

import rx.Observable;

/**
 *  异常上报 请求类
 */
public class AbnormalReportRequest {

    private ApiService api;

    public AbnormalReportRequest(ApiService api) {
        this.api = api;
    }

    /**
     * The text fields are signed before the images are added. Each file becomes one "image" part
     * in list order, and an empty list sends only the text fields.
     */
    public Observable<BaseResponse> submitReport(String uid, String chargingDeviceNumber, String message, ArrayList<File> files) {
        RequestParams params = RequestParams.create();
        params.putParam("uid", uid);
        params.putParam("content", message);
        params.putParam("type", "3");
        params.putParam("isUri", "0");
        params.putParam("noOrUri", chargingDeviceNumber);

        params.signParamsSorted();

        for (File f : files) {
            params.putFile("image", f);
        }

        return api.uploadFeedbackImages(params.getRequestBodyParams());
    }

    public Observable<BaseResponse<CustomerServiceGetAbnormalDetailEntity>> getAbnormalDetail(String uid) {
        RequestParams params = RequestParams.create();
        params.putParam("uid", uid);

        // The detail query is not signed and is sent as string params.
        return api.getLastOrderDetail(params.getStringParams());
    }
}
