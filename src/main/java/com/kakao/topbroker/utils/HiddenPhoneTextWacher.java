/*
 * Masks two consecutive characters of an EditText with asterisks as the user types. firstNum picks
 * the position: "4" covers indexes 3 and 4, "6" covers 5 and 6, and "10" covers 9 and 10. Any
 * other value, or needHiddePhone false, leaves the text alone. The nested afterTextChanged calls
 * triggered by its own setText stop because each slot is replaced only when it is not already "*".
 */
package com.kakao.topbroker.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 这个类是用于处理手机，思南，通讯录的* 号显示使用
 */
public class HiddenPhoneTextWacher implements TextWatcher {
    private EditText et;
    private boolean needHiddePhone=false;
    /**
     * Selects the mask offset; only "4", "6" and "10" are acted on.
     */
    private String firstNum="";

    public HiddenPhoneTextWacher(EditText et, boolean needHiddePhone, String firstNum) {
        this.et = et;
        this.needHiddePhone = needHiddePhone;
        this.firstNum = firstNum;
    }

    /**
     * Text seen on the previous afterTextChanged call; null until the first call.
     */
    private String content;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length=s.length();
        // Skips work when the text equals what the previous call saw.
        if(content==null || !s.toString().equals(content)){
            content=s.toString();
            if(needHiddePhone){
                if(firstNum.equals("4")){
                    if(length>=4){
                        // With firstNum "4", typing "1381" turns index 3 into "*", giving "138*".
                        // setText re-enters this method, finds "*" already there and stops.
                        // setSelection then puts the cursor back at the end.
                        if(!et.getText().toString().substring(3,4).equals("*")) {
                            et.setText(new StringBuffer(et.getText().toString()).deleteCharAt(3).insert(3, "*").toString());
                            et.setSelection(et.getText().length());
                        }
                    }
                    // Index 4 is masked once a fifth character arrives, so typing "2" after "138*"
                    // ends as "138**".
                    if(length>=5){
                        if(!et.getText().toString().substring(4,5).equals("*")){
                            et.setText(new StringBuffer(et.getText().toString()).deleteCharAt(4).insert(4, "*").toString());
                            et.setSelection(et.getText().length());
                        }
                    }
                }
                // Same two-slot pattern at indexes 5 and 6.
                if(firstNum.equals("6")){
                    if(length>=6){
                        if(!et.getText().toString().substring(5,6).equals("*")) {
                            et.setText(new StringBuffer(et.getText().toString()).deleteCharAt(5).insert(5, "*").toString());
                            et.setSelection(et.getText().length());
                        }
                    }
                    if(length>=7){
                        if(!et.getText().toString().substring(6,7).equals("*")){
                            et.setText(new StringBuffer(et.getText().toString()).deleteCharAt(6).insert(6, "*").toString());
                            et.setSelection(et.getText().length());
                        }
                    }
                }
                // Same two-slot pattern at indexes 9 and 10.
                if(firstNum.equals("10")){
                    if(length>=10){
                        if(!et.getText().toString().substring(9,10).equals("*")) {
                            et.setText(new StringBuffer(et.getText().toString()).deleteCharAt(9).insert(9, "*").toString());
                            et.setSelection(et.getText().length());
                        }
                    }
                    if(length>=11){
                        if(!et.getText().toString().substring(10,11).equals("*")){
                            et.setText(new StringBuffer(et.getText().toString()).deleteCharAt(10).insert(10, "*").toString());
                            et.setSelection(et.getText().length());
                        }
                    }
                }
            }
        }
    }
}
