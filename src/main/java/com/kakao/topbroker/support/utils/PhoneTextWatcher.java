/*
 * Text watcher that shows an optional clear icon and clear view while the edited text is non-empty
 * and hides them when it becomes empty. Only afterTextChanged acts, and each of the three
 * references may be null, in which case it is skipped.
 */
package com.kakao.topbroker.support.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Describe: 手机号文本监听
 */

public class PhoneTextWatcher implements TextWatcher
{
    private EditText phoneEditText;
    private ImageView clearIcon;
    private View clearView;

    /**
     * Parameters come in the order icon, view, field, which differs from the order the fields are
     * declared in.
     */
    public PhoneTextWatcher(ImageView clearIcon, View clearView, EditText phoneEditText)
    {
        this.clearIcon = clearIcon;
        this.clearView = clearView;
        this.phoneEditText = phoneEditText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    @Override
    public void afterTextChanged(Editable s)
    {
        if (s.length() > 0)
        {
            if (clearIcon != null)
            {
                clearIcon.setVisibility(View.VISIBLE);
            }
            if (clearView != null)
            {
                clearView.setVisibility(View.VISIBLE);
            }

        } else
        {
            if (clearIcon != null)
            {
                clearIcon.setVisibility(View.GONE);
            }
            if (clearView != null)
            {
                clearView.setVisibility(View.GONE);
            }
            // After hiding, the controls are shown again if phoneEditText itself still holds text,
            // so an empty edited text hides them only when phoneEditText is empty too or is null.
            if(phoneEditText!=null){
                String phoneStr=phoneEditText.getText().toString();
                if(phoneStr.length()>0){
                    if (clearView != null)
                    {
                        clearView.setVisibility(View.VISIBLE);
                    }
                    if (clearIcon != null)
                    {
                        clearIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
