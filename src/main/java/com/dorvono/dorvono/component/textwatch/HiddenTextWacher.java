/*
 * Keeps the character at hideIndex of an EditText shown as '*' while remembering the digit that
 * was typed there. onTextChanged rebuilds the real text in preStr by putting the remembered digit
 * back in place of '*', then reads a new digit from hideIndex. afterTextChanged writes preStr back
 * into the field with '*' at hideIndex. hideNumber is state shared across the callbacks, where -1
 * means no digit is held; as an int field it starts at 0. beforeTextChanged only logs.
 */
package com.dorvono.dorvono.component.textwatch;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.dorvono.dorvono.utils.AbLazyLogger;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbStringUtils;

/**
 * 隐藏文字
 */
public class HiddenTextWacher implements TextWatcher {
    private int hideIndex;//要加密的起始下标
    private int hideNumber;//要加密的数字
    private EditText editText;
    /**
     * Unmasked text from the latest onTextChanged; afterTextChanged reads it, so it must be set
     * before that callback runs.
     */
    private String preStr;

    public HiddenTextWacher(EditText editText, int hideIndex) {
        this.editText = editText;
        this.hideIndex = hideIndex;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        AbLazyLogger.log("TextChanged1---start:%d,count:%d,after:%d,s:%s",
                start, count, after, s);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        AbLazyLogger.log("TextChanged2---start:%d,count:,%d,before:,%d,s:%s",
                start, count, before, s);

        // Every branch unmasks the text the same way; they differ only in whether hideNumber is
        // read again. Example, hideIndex 3 and hideNumber 4: typing '5' after "123*" gives s
        // "123*5" with start 4 and count 1, so the right-insert branch sets preStr to "12345" and
        // keeps hideNumber, since '*' is not a digit.
        if (hideIndex >= 0 && hideIndex < s.length()) {
            if (start < hideIndex && count == 0 && s.length() > hideIndex) {
                //左边删除 0
                if (hideNumber > -1) {
                    // String.replace swaps every '*', not only the one at hideIndex, so a '*'
                    // anywhere else also becomes the digit.
                    preStr = String.valueOf(s).replace("*", hideNumber + "");
                } else {
                    preStr = String.valueOf(s);
                }
                updateHideNumber(s);
            } else if (start < hideIndex && count > 0) {
                //左边插入
                if (hideNumber > -1) {
                    preStr = String.valueOf(s).replace("*", hideNumber + "");
                } else {
                    preStr = String.valueOf(s);
                }
                if (s.length() > hideIndex) {
                    updateHideNumber(s);
                } else {
                    hideNumber = -1;
                }
            } else if (start >= hideIndex && count == 0) {
                //右边删除
                if (hideNumber > -1) {
                    preStr = String.valueOf(s).replace("*", hideNumber + "");
                } else {
                    preStr = String.valueOf(s);
                }
                updateHideNumber(s);
            } else if (start >= hideIndex && count > 0){
                //右边插入
                if (hideNumber > -1) {
                    preStr = String.valueOf(s).replace("*", hideNumber + "");
                } else {
                    preStr = String.valueOf(s);
                }
                updateHideNumber(s);
            } else if (start == 0 && count == 0 && before > 0) {
                //左边全部删除
                if (hideNumber > -1) {
                    preStr = String.valueOf(s).replace("*", hideNumber + "");
                } else {
                    preStr = String.valueOf(s);
                }
                hideNumber = -1;
            }
            AbLazyLogger.log("TextChanged2---hideNumber:%d",hideNumber);
            AbLazyLogger.log("TextChanged2---preStr:%s",preStr);
        } else {
            // The text no longer reaches hideIndex. For example, with hideIndex 3, deleting "123*"
            // back to "123" sets preStr to "123", and with no '*' left hideNumber drops to -1, so
            // afterTextChanged leaves the field alone.
            if (hideNumber > -1) {
                preStr = String.valueOf(s).replace("*", hideNumber + "");
            } else if (String.valueOf(s).indexOf("*") > -1) {
                //针对粘贴大于指定长度场景
            } else {
                preStr = String.valueOf(s);
            }

            if (String.valueOf(s).indexOf("*") > -1) {
                //粘贴的文本保护特殊字符
            } else {
                hideNumber = -1;
            }
            AbLazyLogger.log("TextChanged2---hideNumber:%d",hideNumber);
            AbLazyLogger.log("TextChanged2---preStr:%s",preStr);
        }
    }


    /**
     * 更新隐藏数字
     */
    private void updateHideNumber(CharSequence s) {
        // Only a digit at hideIndex replaces hideNumber; a '*' or a letter there keeps the old
        // value, which is how the masked digit survives later edits.
        if (AbStringUtils.isNumber(String.valueOf(s.charAt(hideIndex)))) {
            hideNumber = AbStringUtils.toInt(String.valueOf(s.charAt(hideIndex)), -1);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        AbLazyLogger.log("TextChanged3---s:%s", s);
        if (hideNumber > -1) {
            if (AbPreconditions.isElementIndex(hideIndex, s.toString().length())) {
                if (AbPreconditions.isNotNull(editText)) {
                    String midStr = String.valueOf(preStr);
                    // Cut to the current length so preStr and the field agree; e.g. preStr "1234"
                    // with hideIndex 3 gives "123*".
                    String finalStr = midStr.substring(0, hideIndex) + "*" + midStr.substring(hideIndex + 1, s.toString().length());
                    // The listener is detached around setText so the rewrite does not re-enter
                    // these callbacks. The caret is restored, clamped to the new length, because
                    // setText moves it.
                    editText.removeTextChangedListener(this);
                    int selectionStart = editText.getSelectionStart();
                    editText.setText(finalStr);
                    editText.setSelection(Math.min(selectionStart, finalStr.length()));
                    editText.addTextChangedListener(this);
                }
            } else {
                // hideIndex lies outside the text, so the unmasked preStr is written back as it
                // is, with no '*'.
                String finalStr = String.valueOf(preStr);
                editText.removeTextChangedListener(this);
                int selectionStart = editText.getSelectionStart();
                editText.setText(finalStr);
                editText.setSelection(Math.min(selectionStart, finalStr.length()));
                editText.addTextChangedListener(this);
            }
        }
    }
}
