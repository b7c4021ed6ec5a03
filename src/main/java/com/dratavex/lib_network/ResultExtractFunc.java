/*
 * Rx mapping step that unwraps the data payload from a successful response.
 */
package com.dratavex.lib_network;

import rx.functions.Func1;

public class ResultExtractFunc<T> implements Func1<BaseResponse<T>, T> {

    @Override
    public T call(BaseResponse<T> tBaseResponse) {
        return extractData(tBaseResponse);
    }

    public T extractData(BaseResponse<T> httpResult) {
        // A non-200 status throws APIException, which ProgressSubscriber reports with that status
        // and msg.
        if (!httpResult.isSuccess()) {
            throw new APIException(httpResult.status, httpResult.msg);
        }
        return httpResult.data;
    }
}
