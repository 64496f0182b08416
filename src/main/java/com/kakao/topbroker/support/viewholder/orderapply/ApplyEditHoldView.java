/*
 * Provides the remark input with a live counter. A WordCountLimitFilter caps the text at 140, and
 * after each change a watcher passes the text through AbStringUtils.filterText, writes back any
 * change and updates the counter shown next to "/140". fillSubmitBean copies the current text into
 * the request as the application remark.
 */
package com.kakao.topbroker.support.viewholder.orderapply;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.post.SubmitApplyPostBean;
import com.dorvono.dorvono.component.wordfilter.WordCountLimitFilter;
import com.dorvono.dorvono.customview.baseviewhold.BaseViewHoldModle;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;

/**
 * describe:备注
 */
public class ApplyEditHoldView extends BaseViewHoldModle<String> {


    private EditText remarkEdit;

    private TextView characterNumText;
    private TextView totalCharacterNumText;

    @Override
    public View createView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.apply_compile_edit,null);

        remarkEdit = (EditText) AbViewUtil.findView(rootView,R.id.tv_remark);
        characterNumText = (TextView) AbViewUtil.findView(rootView,R.id.characterNum);
        totalCharacterNumText = (TextView) AbViewUtil.findView(rootView,R.id.totalCharacterNumTv);

        // The counter starts at 0, and the fixed "/140" label matches the filter limit below, so
        // changing one means changing the other.
        characterNumText.setText("0");
        totalCharacterNumText.setText("/140");

        remarkEdit.setFilters(new InputFilter[]{new WordCountLimitFilter(140)});

        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // write the filtered text back when filtering changed it
                String back = AbStringUtils.filterText(s.toString());
                // setText here fires this watcher again. On that second pass the text already
                // equals its filtered form, so nothing is written and the loop ends. The cursor is
                // moved to the end of the replaced text.
                if (!s.toString().equals(back) && !s.toString().isEmpty()) {
                    remarkEdit.setText(back);
                    remarkEdit.setSelection(back.length());
                }

                // The count is taken from the filtered text, so it matches what will remain in the
                // box.
                characterNumText.setText(String.valueOf(AbStringUtils.getWordCount(back)));
            }
        });
        return rootView;
    }

    /**
     * Copies the text without validation; it returns false only for a null bean.
     */
    public boolean fillSubmitBean(SubmitApplyPostBean bean){
        if(AbPreconditions.isNotNull(bean)){
            bean.setApplyRemark(remarkEdit.getText().toString());
            return true;
        }
        return false;
    }
}
