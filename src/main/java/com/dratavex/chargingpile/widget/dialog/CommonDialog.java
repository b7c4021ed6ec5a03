/*
 * Wraps the dialog_common layout in a Dialog whose setters each find one child view and change its
 * text, image, color or visibility, so callers compose a title, message, optional image, extra
 * lines, guide lists and one or two buttons. Several setters hide the main message and close icon
 * when they show their own content, so the order of calls decides what stays visible. Button taps
 * go through onClick to a single DialogInterface listener, which receives 1 for the left button
 * and 2 for the right one after the dialog is dismissed.
 */
package com.dratavex.chargingpile.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.dratavex.chargingpile.R;

/*
 * 通用 dialog
 * * 功能：
 *  【1.两个按钮】的显示
 *  【2.一个按钮】的显示
 *  【3.标题的显示 】
 *  【4.消息内容的显示 】
 *    【5.自定义图片】的显示
 *    【6.三条引导文字】
 *    【7.四条引导文字】
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    /*上下文对象*/
    private Context context;
    /*dialog的view对象*/
    private View contentView;

    /**
     * Delegates to the two-argument form with R.style.CommonDialog, so both paths inflate the same
     * layout.
     */
    public CommonDialog(@NonNull Context context) {
        this(context, R.style.CommonDialog);
    }

    public CommonDialog(@NonNull Context context, @StyleRes int style) {
        super(context, style);
        initView(context);
    }

    /*是否点击按钮之后就销毁dialog*/
    private boolean dismissOnClick = true;
    /*点击事件的监听*/
    private OnClickListener clickListener;
    private void initView(Context context){
        this.context = context;
        // Inflated with a null parent, so layout parameters on the layout's root are not applied;
        // once set as content, findView can reach its children.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
         setContentView(contentView);
    }

 /*设置两个按钮*/
    public void setTwoButtons(int left, int right, DialogInterface.OnClickListener clickListener) {
        // Both buttons get this dialog as click listener; the listener must be stored before a
        // tap, or onClick ignores it.
        setButtonText(context.getString(left), R.id.bt_left);
        setButtonText(context.getString(right), R.id.bt_right);
        this.clickListener = clickListener;
    }

    /*【2.一个按钮】的显示*/
    public void setSingleButton(int buttonTextResId, DialogInterface.OnClickListener clickListener) {
        this.clickListener = clickListener;
        setButtonText(context.getString(buttonTextResId), R.id.bt_right);
        // The right button takes a different background, and the left button and separator line
        // are hidden, leaving one button that reports 2.
        Button buttonRight = findView(R.id.bt_right);
        buttonRight.setBackgroundResource(R.drawable.selector_dialog_buttom);
        findView(R.id.bt_left).setVisibility(View.GONE);
        findView(R.id.view_line).setVisibility(View.GONE);
    }
    /**
     * Overrides Dialog.setTitle so the id is shown in the layout's own title view rather than as
     * the window title.
     */
    @Override
    public void setTitle(int titleId) {
        AppCompatTextView appCompatTextView= findView(R.id.tv_title);
        appCompatTextView.setText(titleId);
    }
    public void setTitle(String title) {
        AppCompatTextView appCompatTextView = findView(R.id.tv_title);
        appCompatTextView.setText(title);
    }

    /*【5.自定义图片】的显示*/
    public void setImageResource(@DrawableRes int resId){
        AppCompatImageView imageView= findView(R.id.iv_image);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(resId);
    }


    /*【4.消息内容的显示 】*/
    public void setMessageResId(int messageResId){
         AppCompatTextView messageTextView = findView(R.id.tv_message);
        messageTextView.setText(messageResId);
    }
    public void setMessage(String message) {
        AppCompatTextView messageTextView = findView(R.id.tv_message);
        messageTextView.setText(message);
    }
    /*自定义字体颜色*/
    public void setMessageColor(@ColorRes int color) {
        AppCompatTextView messageTextView = findView(R.id.tv_message);
        messageTextView.setTextColor(ContextCompat.getColor(context, color));
    }
    /*自定义字体大小*/
    public void setMessageSize(int size) {
        AppCompatTextView messageTextView = findView(R.id.tv_message);
        messageTextView.setTextSize(size);
    }
    /*自定义上下行间距*/
    public void setMessagePadding(int padding) {
        AppCompatTextView messageTextView = findView(R.id.tv_message);
        // Horizontal padding is fixed at 10 pixels and only top and bottom take the given value;
        // for example, 8 gives padding (10, 8, 10, 8).
        messageTextView.setPadding(10,padding,10,padding);

    }

    /*显示第一条附加消息*/
    public void setMessageOneResId(int messageResId) {
        setMessageOne(getContext().getString(messageResId));
    }
    public void setMessageOne(String message) {
        AppCompatTextView messageTextView = findView(R.id.tv_message_one);
        messageTextView.setVisibility(View.VISIBLE);
        messageTextView.setText(message);
    }

    /*显示第二条附加消息，并隐藏消息内容和关闭按钮*/
    public void setMessageTwoResId(int messageResId) {
        setMessageTwo(getContext().getString(messageResId));
    }

    public void setMessageTwo(String message) {
        AppCompatTextView messageTextView = findView(R.id.tv_message_two);
        messageTextView.setVisibility(View.VISIBLE);
        messageTextView.setText(message);
        // Showing the second extra line hides the main message and the close icon, so a later
        // setMessage call sets text on a view that stays gone.
        findView(R.id.tv_message).setVisibility(View.GONE);
        findView(R.id.iv_close).setVisibility(View.GONE);
    }

    private void setButtonText(String buttonText, int buttonId) {
        Button button = findView(buttonId);
        button.setText(buttonText);
        button.setOnClickListener(this);
    }

    /*【6.三条引导文字】*/
    public void setGuideThree(int messageOne,int messageTwo,int messageThree) {
        AppCompatTextView tvGuideOne = findView(R.id.tv_message_guide_one);
        AppCompatTextView tvGuideTwo = findView(R.id.tv_message_guide_two);
        AppCompatTextView tvGuideThree = findView(R.id.tv_message_guide_three);
        AppCompatTextView tvGuideFour = findView(R.id.tv_message_guide_four);

        // Three guide lines are shown and the fourth is hidden explicitly, so a dialog reused
        // after setGuideFour loses the leftover fourth line.
        tvGuideOne.setVisibility(View.VISIBLE);
        tvGuideTwo.setVisibility(View.VISIBLE);
        tvGuideThree.setVisibility(View.VISIBLE);
        tvGuideFour.setVisibility(View.GONE);

        findView(R.id.tv_message).setVisibility(View.GONE);
        findView(R.id.iv_close).setVisibility(View.GONE);


        tvGuideOne.setText(context.getString(messageOne));
        tvGuideTwo.setText(context.getString(messageTwo));
        tvGuideThree.setText(context.getString(messageThree));

    }
    /*【7.四条引导文字】*/
    public void setGuideFour(int messageOne,int messageTwo,int messageThree,int messageFour) {
        AppCompatTextView tvGuideOne = findView(R.id.tv_message_guide_one);
        AppCompatTextView tvGuideTwo = findView(R.id.tv_message_guide_two);
        AppCompatTextView tvGuideThree = findView(R.id.tv_message_guide_three);
        AppCompatTextView tvGuideFour = findView(R.id.tv_message_guide_four);

        tvGuideOne.setVisibility(View.VISIBLE);
        tvGuideTwo.setVisibility(View.VISIBLE);
        tvGuideThree.setVisibility(View.VISIBLE);
        tvGuideFour.setVisibility(View.VISIBLE);
        findView(R.id.tv_message).setVisibility(View.GONE);
        findView(R.id.iv_close).setVisibility(View.GONE);


        tvGuideOne.setText(context.getString(messageOne));
        tvGuideTwo.setText(context.getString(messageTwo));
        tvGuideThree.setText(context.getString(messageThree));
        tvGuideFour.setText(context.getString(messageFour));

    }
    @SuppressWarnings("unchecked")
    private <T extends View> T findView(int viewId){
        return (T) findViewById(viewId);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // The dialog is dismissed before the listener runs, so a listener that shows it again
            // is not undone by this dismissal.
            if (dismissOnClick)
                dismiss();
            // Only the two buttons are wired to this method; left reports 1 and right reports 2.
            switch (v.getId()) {
                case R.id.bt_left://左边按钮
                    clickListener.onClick(this, 1);
                    break;
                case R.id.bt_right://右边按钮
                    clickListener.onClick(this, 2);
                    break;
            }
        }
    }
}
