/*
 * Progress dialog that replaces the stock ProgressDialog content with the custom_progress_dialog
 * layout. setMessageText and setTextSizeRes only store values, and onCreate later applies them to
 * the tv_load_hint text view. They must therefore be called before the dialog is first shown.
 */
package com.dratavex.lib_network.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DimenRes;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import com.dratavex.lib_network.R;

public class LoadProgressDialog extends ProgressDialog {

    private String msg;
    private int mTextSizeRes;

    public LoadProgressDialog(Context context) {
        this(context, R.style.LoadProgressDialog);
    }

    public LoadProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = LayoutInflater.from(getContext()).inflate(R.layout.custom_progress_dialog, null);
        AppCompatTextView textView = v.findViewById(R.id.tv_load_hint);
        if (msg != null) {
            textView.setText(msg);
        }
        // A value of 0 means no size was set. getDimension returns pixels, which is why the size
        // is applied with COMPLEX_UNIT_PX.
        if (mTextSizeRes > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(mTextSizeRes));
        }
        setContentView(v);
    }

    public LoadProgressDialog setMessageText(String message) {
        msg = message;
        return this;
    }

    public LoadProgressDialog setTextSizeRes(@DimenRes int textSizeRes) {
        mTextSizeRes = textSizeRes;
        return this;
    }
}
