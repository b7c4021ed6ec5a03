/*
 * Shows and dismisses a loading dialog in response to handler messages, so show and dismiss
 * requests run on the looper of the thread that created the handler. The dialog is built on the
 * first show message and discarded on dismiss, so a later show builds a fresh one. When the dialog
 * is cancelable, cancelling it calls the CancelListener, which ProgressSubscriber uses to
 * unsubscribe.
 */
package com.dratavex.lib_network;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.StringRes;

import com.dratavex.lib_network.dialog.LoadProgressDialog;

public class ProgressHandler extends Handler {

    private static final int SHOW_PROGRESS_DIALOG = 1;
    private static final int DISMISS_PROGRESS_DIALOG = 2;

    private Context context;
    private String message;
    private LoadProgressDialog progressDialog;
    private CancelListener cancelListener;
    private boolean canceledOnTouchOutside;
    private boolean cancelable;
    private boolean showOnStart;

    public ProgressHandler(Context context,
                           CancelListener cancelListener,
                           boolean cancelable,
                           boolean canceledOnTouchOutside,
                           boolean showOnStart,
                           @StringRes int messageRes) {
        this.context = context;
        this.cancelListener = cancelListener;
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.showOnStart = showOnStart;

        // A positive resource id picks a custom message. Zero or a negative id, such as the -1
        // that ProgressSubscriber passes by default, falls back to the loading text.
        if (messageRes > 0)
            this.message = context.getString(messageRes);
        else
            this.message = context.getString(R.string.loading);
    }

    private void showDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadProgressDialog(context);
            progressDialog.setMessageText(message);
            progressDialog.setCancelable(cancelable);
            progressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            if (cancelable) {
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancelListener.cancelRequest();
                    }
                });
            }
            // When the dialog is first created it is shown only if showOnStart is set. A later
            // show message always shows the existing dialog.
            if (!progressDialog.isShowing() && showOnStart) {
                progressDialog.show();
            }
        } else {
            progressDialog.show();
        }
    }

    private void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes the next show message build a new dialog.
            progressDialog = null;
        }
    }

    @Override
    public void handleMessage(Message message) {
        // Message codes other than 1 and 2 are ignored.
        switch (message.what) {
            case SHOW_PROGRESS_DIALOG:
                showDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissDialog();
                break;
        }
    }
}
