/*
 * Receives a request's result, or an error code with a display message.
 */
package com.dratavex.lib_network;

public interface ResponseCallback<T> {

    void onNext(T result);

    void onError(int code, String message);
}
