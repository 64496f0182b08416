/*
 * Dialog that lets the user fill in the masked digits of a phone number. setPhone shows the
 * number, counts its '*' characters and reveals one box per star, up to four. Text watchers move
 * focus from each box to the next as soon as it holds one character. On confirm, each star is
 * replaced in order by its box's text, and the rebuilt number goes to the callback. Views are
 * bound in onCreate, so setPhone must be called after the dialog has been created, for example
 * after show.
 */
package com.kakao.topbroker.support.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbSUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.dorvono.utils.AbViewUtil;

public class CompileMobilePhoneDialog extends Dialog implements View.OnClickListener
{

	private LinearLayout contentLayout;
	private TextView cancelView;
	private TextView sureView;
	private TextView phoneView;
	private EditText numOneView;
	private EditText numTwoView;
	private EditText numThreeView;
	private EditText numFourView;
	private String phone;
	/**
	 * Number of '*' characters in phone; it decides how many boxes are shown and checked on
	 * confirm.
	 */
	private int starCount;
	
	private ACallBack callback;

	public void setPhone(String phone)
	{
		this.phone = phone;
		phoneView.setText(phone);
		starCount = AbStringUtils.countMatches(phone, "*");
		// For example, "1**2" has 2 stars, so only the first two boxes show; four or more stars
		// show all four.
		numOneView.setVisibility(starCount > 0 ? View.VISIBLE : View.GONE);
		numTwoView.setVisibility(starCount > 1 ? View.VISIBLE : View.GONE);
		numThreeView.setVisibility(starCount > 2 ? View.VISIBLE : View.GONE);
		numFourView.setVisibility(starCount > 3 ? View.VISIBLE : View.GONE);
	}

	public CompileMobilePhoneDialog(Context context)
	{
		super(context, R.style.MyRoomDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_compilephone);
		setCancelable(true);

		initViews();
	}

	private void initViews()
	{
		phoneView = (TextView) AbViewUtil.findView(getWindow().getDecorView(), R.id.tv_phone);
		numOneView = (EditText) AbViewUtil.findView(getWindow().getDecorView(), R.id.et_numone);
		numTwoView = (EditText) AbViewUtil.findView(getWindow().getDecorView(), R.id.et_numtwo);
		numThreeView = (EditText) AbViewUtil.findView(getWindow().getDecorView(), R.id.et_numthree);
		numFourView = (EditText) AbViewUtil.findView(getWindow().getDecorView(), R.id.et_numfour);
		contentLayout = (LinearLayout) AbViewUtil.findView(getWindow().getDecorView(), R.id.ll_edit_content);
		cancelView = (TextView) AbViewUtil.findView(getWindow().getDecorView(), R.id.tv_cancel);
		sureView = (TextView) AbViewUtil.findView(getWindow().getDecorView(), R.id.tv_sure);
		AbViewUtil.setThrottledClickListener(cancelView, this);
		AbViewUtil.setThrottledClickListener(sureView, this);
		// Each box gets a transparent, square background, so the boxes read as one field inside
		// the bordered container styled next.
		styleInput(numOneView);
		styleInput(numTwoView);
		styleInput(numThreeView);
		styleInput(numFourView);
		// The container gets an outline of width 1, a corner radius of 3 and a transparent fill.
		GradientDrawable drawable = new AbDrawableUtil(BaseLibConfig.getContext()).setShape(GradientDrawable.RECTANGLE).setStroke(1, R.color.sys_line_split_1).setColorRes(R.color.transparent).setCornerRadius(3.0F).getDrawable();
		contentLayout.setBackgroundDrawable(drawable);

		numOneView.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// The text is trimmed, so a lone space does not advance focus but one visible
				// character does.
				if (s.toString().trim().length() == 1)
				{
					numOneView.clearFocus();
					numTwoView.requestFocus();
				}
			}
		});
		numTwoView.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				if (s.toString().trim().length() == 1)
				{
					numTwoView.clearFocus();
					numThreeView.requestFocus();
				}
			}
		});
		numThreeView.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				if (s.toString().trim().length() == 1)
				{
					// The chain ends here: the fourth box has no watcher, so focus stays on it
					// once reached.
					numThreeView.clearFocus();
					numFourView.requestFocus();
				}
			}
		});
	}

	private void styleInput(EditText editText)
	{
		GradientDrawable drawable  = new AbDrawableUtil(BaseLibConfig.getContext()).setShape(GradientDrawable.RECTANGLE).setStroke(1, R.color.transparent).setColorRes(R.color.transparent).setCornerRadius(0.0F).getDrawable();
		editText.setBackgroundDrawable(drawable);
	}
	
	public void setCallback(ACallBack callback)
	{
		this.callback = callback;
	}

	@Override
	@Instrumented
	public void onClick(View v)
	{
		VdsAgent.onClick(this, v);
		// Both buttons dismiss and hide the keyboard first; only the sure button then builds a
		// result.
		dismiss();
		AbSUtil.hideSoftKeyboard(getWindow().getDecorView(), getContext());
		if (v.getId() == R.id.tv_sure)
		{
			String numOne = numOneView.getText().toString();
			String numTwo = numTwoView.getText().toString();
			String numThree = numThreeView.getText().toString();
			String numFour = numFourView.getText().toString();
			// Starts from the masked number; each step below swaps the leftmost remaining star.
			String result = "" + phone;
			if (starCount > 0)
			{
				// Each required box must be non-empty; otherwise a toast is shown and no callback
				// fires.
				if (!AbStringUtils.isNotEmpty(numOne))
				{
					AbToast.show(R.string.tb_recommend_hide_rule_hint_1);
					return;
				}
				// "[*]" is a character class matching a literal star, since a bare "*" is not a
				// valid pattern; "1**2" with boxes 5 and 6 becomes "15*2", then "1562".
				result = result.replaceFirst("[*]", numOne);
			}
			if (starCount > 1)
			{
				if (!AbStringUtils.isNotEmpty(numTwo))
				{
					AbToast.show(R.string.tb_recommend_hide_rule_hint_1);
					return;
				}
				result = result.replaceFirst("[*]", numTwo);
				
			}
			if (starCount > 2)
			{
				if (!AbStringUtils.isNotEmpty(numThree))
				{
					AbToast.show(R.string.tb_recommend_hide_rule_hint_1);
					return;
				}
				result = result.replaceFirst("[*]", numThree);
				
			}
			// A number with more than four stars keeps the extra stars in the result.
			if (starCount > 3)
			{
				if (!AbStringUtils.isNotEmpty(numFour))
				{
					AbToast.show(R.string.tb_recommend_hide_rule_hint_1);
					return;
				}
				result = result.replaceFirst("[*]", numFour);
				
			}
			
			// The callback receives onResult with the rebuilt number, then onComplete.
			if (AbPreconditions.isNotNull(callback))
			{
				callback.onResult(result);
				callback.onComplete();
			}
		}
	}
	
	@Override
	public void show()
	{
		super.show();
		VdsAgent.showDialog((Dialog) this);
		// Focus and the soft keyboard go to the first box after super.show, because the views
		// exist only once show has created the dialog.
		numOneView.setFocusable(true);
		numOneView.setFocusableInTouchMode(true);
		numOneView.requestFocus();
		AbSUtil.showSoftInput(numOneView, getContext());
	}

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
	}

}
