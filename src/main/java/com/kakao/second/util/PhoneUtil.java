/*
 * Formats phone number input as the user types. For country code "+86", the text watcher strips
 * the spaces, picks a grouping from the leading digits, and writes the spaced number back with the
 * cursor adjusted. The three prefix checks are tried in order (landline, mobile, short area), so a
 * number that matches an earlier pattern never reaches a later one. Groupings are 2-4-rest,
 * 3-4-rest and 4-4-rest.
 */
package com.kakao.second.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtil {


    public static String regionCode = "";
    public static String lastPhone = "";

    public static String formattedNumber = "";
    public static class PhoneTextWatcher implements TextWatcher {

        /**
         * clearView, countryCode and phoneEditText must be set before the watcher is attached;
         * clearView is used on every change.
         */
        View clearView;
        String countryCode;
        EditText phoneEditText;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


            // The clear control is shown whenever the field is not empty, even when no formatting
            // applies.
            if (s.length() > 0) {
                clearView.setVisibility(View.VISIBLE);
            } else {
                clearView.setVisibility(View.GONE);
            }
            // Only typing or a single-character delete reformats. The watcher's own setText
            // reports the whole old text as replaced, so a nested call with two or more old
            // characters skips formatting instead of looping.
            if (s.length() > 0 && before < 2) {
                StringBuffer sb = new StringBuffer();
                if ("+86".equals(countryCode)) {
                    String []  string = s.toString().split(" ");
                    for (String str:string) {
                        sb.append(str);
                    }
                    String phoneNumber = sb.toString();
                    StringBuffer sbNumber = new StringBuffer();
                    if(isLandlinePrefix(phoneNumber)) {//固定电话以0(10|2)开头
                        if (phoneNumber.length() > 6) {
                            // For example, "2012345678" becomes "20 1234 5678".
                            sbNumber.append(phoneNumber.substring(0, 2)).append(" ")
                                    .append(phoneNumber.substring(2, 6))
                                    .append(" ")
                                    .append(phoneNumber.substring(6))
                            ;
                            setTextKeepCursor(phoneEditText, before,sbNumber);
                        }else if(phoneNumber.length() > 2) {
                            sbNumber.append(phoneNumber.substring(0,2)).append(" ")
                                    .append(phoneNumber.substring(2));
                            setTextKeepCursor(phoneEditText, before, sbNumber);
                        }else if(before == 1 && phoneNumber.length() == 2){
                            phoneEditText.setText(phoneNumber);
                            phoneEditText.setSelection(phoneNumber.length());
                        }
                    }else if(isMobilePrefix(phoneNumber)) {
                        if (phoneNumber.length() > 7) {
                            // For example, "13812345678" becomes "138 1234 5678".
                            sbNumber.append(phoneNumber.substring(0, 3)).append(" ")
                                    .append(phoneNumber.substring(3, 7))
                                    .append(" ")
                                    .append(phoneNumber.substring(7))
                            ;
                            setTextKeepCursor(phoneEditText, before,sbNumber);
                        }else if(phoneNumber.length() > 3) {
                            sbNumber.append(phoneNumber.substring(0,3)).append(" ")
                                    .append(phoneNumber.substring(3));
                            setTextKeepCursor(phoneEditText, before, sbNumber);
                        }else if(before == 1 && phoneNumber.length() == 3){
                            phoneEditText.setText(phoneNumber);
                            phoneEditText.setSelection(phoneNumber.length());
                        }
                    }else if(isShortAreaPrefix(phoneNumber)) {

                        if (phoneNumber.length() > 8) {
                            // For example, "0371123456" becomes "0371 1234 56".
                            sbNumber.append(phoneNumber.substring(0, 4)).append(" ")
                                    .append(phoneNumber.substring(4, 8))
                                    .append(" ")
                                    .append(phoneNumber.substring(8))
                            ;
                            setTextKeepCursor(phoneEditText, before,sbNumber);
                        }else if(phoneNumber.length() > 4) {
                            sbNumber.append(phoneNumber.substring(0,4)).append(" ")
                                    .append(phoneNumber.substring(4));
                            setTextKeepCursor(phoneEditText, before, sbNumber);
                        }else if(before == 1 && phoneNumber.length() == 4){
                            phoneEditText.setText(phoneNumber);
                            phoneEditText.setSelection(phoneNumber.length());
                        }
                    }
                }
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
    /**
     * Sets the formatted text and keeps the cursor after the same number of digits. Typing "1384"
     * with the cursor at 4 gives "138 4" with the cursor at 5. After a delete, the cursor is
     * clamped to the new length.
     */
    public static void setTextKeepCursor(EditText editText, int before, StringBuffer sbNumber) {
        int selectedPosition = editText.getSelectionStart();

        if (before == 0 && selectedPosition < sbNumber.toString().length()) {
            // When inserting with the cursor before the end of the new text, the caret is remapped
            // by the shared mapCaret helper.
            selectedPosition = com.kakao.broplatform.util.record.PhoneUtil.mapCaret(editText.getText(), selectedPosition, sbNumber);
        } else if (before == 1 && selectedPosition > sbNumber.toString().length()) {
            selectedPosition = sbNumber.toString().length();
        }

        // Setting the text fires onTextChanged again; the before check in the watcher stops it
        // from reformatting.
        editText.setText(sbNumber);
        editText.setSelection(selectedPosition);
    }

    /**
     * The whole string must match, and the pattern accepts anything that starts with "10" or "2";
     * e.g. "2012" is true and "0101" is false.
     */
    public static boolean isLandlinePrefix(String  number){//固定电话以0(10|2)开头
        Pattern patternLandline=Pattern.compile("^((10)|(2)).*");
        Matcher matcher=patternLandline.matcher(number);
        return matcher.matches();
    }

    /**
     * Accepts starts of 13x, 15x, 18x, 145, 147, 170, 176, 177, 178, any first digit 3–9, "010" or
     * "02". Since the landline check runs first, "02112345678" reaches this check and becomes "021
     * 1234 5678".
     */
    public static boolean isMobilePrefix(String  phoneNumber){
        Pattern patternMobile=Pattern.compile("^(((1[358][0-9])|(14[57])|(17[0678]))|([3-9])|(010)|(02)).*");
        Matcher matcherMobile=patternMobile.matcher(phoneNumber);
        return matcherMobile.matches();
    }

    /**
     * Matches a 0 followed by 3–9, e.g. "0371"; this check is reached only when the landline and
     * mobile checks fail.
     */
    public static boolean isShortAreaPrefix(String number){
        Pattern patternLandline=Pattern.compile("^(0[3-9]).*");
        Matcher matcher=patternLandline.matcher(number);
        return matcher.matches();
    }
}
