/*
 * Keeps a submit button enabled only while the watched text is non-empty, swapping its background
 * between an active drawable and a banned one.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.kakao.topbroker.R;

public class MyBanTextWatcher implements TextWatcher {
	private Button view;
	private Context context;
	public MyBanTextWatcher(Button view,Context context){
		this.view = view;
		this.context = context;
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,  
            int after) {  
  
    }  
  
    @Override  
    public void onTextChanged(CharSequence s, int start, int before,  
            int count) {  
  
    }  
  
    /**
     * Runs after each edit; with a null button or context nothing changes. The text colour is set
     * to white in both states, so only the enabled state and background differ.
     */
    @Override  
    public void afterTextChanged(Editable s) {  
    	if (view!=null&&context!= null) {
    		if(s.length()>0){
    			view.setEnabled(true);
    			view.setBackgroundResource(R.drawable.btn_submit_bg);
			    view.setTextColor(context.getResources().getColor(R.color.tb_white));
    		}else{
    			view.setEnabled(false);
    			view.setBackgroundResource(R.drawable.btn_ban_bg);
			    view.setTextColor(context.getResources().getColor(R.color.tb_white));
    		}
		}
    }  

}
