/*
 * Caps an EditText at a maximum length and shows how many characters remain in a counter TextView.
 * attach binds a new instance and then corrects the count for text already present. On each edit
 * the watcher cuts overflow back to the limit, moves the cursor to the end, shows a toast with the
 * limit and refreshes the counter.
 */
package com.dratavex.chargingpile.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class TextLengthLimiter {

    private  EditText editText;
    private final String remainFormat ="还可以输入%s字";
    private final String limitFormat ="最多只能输入%s字";
    private int maxLength =100;
    
    private TextWatcher textWatcher=new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

		}

		@Override
        public void afterTextChanged(Editable s) {
			if (editText.getText().length()>maxLength) {
				String string=editText.getText().toString();
				if (string!=null&&string.length()>maxLength) {
					string=string.substring(0, maxLength);
					// setText fires this watcher again; the nested pass finds the text within the
					// limit and only updates the count before this pass continues.
					editText.setText(string);
					editText.setSelection(string.length());
				}
				String alert=String.format(limitFormat, maxLength);
				// With maxLength 100 and 105 characters pasted, the text is cut to 100, the toast
				// names 100 and the counter below shows 0.
				showToast(alert);
			}
			int remain=maxLength;
			Editable inputtextBody=editText.getText();
			if (inputtextBody!=null&&inputtextBody.length()>0) {
				remain-=inputtextBody.length();
			}
			updateRemainingCount(remain);
		}
    };
    
    private TextView counterView;
    public void bind(EditText editText, int maxLength, TextView counterView){
    	this.maxLength=maxLength;
    	this.editText=editText;
    	this.counterView=counterView;
        this.editText.addTextChangedListener(textWatcher);
        // Shows the full limit until attach or the first edit accounts for any existing text.
        updateRemainingCount(this.maxLength);
    }

    public void updateRemainingCount(int count){
    	if (counterView!=null) {
    		// Clamps the shown count to the range from 0 to maxLength.
    		if (count < 0){
                count = 0;
            }else if(count > this.maxLength){
                count=this.maxLength;
            }
            counterView.setText(String.format(remainFormat, count));
		}
    }
    private void showToast(String content){
		if (content!=null) {
			Context context=getContext();
			if (context!=null) {
				Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Null until bind sets editText, which makes showToast do nothing.
	 */
	private Context getContext() {
		if (editText!=null) {
			return editText.getContext();
		}
		return null;
	}
    
    public static void attach(EditText editText, final int max, TextView counterView){
    	
    	TextLengthLimiter helper=new TextLengthLimiter();
    	helper.bind(editText, max, counterView);
    	Editable editabletext= editText.getText();
    	if (editabletext!=null) {
    		String cacheString=  editabletext.toString();
    		int realyLength=cacheString.length();
    		// With max 100 and 30 existing characters the counter shows 70. Text already longer
    		// than max is not cut here, so it shows 0 until the next edit.
    		realyLength=realyLength >=max?max:realyLength;
    		int remainLength=max-realyLength;
    		helper.updateRemainingCount(remainLength);
		}
    }
    
}
