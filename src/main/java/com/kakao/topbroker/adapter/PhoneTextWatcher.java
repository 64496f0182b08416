/*
 * Shows a delete icon and an optional second view while the watched field holds text, and hides
 * them when the field is emptied. If an optional paired EditText still holds text, both stay
 * visible.
 */
package com.kakao.topbroker.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public class PhoneTextWatcher implements TextWatcher{

	private ImageView imgDelete;
	
	private View otherView;
	private EditText otherEdit;
	public PhoneTextWatcher(ImageView imgDelete){
		this.imgDelete = imgDelete;
	}
	
	public PhoneTextWatcher(ImageView imgDelete,View otherView){
		this.imgDelete = imgDelete;
		this.otherView = otherView;
	}
	
	public PhoneTextWatcher(ImageView imgDelete,View otherView,EditText otherEdit){
		this.imgDelete = imgDelete;
		this.otherView = otherView;
		this.otherEdit = otherEdit;
	}
	
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Every target is null-checked, so any constructor argument may be left out or null.
		if (s.length()>0) {
			if (imgDelete!=null) {
				imgDelete.setVisibility(View.VISIBLE);
			}
			if (otherView!=null) {
				otherView.setVisibility(View.VISIBLE);
			}
		}else{
			if (imgDelete!=null) {
				imgDelete.setVisibility(View.GONE);
			}
			if (otherView!=null) {
				otherView.setVisibility(View.GONE);
			}
			// Example: clearing this field while the paired field holds text hides both views and
			// at once shows them again, so the delete control stays available for the other field.
			if (otherEdit!=null && otherEdit.getText().toString().length()>0) {
				if (otherView!=null) {
					otherView.setVisibility(View.VISIBLE);
				}
				if (imgDelete!=null) {
					imgDelete.setVisibility(View.VISIBLE);
				}
			}
		}
		
	}

}
