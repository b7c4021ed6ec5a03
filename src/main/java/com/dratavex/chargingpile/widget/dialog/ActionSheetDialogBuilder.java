/*
 * Builds a bottom-anchored action sheet from a four-button layout and reports taps to one
 * DialogInterface listener as a button index. The constructor creates and positions the dialog and
 * looks up the views. A setter then fills in texts and wires clicks, and the caller shows the
 * dialog returned by getDialog. Resource ids become strings through a helper that maps ids of zero
 * or below to the "-1" sentinel, which the text setter reads as leave this button alone.
 */
package com.dratavex.chargingpile.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dratavex.chargingpile.R;

public class ActionSheetDialogBuilder implements View.OnClickListener {
    /**
     * Values passed as the which argument to the listener: textView_button1 maps to 0, up to
     * textView_button4 mapping to 3.
     */
    public static int BUTTON1 = 0, BUTTON2 = 1, BUTTON3 = 2, BUTTON4 = 3;
    private Context context;
    private Dialog dialog;

    private View dividerLine;
    private TextView button1, button2, button3, button4;
    private DialogInterface.OnClickListener listener;

    public ActionSheetDialogBuilder(Context context) {
        this.context = context;

        dialog = new Dialog(context, R.style.ActionSheet);
        WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
        attr.x = 0;
        attr.y = -1000;
        attr.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(attr);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_actionsheet);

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
     * 显示两个 按钮
     */
    public void setTwoButtons(int textResIdOne, int textResIdTwo, DialogInterface.OnClickListener listener) {
        button3.setVisibility(View.GONE);
        // Passing -1 for the third id makes getString return "-1", so setButtonTexts leaves
        // button3's text and click wiring untouched; it was hidden just above.
        setThreeButtons(textResIdOne, textResIdTwo, -1, listener);
    }

    /*
     * 设置三个按钮 资源 id 小于等于 0 的按钮不设置文字和监听
     */
    public void setThreeButtons(int textResIdOne, int textResIdTwo, int textResIdThree, DialogInterface.OnClickListener listener) {
        setButtonTexts(getString(textResIdOne), getString(textResIdTwo), getString(textResIdThree), listener);
    }

    /*
     * 设置三个按钮 文字为 "-1" 的按钮不设置文字和监听
     */
    public void setButtonTexts(String buttonTextOne, String buttonTextTwo, String buttonTextThree, DialogInterface.OnClickListener listener) {

        // Only buttons with real text get this builder as click listener, and a skipped button
        // keeps its layout text and does nothing on tap. button4 is wired on every call, so it
        // forwards BUTTON4 whenever a listener is set.
        if (!"-1".equals(buttonTextOne)) {
            button1.setText(buttonTextOne);
            button1.setOnClickListener(this);
        }
        if (!"-1".equals(buttonTextTwo)) {
            button2.setText(buttonTextTwo);
            button2.setOnClickListener(this);
        }
         if (!"-1".equals(buttonTextThree)) {
            button3.setText(buttonTextThree);
            button3.setOnClickListener(this);
        }
        button4.setOnClickListener(this);
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
       // With no listener set, taps are ignored and the dialog stays open; otherwise the listener
       // runs first and the dialog is dismissed afterwards.
       if(this.listener!=null){
           switch (v.getId()) {
               case R.id.textView_button1:
                   listener.onClick(this.dialog,BUTTON1);
                   break;
               case R.id.textView_button2:
                   listener.onClick(this.dialog,BUTTON2);
                   break;
               case R.id.textView_button3:
                   listener.onClick(this.dialog,BUTTON3);
                   break;
               case R.id.textView_button4:
                   listener.onClick(this.dialog,BUTTON4);
                   break;
               default:
                   break;
           }
           dialog.dismiss();
       }
    }
    public Dialog getDialog(){
        return this.dialog;
    }

    private String getString(int textResId) {
        // For example, id 0 yields "-1" without touching resources, so no lookup is made for an id
        // that cannot name a string.
        if (textResId <= 0) {
            return "-1";
        }
        return context.getResources().getString(textResId);
    }
}
