/*
 * Rx mapping step that passes the whole response object onward as the result, without checking its
 * status.
 */
package com.dratavex.lib_network;

import rx.functions.Func1;

public class IdentityResponseFunc<T> implements Func1<BaseResponse<T>, T> {

    @Override
    public T call(BaseResponse<T> tBaseResponse) {
        return passResponseThrough(tBaseResponse);
    }

    public T passResponseThrough(BaseResponse<T> httpResult) {
        return (T) httpResult;
    }
}
