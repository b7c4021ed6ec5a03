/*
 * Shows a dialog with an image and a close icon, sizes the image from the screen, and reports taps
 * on either to one DialogInterface listener. setActionListener must be called for the dialog to
 * respond, because it both wires the clicks and applies the image size.
 */
package com.dratavex.chargingpile.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratavex.chargingpile.R;
import com.dratavex.lib_utils.ScreenUtils;

/**
 * 首页活动 dialog
 */

public class HomeActionDialog extends Dialog implements View.OnClickListener {
    private View contentView;
    private DialogInterface.OnClickListener clickListener;

    public HomeActionDialog(@NonNull Context context) {
        this(context, R.style.CommonDialog);
    }

    public HomeActionDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_home_action, null);
        setContentView(contentView);
    }

    public void setActionListener(DialogInterface.OnClickListener listener) {
        clickListener = listener;
        AppCompatImageView closeImage = findView(R.id.iv_close);
        AppCompatImageView actionImage = findView(R.id.image_home_action);
        closeImage.setOnClickListener(this);
        actionImage.setOnClickListener(this);
        ViewGroup.LayoutParams params = actionImage.getLayoutParams();

        // Height is half of the second value from getScreenSize and width is 80% of the first; on
        // a 1080 by 1920 screen that gives 864 wide by 960 high, with the casts dropping
        // fractions.
        params.height = (int) (ScreenUtils.getScreenSize()[1]* 0.5);
        params.width = (int) (ScreenUtils.getScreenSize()[0] * 0.8);
        actionImage.setLayoutParams(params);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findView(int viewId) {
        return (T) findViewById(viewId);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // The image reports 1 and the close icon reports 2; neither path dismisses the dialog,
            // so the listener must do so.
            switch (v.getId()) {
                case R.id.iv_close://关闭按钮
                    clickListener.onClick(this, 2);
                    break;
                case R.id.image_home_action://活动图片
                    clickListener.onClick(this, 1);
                    break;
            }
        }
    }
}
