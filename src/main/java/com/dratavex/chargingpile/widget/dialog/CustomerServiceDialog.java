/*
 * Creates a bottom-anchored, screen-wide dialog from the customer service layout with four
 * tappable rows, and forwards a tap on any of them to one DialogInterface listener as an index
 * from BUTTON1 to BUTTON4. Texts come from the layout, so the caller only attaches the listener
 * and then shows the dialog obtained from getDialog.
 */
package com.dratavex.chargingpile.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dratavex.chargingpile.R;
import com.dratavex.lib_utils.ScreenUtils;

public class CustomerServiceDialog implements View.OnClickListener {
    /**
     * Index constants passed as which; textView_button1 maps to 0, up to textView_button4 mapping
     * to 3.
     */
    public static int BUTTON1 = 0, BUTTON2 = 1, BUTTON3 = 2, BUTTON4 = 3;
    private Context context;
    private Dialog dialog;

    private View dividerLine;
    private TextView button1, button2, button3, button4;
    private DialogInterface.OnClickListener listener;

    public CustomerServiceDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.ActionSheet);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams attr = dialogWindow.getAttributes();
        attr.x = 0;
        attr.y = -1000;
        attr.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(attr);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_customer_service);
        // Changing the width on the attributes object alone does not relayout the window; the
        // setAttributes call that follows pushes the change.
        attr.width = ScreenUtils.getScreenSize()[0]; // 宽度为屏幕宽度
        dialogWindow.setAttributes(attr);

        initViews();
    }

    public <V extends View> V findView(int id) {
        return (V) dialog.findViewById(id);
    }

    private void initViews() {
        button1 = findView(R.id.textView_button1);
        button2 = findView(R.id.textView_button2);
        button3 = findView(R.id.textView_button3);
        button4 = findView(R.id.textView_button4);
        dividerLine = findView(R.id.view_line);
    }

    /**
     * All four rows are wired on every call, whatever the listener is; with a null listener, taps
     * do nothing and the dialog stays open.
     */
    public void setButtonListener(DialogInterface.OnClickListener listener) {

            button1.setOnClickListener(this);
            button2.setOnClickListener(this);
            button3.setOnClickListener(this);
            button4.setOnClickListener(this);
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (this.listener != null) {
            switch (v.getId()) {
                case R.id.textView_button1:
                    listener.onClick(this.dialog, BUTTON1);
                    break;
                case R.id.textView_button2:
                    listener.onClick(this.dialog, BUTTON2);
                    break;
                case R.id.textView_button3:
                    listener.onClick(this.dialog, BUTTON3);
                    break;
                case R.id.textView_button4:
                    listener.onClick(this.dialog, BUTTON4);
                    break;
                default:
                    break;
            }
            // Dismissal follows the listener callback, so the listener still sees the dialog while
            // it is showing.
            dialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return this.dialog;
    }


}
