/*
 * Rx subscriber that forwards results to a ResponseCallback while driving a loading dialog through
 * ProgressHandler. onStart posts a show message, onCompleted and onError post a dismiss message,
 * and cancelling the dialog unsubscribes this subscriber. onError turns failures into a numeric
 * code and display text: -1000 for connectivity problems, the exception's own code for
 * APIException, and -1001 otherwise.
 */
package com.dratavex.lib_network;

import android.content.Context;
import android.support.annotation.StringRes;

import com.dratavex.lib_utils.Logger;
import com.dratavex.lib_utils.NetworkUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import rx.Subscriber;

public class ProgressSubscriber<T> extends Subscriber<T> implements CancelListener {

    private ResponseCallback listener;
    private Context context;
    private ProgressHandler progressHandler;

    public ProgressSubscriber(ResponseCallback listener, Context context, boolean
            showOnStart) {
        // Passing -1 makes ProgressHandler use its default loading text.
        this(listener, context, showOnStart, -1);
    }

    public ProgressSubscriber(ResponseCallback listener, Context context, boolean
            showOnStart, @StringRes int messageRes) {
        this.listener = listener;
        this.context = context;
        // The dialog is always cancelable, but not by touching outside it.
        progressHandler = new ProgressHandler(context, this, true, false, showOnStart, messageRes);
    }

    private void showProgress() {
        // Code 1 is ProgressHandler's show message. Nothing is posted once dismissProgress has
        // dropped the handler.
        if (progressHandler != null)
            progressHandler.obtainMessage(1).sendToTarget();
    }

    private void dismissProgress() {
        if (progressHandler != null) {
            progressHandler.obtainMessage(2).sendToTarget();
            // Dropping the handler means a second dismiss, or a show after it, posts nothing.
            progressHandler = null;
        }
    }

    @Override
    public void onStart() {
        showProgress();
    }

    @Override
    public void onCompleted() {
        dismissProgress();
    }

    @Override
    public void onError(Throwable e) {
        // This is checked before the exception type, so a timeout, or any error while the device
        // reports no connection, is reported as -1000 with the network-interrupted text.
        if (e instanceof SocketTimeoutException || !NetworkUtils.isConnected()) {
            if (listener != null)
                listener.onError(-1000, context.getString(R.string.network_interrupted));
        } else if (e instanceof ConnectException) {
            if (listener != null)
                listener.onError(-1000, context.getString(R.string.network_interrupted));
        } else if (e instanceof UnknownHostException) {
            if (listener != null)
                listener.onError(-1000, context.getString(R.string.network_interrupted));
        } else if (e instanceof APIException) {
            // APIException, which ResultExtractFunc throws for a non-200 status, passes its own
            // code and message straight through.
            if (listener != null) {
                listener.onError(((APIException) e).getCode(), ((APIException) e).getMessage());
                Logger.log("ProgressSubscribe 异常 ---------------- " + e.getMessage());
            }
        } else {
            if (listener != null) {
                // An error whose message is exactly this HTTP 412 text gets the time-error string.
                // Every other error keeps its raw message, and both use code -1001.
                if ("HTTP 412 Precondition Failed".equals(e.getMessage()))
                    listener.onError(-1001, context.getString(R.string.message_time_error));
                else {
                    listener.onError(-1001, e.getMessage());
                    Logger.log("ProgressSubscribe 异常 ---------------- " + e.getMessage());
                }
            }
        }
        dismissProgress();
    }

    @Override
    public void onNext(T t) {
        if (listener != null)
            listener.onNext(t);
    }

    @Override
    public void cancelRequest() {
        // Only unsubscribes while still subscribed. The cancel itself has already closed the
        // dialog.
        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }
}
